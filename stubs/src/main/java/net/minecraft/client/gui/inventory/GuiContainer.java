/*
 * Stand-in for the game's container screen, part of the stand-in game in stubs/; on its own it is
 * the chest. Like NEI's hooks, every container draws NEI's search field and feeds it input.
 */
package net.minecraft.client.gui.inventory;

import codechicken.nei.LayoutManager;

import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

public class GuiContainer extends GuiScreen {

    /** The text fields of the screen, NEI's last. */
    protected List<GuiTextField> fields() {
        return List.of(LayoutManager.searchField);
    }

    @Override
    protected void mouseClicked(int x, int y, int button) {
        for (GuiTextField f : fields()) f.mouseClicked(x, y, button);
    }

    @Override
    protected void keyTyped(char c, int key) {
        for (GuiTextField f : fields()) {
            if (f.keyTyped(c, key)) return;
        }
        super.keyTyped(c, key);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY) {
        for (GuiTextField f : fields()) f.draw();
    }

    /** NEI's field keeps its text, but not its focus. */
    @Override
    public void onGuiClosed() {
        LayoutManager.searchField.setFocus(false);
    }
}

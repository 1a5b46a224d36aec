/* Stand-in for NEI's search field at the bottom of the screen, part of the stand-in game in stubs/. */
package codechicken.nei;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.inventory.GuiContainer;

public class SearchField extends GuiTextField {

    public SearchField() {
        super(140, 222, 150, 14);
    }

    public String text() {
        return getText();
    }

    public boolean focused() {
        return isFocused();
    }

    public void setFocus(boolean focus) {
        setFocused(focus);
    }

    /** NEI shows its field while a container is open. */
    public boolean isVisible() {
        return Minecraft.func_71410_x().field_71462_r instanceof GuiContainer;
    }
}

/* Stand-in for the ME terminal screen of Applied Energistics 2, part of the stand-in game in stubs/. */
package appeng.client.gui.implementations;

import codechicken.nei.LayoutManager;

import java.util.List;

import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.inventory.GuiContainer;

public class GuiMEMonitorable extends GuiContainer {

    private final GuiTextField searchField = new GuiTextField(150, 30, 90, 12);

    @Override
    protected List<GuiTextField> fields() {
        return List.of(searchField, LayoutManager.searchField);
    }
}

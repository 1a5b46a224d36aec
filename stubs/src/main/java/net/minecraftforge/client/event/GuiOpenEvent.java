/* Stand-in for Forge's GuiOpenEvent, part of the stand-in game in stubs/. Posted while the old screen is still current. */
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiScreen;

public class GuiOpenEvent {

    public GuiScreen gui;

    public GuiOpenEvent(GuiScreen gui) {
        this.gui = gui;
    }
}

/*
 * Stand-in for the game's GuiScreen, part of the stand-in game in stubs/. Members the mod calls
 * keep their SRG names; the rest have plain names.
 */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {

    protected Minecraft mc;
    /** width and height, in GUI pixels */
    public int field_146294_l, field_146295_m;

    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        this.mc = mc;
        field_146294_l = width;
        field_146295_m = height;
    }

    /** handleInput: drains the game's input queues. */
    public void func_146269_k() {
        while (Mouse.next()) func_146274_d();
        while (Keyboard.next()) func_146282_l();
    }

    /** handleMouseInput: a press becomes a click at GUI pixels. */
    public void func_146274_d() {
        if (Mouse.getEventButton() < 0 || !Mouse.getEventButtonState()) return;
        int x = Mouse.getEventX() * field_146294_l / mc.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / mc.field_71440_d - 1;
        mouseClicked(x, y, Mouse.getEventButton());
    }

    /** handleKeyboardInput: a key press becomes a typed key. */
    public void func_146282_l() {
        if (Keyboard.getEventKeyState()) keyTyped(Keyboard.getEventCharacter(), Keyboard.getEventKey());
    }

    protected void mouseClicked(int x, int y, int button) {}

    protected void keyTyped(char c, int key) {
        if (key == Keyboard.KEY_ESCAPE) mc.displayGuiScreen(null);
    }

    public void drawScreen(int mouseX, int mouseY) {}

    public void onGuiClosed() {}
}

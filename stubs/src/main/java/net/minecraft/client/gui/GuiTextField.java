/*
 * Stand-in for the game's text field, part of the stand-in game in stubs/, also behind the search
 * fields of the stand-in AE2 and NEI. The caret is always at the end of the text.
 */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

public class GuiTextField {

    public int x, y, w, h;
    private String text = "";
    private boolean focused;

    public GuiTextField(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void setCursorPositionEnd() {}

    /** A left click inside focuses the field; any other click unfocuses it. */
    public void mouseClicked(int mx, int my, int button) {
        focused = button == 0 && mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /** A focused field takes typed characters and Backspace; returns whether it took the key. */
    public boolean keyTyped(char c, int key) {
        if (!focused) return false;
        if (key == Keyboard.KEY_BACK) {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
            return true;
        }
        if (c < ' ') return false;
        text += c;
        return true;
    }

    public void draw() {
        Gui.func_73734_a(x - 1, y - 1, x + w + 1, y + h + 1, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        Gui.func_73734_a(x, y, x + w, y + h, 0xFF000000);
        Minecraft.func_71410_x().field_71466_p.func_78261_a(text, x + 4, y + (h - 8) / 2, 0xFFE0E0E0);
    }
}

/* Stand-in for the game's font, part of the stand-in game in stubs/: every character is 6 GUI pixels wide. */
package net.minecraft.client.gui;

public class FontRenderer {

    private static final int CHAR = 6;

    /** getStringWidth */
    public int func_78256_a(String text) {
        return text.length() * CHAR;
    }

    /** trimStringToWidth: the longest start of the text that fits. */
    public String func_78269_a(String text, int width) {
        return text.substring(0, Math.max(0, Math.min(text.length(), width / CHAR)));
    }

    /** drawStringWithShadow; returns where the text ends. */
    public int func_78261_a(String text, int x, int y, int color) {
        Gui.drawn.add(new Object[] { x, y, color, text });
        return x + func_78256_a(text);
    }
}

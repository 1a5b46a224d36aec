/* Stand-in for the game's Gui, part of the stand-in game in stubs/: drawing is recorded, not shown. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class Gui {

    /**
     * What the last frame drew, in order: rectangles as int[] {left, top, right, bottom, colour}
     * and strings as Object[] {x, y, colour, text}, in GUI pixels.
     */
    public static final List<Object> drawn = new ArrayList<>();

    /** drawRect */
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        drawn.add(new int[] { left, top, right, bottom, color });
    }
}

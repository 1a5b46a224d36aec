/*
 * Stand-in for LWJGL 2's mouse, part of the stand-in game in stubs/: an event queue that the game
 * loop fills. Positions are display pixels with y up from the bottom, as LWJGL gives them.
 */
package org.lwjgl.input;

import java.util.ArrayDeque;
import java.util.Deque;

public class Mouse {

    /** Each event is {x, y, button, down (1 or 0), wheel}; button is -1 for a move or a wheel turn. */
    private static final Deque<int[]> queue = new ArrayDeque<>();
    private static int[] event;
    /** One bit a button that is held. */
    private static int held;

    public static void add(int x, int y, int button, boolean down, int wheel) {
        queue.add(new int[] { x, y, button, down ? 1 : 0, wheel });
        if (button >= 0) held = down ? held | 1 << button : held & ~(1 << button);
    }

    public static boolean next() {
        event = queue.poll();
        return event != null;
    }

    public static int getEventX() {
        return event[0];
    }

    public static int getEventY() {
        return event[1];
    }

    public static int getEventButton() {
        return event[2];
    }

    public static boolean getEventButtonState() {
        return event[3] != 0;
    }

    public static int getEventDWheel() {
        return event[4];
    }

    public static boolean isButtonDown(int button) {
        return (held & 1 << button) != 0;
    }
}

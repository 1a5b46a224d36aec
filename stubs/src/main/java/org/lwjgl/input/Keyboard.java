/*
 * Stand-in for LWJGL 2's keyboard, part of the stand-in game in stubs/: an event queue that the
 * game loop fills. The key codes are LWJGL's own.
 */
package org.lwjgl.input;

import java.util.ArrayDeque;
import java.util.Deque;

public class Keyboard {

    public static final int KEY_ESCAPE = 1;
    public static final int KEY_BACK = 14;
    public static final int KEY_RETURN = 28;
    public static final int KEY_NUMPADENTER = 156;
    public static final int KEY_UP = 200;
    public static final int KEY_DOWN = 208;
    public static final int KEY_DELETE = 211;

    private record Event(int key, char character, boolean down) {}

    private static final Deque<Event> queue = new ArrayDeque<>();
    private static Event event;

    public static void add(int key, char character, boolean down) {
        queue.add(new Event(key, character, down));
    }

    public static boolean next() {
        event = queue.poll();
        return event != null;
    }

    public static int getEventKey() {
        return event.key();
    }

    public static char getEventCharacter() {
        return event.character();
    }

    public static boolean getEventKeyState() {
        return event.down();
    }
}

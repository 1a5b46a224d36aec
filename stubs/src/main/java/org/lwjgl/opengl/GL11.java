/*
 * Stand-in for LWJGL 2's OpenGL 1.1 calls, part of the stand-in game in stubs/: nothing is drawn,
 * but enabled capabilities are kept. The constants are OpenGL's own.
 */
package org.lwjgl.opengl;

import java.util.HashSet;
import java.util.Set;

public class GL11 {

    public static final int GL_LIGHTING = 2896;
    public static final int GL_DEPTH_TEST = 2929;

    private static final Set<Integer> enabled = new HashSet<>();

    public static void glPushMatrix() {}

    public static void glPopMatrix() {}

    public static void glTranslatef(float x, float y, float z) {}

    public static void glEnable(int cap) {
        enabled.add(cap);
    }

    public static void glDisable(int cap) {
        enabled.remove(cap);
    }

    public static boolean glIsEnabled(int cap) {
        return enabled.contains(cap);
    }
}

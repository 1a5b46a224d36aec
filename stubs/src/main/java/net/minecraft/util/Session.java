/* Stand-in for the game's login session, part of the stand-in game in stubs/: it only holds the user name. */
package net.minecraft.util;

public class Session {

    private final String username;

    public Session(String username) {
        this.username = username;
    }

    /** getUsername */
    public String func_111285_a() {
        return username;
    }
}

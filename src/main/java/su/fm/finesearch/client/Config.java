/*
 * Holds the client options as static fields, filled by load from a Forge configuration file and
 * read directly by the other client code. The field initialisers match the defaults passed to
 * load, so the values are usable before it runs.
 */
package su.fm.finesearch.client;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

public final class Config {

    public static boolean enabled = true;
    public static boolean ae2 = true;
    public static boolean nei = true;
    public static int maxEntries = 60;
    public static int visibleRows = 8;
    public static int minLength = 2;
    public static int mergeSeconds = 20;

    private Config() {}

    /**
     * Each getter returns the stored value, or the default when the key is absent; getInt also
     * keeps the value within its minimum and maximum, so a visibleRows of 50 reads back as 20.
     */
    static void load(File file) {
        Configuration c = new Configuration(file);
        String g = Configuration.CATEGORY_GENERAL;
        enabled = c.getBoolean("enabled", g, true, "Record searches and show the drop-down.");
        ae2 = c.getBoolean(
            "ae2",
            g,
            true,
            "The search of the ME terminals of Applied Energistics 2 (terminal, crafting, pattern, wireless, portable cell).");
        nei = c.getBoolean("nei", g, true, "The search field of NotEnoughItems at the bottom of the screen.");
        maxEntries = c.getInt(
            "maxEntries",
            g,
            60,
            5,
            500,
            "Queries kept per player; favourites stay whatever the number.");
        visibleRows = c.getInt("visibleRows", g, 8, 3, 20, "Rows of the drop-down; more are reached with the wheel or the arrows.");
        minLength = c.getInt("minLength", g, 2, 1, 10, "Shorter queries are not kept.");
        mergeSeconds = c.getInt(
            "mergeSeconds",
            g,
            20,
            0,
            300,
            "A query done with this soon after the last one, which only goes on from it or back from it (alu -> aluminium),\nreplaces it instead of standing next to it. 0 turns this off.");
        // Saving only when hasChanged reports a change leaves an up-to-date file as it is, while a
        // first run writes every key with its comment.
        if (c.hasChanged()) c.save();
    }
}

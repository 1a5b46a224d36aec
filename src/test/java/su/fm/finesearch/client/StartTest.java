/*
 * Checks that a server boot leaves no mod folder, while a client boot writes finesearch.cfg with
 * every setting under a comment line.
 */
package su.fm.finesearch.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.regex.Pattern;

import net.minecraft.client.main.Main;

import org.junit.Test;

public class StartTest {

    @Test
    public void clientWritesTheSettingsServerNothing() throws Exception {
        File server = new File("target/games/server");
        // The mods still load here, handed the server side, so the missing folder shows nothing
        // was written.
        Main.boot("--gameDir", server.getPath(), "--server");
        assertFalse(new File(server, "config/finesearch").exists());

        Game.boot("start");
        String cfg = Game.read("finesearch.cfg");
        // All are defaults, since this game starts with no settings file.
        String[] keys = { "B:enabled=true", "B:ae2=true", "B:nei=true", "I:maxEntries=60", "I:visibleRows=8", "I:minLength=2",
            "I:mergeSeconds=20" };
        // Each setting with its comment right above it.
        for (String key : keys) assertTrue(key, Pattern.compile("# .+\n +" + Pattern.quote(key) + "\n").matcher(cfg).find());
    }
}

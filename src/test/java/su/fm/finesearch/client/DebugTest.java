/*
 * Checks that, with the finesearch.debug property naming a file, the mod writes a text snapshot of
 * the open screen, both search fields and the suggestion list to it.
 */
package su.fm.finesearch.client;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class DebugTest {

    @Test
    public void snapshotHoldsScreenFieldsAndList() throws Exception {
        System.setProperty("finesearch.debug", "target/games/debug.txt");
        Game.boot("debug", "history.json", "{\"steve\": [{\"q\": \"copper\", \"t\": 1}]}");
        // The snapshot is written at most every 250 ms.
        Game.play("screen ae2", "click 160 35", "wait 300");
        String debug = new String(Files.readAllBytes(Paths.get("target/games/debug.txt")));
        // The list box starts at 149,43, one pixel left of the terminal field's 150,30 frame and
        // just below its bottom edge at 30 + 12 = 42.
        String[] parts = { "screen appeng.client.gui.implementations.GuiMEMonitorable scale 2\n",
            "field ae2 150 30 90 12 focused=true engaged=true text=''\n", "field nei 140 222 150 14 focused=false",
            "list visible=true selected=-1 box=149,43,92,15 top=0 rows=1\n", "  - copper\n" };
        // The whole snapshot is the failure message, so a miss shows what was written.
        for (String part : parts) assertTrue(debug, debug.contains(part));
    }
}

/*
 * Checks that enabled=false stops the mod from recording queries and drawing any list.
 */
package su.fm.finesearch.client;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class DisabledTest {

    @Test
    public void disabledKeepsAndShowsNothing() throws Exception {
        Game.boot("disabled", "finesearch.cfg", "general {\n    B:enabled=false\n}\n",
            "history.json", "{\"steve\": [{\"q\": \"iron\", \"t\": 1}]}");
        Game.play("screen ae2", "click 160 35", "type copper", "click 10 10", "click 160 35", "key BACK", "key BACK");
        // The terminal field lost "er" to two Backspaces; 32 is 30 + (12 - 8) / 2.
        assertEquals(List.of("32:copp", "225:"), Game.lines());
        assertEquals(List.of("iron"), Game.queries());
    }
}

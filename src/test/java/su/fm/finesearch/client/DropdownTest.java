package su.fm.finesearch.client;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class DropdownTest {

    @Test
    public void matchingEntriesShowUnderTheTerminalsFieldAndAboveNeis() throws Exception {
        Game.boot("dropdown", "history.json", "{\"steve\": [{\"q\": \"gold\", \"t\": 6}, {\"q\": \"wire iron\", \"t\": 5}, {\"q\": \"iron\", \"t\": 4},"
            + " {\"q\": \"ir\", \"t\": 3}, {\"q\": \"irony\", \"t\": 2}, {\"q\": \"iridium\", \"t\": 1, \"fav\": true}]}");
        // The favourite, then those starting with "ir", newest first, then the rest; "ir" itself is left out.
        Game.play("screen ae2", "click 160 35", "type ir");
        assertEquals(List.of("32:ir", "47:iridium", "58:iron", "69:irony", "80:wire iron", "225:"), Game.lines());
        Game.play("screen chest", "click 150 228", "type ir");
        assertEquals(List.of("177:iridium", "188:iron", "199:irony", "210:wire iron", "225:ir"), Game.lines());
    }
}

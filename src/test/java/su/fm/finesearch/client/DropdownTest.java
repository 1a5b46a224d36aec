package su.fm.finesearch.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import net.minecraft.client.gui.Gui;

public class DropdownTest {

    @Test
    public void matchingEntriesShowUnderTheTerminalsFieldAndAboveNeis() throws Exception {
        Game.boot("dropdown", "history.json", "{\"steve\": [{\"q\": \"gold\", \"t\": 6}, {\"q\": \"wire iron\", \"t\": 5}, {\"q\": \"iron\", \"t\": 4},"
            + " {\"q\": \"\u0130\u0130\u0130\u0130 ore\", \"t\": 0}, {\"q\": \"ir\", \"t\": 3}, {\"q\": \"irony\", \"t\": 2}, {\"q\": \"iridium\", \"t\": 1, \"fav\": true}]}");
        // The favourite, then those starting with "ir", newest first, then the rest; "ir" itself is left out.
        Game.play("screen ae2", "click 160 35", "type ir");
        assertEquals(List.of("32:ir", "47:iridium", "58:iron", "69:irony", "80:wire iron", "225:"), Game.lines());
        Game.play("screen chest", "click 150 228", "type ir");
        assertEquals(List.of("177:iridium", "188:iron", "199:irony", "210:wire iron", "225:ir"), Game.lines());
        // Each dotted capital I lowercases to two characters, so the match is found further on in
        // the lowercased copy than in the entry itself.
        Game.play("key BACK", "key BACK", "type ore");
        assertEquals(List.of("210:\u0130\u0130\u0130\u0130 ore", "225:ore"), Game.lines());
        assertTrue(Gui.drawn.stream().anyMatch(o -> o instanceof Object[] s && s[2].equals(0xFFFFD77A) && s[3].equals("ore")));
    }
}

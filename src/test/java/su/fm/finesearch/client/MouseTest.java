package su.fm.finesearch.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.junit.Test;

public class MouseTest {

    @Test
    public void wheelBarStarCrossAndRow() throws Exception {
        StringBuilder json = new StringBuilder("{\"steve\": [");
        for (int i = 0; i < 10; i++) json.append(i == 0 ? "" : ", ").append("{\"q\": \"item" + i + "\", \"t\": " + (10 - i) + "}");
        Game.boot("mouse", "history.json", json + "]}");
        // Ten entries in eight rows under the terminal's field, the scrollbar at x 235 to 240.
        Game.play("screen ae2", "click 160 35", "wheel -1 190 60");
        assertEquals("47:item1", Game.lines().get(1));
        // The thumb, 70 px of the 88 px track, is dragged to the end.
        Game.play("press 238 60", "move 238 90", "release 238 90");
        assertEquals("47:item2", Game.lines().get(1));

        // The star on the first row shown makes item2 a favourite, which leads from then on.
        Game.play("click 155 50");
        assertEquals("item2", Game.queries().get(0));
        // The cross removes item1, now on the first row shown; the last page stays full.
        Game.play("click 230 50");
        assertFalse(Game.queries().contains("item1"));
        List<String> lines = Game.lines();
        assertEquals(List.of("47:item0", "124:item9"), List.of(lines.get(1), lines.get(8)));

        // A row goes into the field, which keeps the focus.
        Game.play("click 190 50", "type x");
        assertEquals(List.of("32:item0x", "225:"), Game.lines());
    }
}

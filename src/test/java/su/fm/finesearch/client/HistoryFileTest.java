package su.fm.finesearch.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class HistoryFileTest {

    /** What a new start would read from the file, for this player. */
    private static List<History.Entry> saved() {
        return new History(Game.file("history.json")).suggestions("");
    }

    @Test
    public void keptPerPlayerSavedAfterADelayOrAtOnceAndReadBack() throws Exception {
        Game.boot("historyfile", "history.json", "{\"steve\": [{\"q\": \"redstone\", \"t\": 1}], \"alex\": [{\"q\": \"diamond\", \"t\": 1}]}");
        // Steve's list is read back under his lowercased name; Alex's stays his.
        assertEquals(List.of("redstone"), Game.queries());

        Game.play("screen ae2", "click 160 35", "type copper", "click 10 10");
        assertEquals(1, saved().size());
        Game.play("wait 1600");
        assertEquals("copper", saved().get(0).query());
        assertTrue(Game.read("history.json").contains("diamond"));

        // A favourite and a removal are written at once: the star of redstone, which then leads,
        // and the cross of copper, second now.
        Game.play("screen ae2", "click 160 35", "click 155 61");
        assertTrue(saved().get(0).favourite());
        Game.play("click 233 61");
        assertEquals(List.of("redstone"), Game.queries(new History(Game.file("history.json"))));
    }
}

/*
 * Exercises History's rules directly, each test on its own file, in one game booted with a cap of
 * five entries.
 */
package su.fm.finesearch.client;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class HistoryRulesTest {

    @BeforeClass
    public static void boot() throws Exception {
        // Booted once for the class, so every History here sees maxEntries=5.
        Game.boot("rules", "finesearch.cfg", "general {\n    I:maxEntries=5\n}\n");
    }

    private static History history(String name) {
        return new History(Game.file(name));
    }

    @Test
    public void shortOnesAreDroppedSpacesTrimmedAndARepeatMovesUpWithItsNewSpelling() {
        History h = history("a.json");
        // One character is too short, so it never enters the list.
        h.record("a");
        h.record("  gold  ");
        h.record("iron");
        // A repeat differing only in case and spaces replaces gold and takes the newest place.
        h.record("GOLD");
        assertEquals(List.of("GOLD", "iron"), Game.queries(h));
    }

    @Test
    public void quickEditReplacesTheNewestButNeverAFavourite() {
        History h = history("b.json");
        h.record("alu");
        // Recorded right after alu, this replaces it rather than adding a second entry.
        h.record("aluminium");
        assertEquals(List.of("aluminium"), Game.queries(h));
        h.toggleFavourite("aluminium");
        h.record("aluminium ingot");
        assertEquals(List.of("aluminium", "aluminium ingot"), Game.queries(h));
    }

    @Test
    public void capDropsTheOldestButNoFavourite() {
        History h = history("c.json");
        h.record("old");
        h.toggleFavourite("old");
        // Six records against a cap of five: the favourite stays, leaving room for a6 to a3, so a1
        // and a2 are dropped.
        for (String q : new String[] { "a1", "a2", "a3", "a4", "a5", "a6" }) h.record(q);
        assertEquals(List.of("old", "a6", "a5", "a4", "a3"), Game.queries(h));
    }

    @Test
    public void loadingDropsEmptyQueriesAndReplacesAnUnreadableFile() throws Exception {
        // Entries with no query, a blank query, or null are skipped on load.
        Game.write("d.json", "{\"steve\": [{\"q\": \"iron\"}, {\"q\": \" \"}, {\"fav\": true}, null]}");
        assertEquals(List.of("iron"), Game.queries(history("d.json")));

        Game.write("e.json", "{\"steve\": [{\"q\": ");
        History h = history("e.json");
        h.record("gold");
        // Saving at once lets the fresh History below read gold back from the damaged file.
        h.saveNow();
        assertEquals(List.of("gold"), Game.queries(history("e.json")));
    }
}

package su.fm.finesearch.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void editedFileIsHonouredAndClamped() throws Exception {
        Game.boot("settings", "finesearch.cfg", "general {\n    B:ae2=false\n    I:maxEntries=1\n    I:visibleRows=3\n}\n");
        String cfg = Game.read("finesearch.cfg");
        // The missing settings are added; the edited ones stay as they were written.
        assertTrue(cfg, cfg.contains("B:enabled=true") && cfg.contains("I:maxEntries=1") && cfg.contains("I:visibleRows=3"));

        // ae2=false: the terminal's own field is not followed.
        Game.play("screen ae2", "click 160 35", "type copper", "click 10 10");
        assertEquals(List.of(), Game.queries());

        // maxEntries=1 is read as 5. NEI's field keeps its text, so each search clears it first.
        Game.play("click 150 228", "type q1", "click 10 10");
        for (int i = 2; i <= 6; i++) Game.play("click 150 228", "key BACK", "key BACK", "type q" + i, "click 10 10");
        assertEquals(List.of("q6", "q5", "q4", "q3", "q2"), Game.queries());

        // visibleRows=3: three rows above NEI's field.
        Game.play("click 150 228", "key BACK", "key BACK");
        assertEquals(List.of("32:copper", "188:q6", "199:q5", "210:q4", "225:"), Game.lines());
    }
}

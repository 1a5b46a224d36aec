package su.fm.finesearch.client;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class RecordingTest {

    @Test
    public void changedQueryIsKeptWhenTheFieldIsLeft() throws Exception {
        Game.boot("recording");
        Game.play("screen chest", "click 150 228", "type zinc", "click 10 10"); // focus leaves NEI's field
        Game.play("screen ae2", "click 160 35", "type copper", "click 10 10"); // focus leaves the terminal's
        Game.play("screen ae2", "click 160 35", "type gold", "key ESCAPE"); // the screen closes
        Game.play("screen ae2", "click 160 35", "type tin", "screen chest"); // the screen changes
        Game.play("click 150 228", "click 10 10"); // NEI's field left unchanged
        Game.play("screen ae2", "click 160 35", "type lead", "key RETURN"); // Enter, no row selected
        assertEquals(List.of("lead", "tin", "gold", "copper", "zinc"), Game.queries());
    }
}

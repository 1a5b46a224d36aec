package su.fm.finesearch.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.Test;

public class KeysTest {

    @Test
    public void arrowsEnterEscapeAndDelete() throws Exception {
        Game.boot("keys", "history.json", "{\"steve\": [{\"q\": \"alpha\", \"t\": 3}, {\"q\": \"beta\", \"t\": 2}, {\"q\": \"gamma\", \"t\": 1}]}");
        // Escape shuts the list; Down opens it again with the first row selected.
        Game.play("screen ae2", "click 160 35", "key ESCAPE", "key DOWN", "key RETURN");
        assertEquals("32:alpha", Game.lines().get(0));
        // Up from the first row wraps to the last.
        Game.play("screen ae2", "click 160 35", "key DOWN", "key UP", "key RETURN");
        assertEquals("32:gamma", Game.lines().get(0));
        // gamma, taken last, leads now.
        Game.play("screen ae2", "click 160 35", "key DOWN", "key DELETE");
        assertEquals(List.of("alpha", "beta"), Game.queries());

        Game.play("key ESCAPE");
        assertNotNull(Minecraft.func_71410_x().field_71462_r);
        Game.play("key ESCAPE");
        assertNull(Minecraft.func_71410_x().field_71462_r);
    }
}

package su.fm.finesearch.client;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

import su.fm.finesearch.FineSearch;

/** Everything that exists only on the player's own computer. */
public final class ClientSide {

    /**
     * This is null until init runs. Dropdown reads it through its history() method, so no input or
     * drawing handler may run before init.
     */
    static History history;

    private ClientSide() {}

    public static void init(File configDir) {
        File dir = new File(configDir, FineSearch.MODID);
        Config.load(new File(dir, FineSearch.MODID + ".cfg"));
        history = new History(new File(dir, "history.json"));

        MinecraftForge.EVENT_BUS.register(new Dropdown());
        FMLCommonHandler.instance()
            .bus()
            .register(new ClientSide());

        // Saves on JVM exit, so changes made since the last periodic save in tick() are not lost.
        Runtime.getRuntime()
            .addShutdownHook(new Thread(() -> history.saveNow(), "FineSearch save"));
    }

    /** Hands the drop-down its input, and lets the history do its periodic work once a tick. */
    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent event) {
        // Forge posts no input event while a screen is open, and the screen drains the input
        // queues later in this tick. So the drop-down reads them first, at START, and hands each
        // event it does not take on to the screen.
        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
        if (event.phase == TickEvent.Phase.START && screen != null) {
            while (Mouse.next()) {
                if (!Dropdown.mouse(screen)) screen.func_146274_d();
            }
            while (Keyboard.next()) {
                if (!Dropdown.keyboard(screen)) {
                    screen.func_146282_l();
                    Dropdown.afterKeyboard(screen);
                }
            }
        }
        // A client tick event fires in both the START and END phases. Filtering on one phase makes
        // tick() run once per game tick.
        if (event.phase == TickEvent.Phase.END) {
            history.tick();
        }
    }
}

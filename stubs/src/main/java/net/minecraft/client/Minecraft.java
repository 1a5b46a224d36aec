/*
 * Stand-in for the game client, part of the stand-in game in stubs/. Members the mod calls keep
 * their SRG names; the rest have plain names. A display of 854x480 at GUI scale 2.
 */
package net.minecraft.client;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.Session;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class Minecraft {

    public static final int SCALE = 2;

    private static Minecraft instance;

    /** currentScreen */
    public GuiScreen field_71462_r;
    /** fontRenderer */
    public FontRenderer field_71466_p = new FontRenderer();
    /** displayWidth and displayHeight */
    public int field_71443_c = 854, field_71440_d = 480;

    private final Session session;

    public Minecraft(String username) {
        session = new Session(username);
        instance = this;
    }

    /** getMinecraft */
    public static Minecraft func_71410_x() {
        return instance;
    }

    /** getSession */
    public Session func_110432_I() {
        return session;
    }

    /** Forge is told while the old screen is still current; then the old one closes. */
    public void displayGuiScreen(GuiScreen screen) {
        MinecraftForge.EVENT_BUS.post(new GuiOpenEvent(screen));
        if (field_71462_r != null) field_71462_r.onGuiClosed();
        field_71462_r = screen;
        if (screen != null) screen.setWorldAndResolution(this, field_71443_c / SCALE, field_71440_d / SCALE);
    }

    public void runTick() {
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (field_71462_r != null) {
            field_71462_r.func_146269_k();
        } else {
            // Outside a screen the input would steer the player, which the stand-in has not.
            while (Mouse.next() || Keyboard.next()) {}
        }
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Draws the current screen with the pointer at the given GUI pixel; see Gui.drawn. */
    public void frame(int mouseX, int mouseY) {
        Gui.drawn.clear();
        if (field_71462_r == null) return;
        field_71462_r.drawScreen(mouseX, mouseY);
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(field_71462_r, mouseX, mouseY));
    }
}

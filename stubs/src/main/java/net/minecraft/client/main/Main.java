/*
 * Stand-in for the game's launcher, part of the stand-in game in stubs/. It loads the mods as FML
 * does in a development run, then plays the commands read from standard input, one a line, and
 * runs one tick and one frame after each. Coordinates are GUI pixels.
 *
 *   java -cp 'target/classes:target/lib/*' net.minecraft.client.main.Main --gameDir DIR --username NAME [--server]
 */
package net.minecraft.client.main;

import appeng.client.gui.implementations.GuiMEMonitorable;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.relauncher.Side;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class Main {

    private static Minecraft mc;
    /** The pointer, in GUI pixels. */
    private static int mouseX, mouseY;

    public static void main(String[] args) throws Exception {
        if (!boot(args)) return;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) command(line);
        // System.exit, like the game, so that shutdown hooks run.
        System.exit(0);
    }

    /** Starts the game and loads the mods; returns false on a dedicated server, which has nothing more to do. */
    public static boolean boot(String... args) throws Exception {
        File gameDir = new File(".");
        String username = "Player";
        boolean server = false;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir")) gameDir = new File(args[++i]);
            else if (args[i].equals("--username")) username = args[++i];
            else if (args[i].equals("--server")) server = true;
            else throw new IllegalArgumentException("unknown argument " + args[i]);
        }
        Configurator.setRootLevel(Level.INFO);
        mc = new Minecraft(username);
        FMLPreInitializationEvent event =
            new FMLPreInitializationEvent(server ? Side.SERVER : Side.CLIENT, new File(gameDir, "config"));
        for (Class<?> c : modClasses()) {
            Object mod = c.getConstructor().newInstance();
            for (Method m : c.getMethods()) {
                if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(mod, event);
            }
            Mod info = c.getAnnotation(Mod.class);
            System.out.println("Loaded mod " + info.modid() + " (" + info.name() + " " + info.version() + ")");
        }
        return !server;
    }

    /** The classes on the class path, in folders or jars, that carry the Mod annotation. */
    private static List<Class<?>> modClasses() throws Exception {
        List<Class<?>> mods = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path path = Paths.get(entry);
            if (!Files.exists(path)) continue;
            Path root = Files.isDirectory(path) ? path : FileSystems.newFileSystem(path, (ClassLoader) null).getPath("/");
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    // Like FML, only classes that name the annotation are loaded to be looked at.
                    if (!new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1).contains("Lcpw/mods/fml/common/Mod;")) continue;
                    String name = root.relativize(p).toString().replace('/', '.');
                    Class<?> c = Class.forName(name.substring(0, name.length() - ".class".length()));
                    if (c.isAnnotationPresent(Mod.class)) mods.add(c);
                }
            }
        }
        return mods;
    }

    /** Plays one command line, then runs one tick and one frame. A bad line is reported and passed over. */
    public static void command(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0]) {
                case "" -> {}
                case "screen" -> mc.displayGuiScreen(screen(a[1]));
                case "click" -> {
                    mouse(a, 1, 2, button(a), true, 0);
                    mouse(a, 1, 2, button(a), false, 0);
                }
                case "press" -> mouse(a, 1, 2, button(a), true, 0);
                case "release" -> mouse(a, 1, 2, button(a), false, 0);
                case "move" -> mouse(a, 1, 2, -1, false, 0);
                case "wheel" -> mouse(a, 2, 3, -1, false, Integer.parseInt(a[1]));
                case "type" -> {
                    // Characters with no key of their own come with key code 0, as LWJGL gives them.
                    for (char c : line.trim().substring(4).trim().toCharArray()) {
                        Keyboard.add(0, c, true);
                        Keyboard.add(0, c, false);
                    }
                }
                case "key" -> {
                    int key = Keyboard.class.getField("KEY_" + a[1]).getInt(null);
                    Keyboard.add(key, '\0', true);
                    Keyboard.add(key, '\0', false);
                }
                case "wait" -> {
                    // A tick every 50 ms of real time, and a frame after each.
                    for (long end = System.currentTimeMillis() + Long.parseLong(a[1]); System.currentTimeMillis() + 50 <= end;) {
                        Thread.sleep(50);
                        mc.runTick();
                        mc.frame(mouseX, mouseY);
                    }
                }
                case "text" -> {
                    for (Object o : Gui.drawn) {
                        if (o instanceof Object[] s) System.out.printf("%d %d %08X %s%n", s[0], s[1], s[2], s[3]);
                    }
                }
                case "shot" -> shot(new File(a[1]));
                case "quit" -> System.exit(0);
                default -> throw new IllegalArgumentException("unknown command");
            }
        } catch (Exception e) {
            System.out.println("? " + line + ": " + e);
        }
        mc.runTick();
        mc.frame(mouseX, mouseY);
    }

    private static GuiScreen screen(String name) {
        return switch (name) {
            case "ae2" -> new GuiMEMonitorable();
            case "chest" -> new GuiContainer();
            case "menu" -> new GuiScreen();
            case "none" -> null;
            default -> throw new IllegalArgumentException("no screen " + name);
        };
    }

    /** The button a click, press or release names, the left one (0) unless given. */
    private static int button(String[] a) {
        return a.length > 3 ? Integer.parseInt(a[3]) : 0;
    }

    /** Queues a mouse event at the GUI pixel in a[ix], a[iy], turned into display pixels with y up. */
    private static void mouse(String[] a, int ix, int iy, int button, boolean down, int wheel) {
        mouseX = Integer.parseInt(a[ix]);
        mouseY = Integer.parseInt(a[iy]);
        Mouse.add(mouseX * Minecraft.SCALE, mc.field_71440_d - (mouseY + 1) * Minecraft.SCALE, button, down, wheel);
    }

    /** Paints the last frame's rectangles and strings at display size. */
    private static void shot(File file) throws Exception {
        int s = Minecraft.SCALE;
        BufferedImage image = new BufferedImage(mc.field_71443_c, mc.field_71440_d, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x404040));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10 * s));
        for (Object o : Gui.drawn) {
            if (o instanceof int[] r) {
                g.setColor(new Color(r[4], true));
                g.fillRect(r[0] * s, r[1] * s, (r[2] - r[0]) * s, (r[3] - r[1]) * s);
            } else if (o instanceof Object[] t) {
                g.setColor(new Color((Integer) t[2], true));
                g.drawString((String) t[3], (Integer) t[0] * s, ((Integer) t[1] + 7) * s);
            }
        }
        ImageIO.write(image, "png", file);
    }
}

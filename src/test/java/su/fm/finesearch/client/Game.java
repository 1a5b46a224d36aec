package su.fm.finesearch.client;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.main.Main;

/**
 * The stand-in game for one test class, which Surefire runs in a JVM of its own: booted once by
 * the launcher's loader, then driven with the launcher's commands.
 */
final class Game {

    static File dir;

    private Game() {}

    /** Boots the game for player Steve in target/games/NAME, after writing the given files there: a name, then its text. */
    static void boot(String name, String... files) throws Exception {
        dir = new File("target/games/" + name);
        if (dir.exists()) {
            try (Stream<Path> old = Files.walk(dir.toPath())) {
                old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        for (int i = 0; i < files.length; i += 2) write(files[i], files[i + 1]);
        Main.boot("--gameDir", dir.getPath(), "--username", "Steve");
    }

    /** A file in the mod's folder. */
    static File file(String name) {
        return new File(dir, "config/finesearch/" + name);
    }

    static void write(String name, String text) throws IOException {
        file(name).getParentFile().mkdirs();
        Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(String name) throws IOException {
        return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
    }

    static void play(String... commands) {
        for (String c : commands) Main.command(c);
    }

    /** The text the last frame drew, top to bottom, as "y:text", the pieces drawn on one line joined. */
    static List<String> lines() {
        Map<Integer, String> byY = new TreeMap<>();
        for (Object o : Gui.drawn) {
            if (o instanceof Object[] s) byY.merge((Integer) s[1], (String) s[3], String::concat);
        }
        List<String> out = new ArrayList<>();
        byY.forEach((y, text) -> out.add(y + ":" + text));
        return out;
    }

    /** The player's searches in the game's history, favourites first, then the newest. */
    static List<String> queries() {
        return queries(ClientSide.history);
    }

    static List<String> queries(History history) {
        return history.suggestions("").stream().map(History.Entry::query).collect(Collectors.toList());
    }
}

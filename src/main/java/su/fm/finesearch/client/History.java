package su.fm.finesearch.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;

import su.fm.finesearch.FineSearch;

/**
 * A history of searches, one list per player, as they were typed.
 *
 * A quick edit of the newest search (typing {@code ab}, then {@code abcd}, then
 * {@code abcde}) replaces that entry instead of piling up below it - but only within
 * {@link Config#mergeSeconds}, and never on a favourite.
 *
 * The file is written to a {@code .part} next to it and then moved over it, so a failed
 * write leaves the previous file in place.
 */
public final class History {

  /** One search as it was typed; read and written by Gson. */
  public static final class Entry {
    String q;
    boolean fav;
    long t;
    int uses;

    Entry(String q, long t) {
      this.q = q;
      this.t = t;
      this.uses = 1;
    }

    public String query() {
      return q;
    }

    public boolean favourite() {
      return fav;
    }
  }

  private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

  /** How long after the first unsaved change {@link #tick()} waits before writing the file. */
  private static final long SAVE_DELAY_MS = 1_500L;

  private final File file;

  /** Keyed by the lowercased player name. */
  private final Map<String, List<Entry>> byPlayer = new HashMap<>();
  private boolean loaded;

  /** When the first unsaved change happened; 0 = nothing to save. */
  private long dirtySince;
  /** Bumped on every change. */
  private int version;

  History(File file) {
    this.file = file;
  }

  int version() {
    return version;
  }

  /** The list for the player playing now. */
  private List<Entry> list() {
    load();
    var player = Minecraft.func_71410_x().func_110432_I().func_111285_a();
    // A missing player name falls back to the empty key, so those searches still get a list of
    // their own.
    return byPlayer.computeIfAbsent(player == null ? "" : player.toLowerCase(Locale.ROOT), k -> new ArrayList<>());
  }

  /** Records a query. */
  public void record(String raw) {
    if (raw == null || !Config.enabled) {
      return;
    }
    var q = raw.trim();
    if (q.length() < Config.minLength) {
      return;
    }
    var list = list();
    var now = System.currentTimeMillis();

    var same = find(list, q);
    if (same != null) {
      // The same search again goes to the top and counts one more use.
      list.remove(same);
      // find matches ignoring case, so the stored spelling becomes the one typed last.
      same.q = q;
      same.t = now;
      same.uses++;
      list.add(0, same);
      changed();
      return;
    }

    if (!list.isEmpty()) {
      var top = list.get(0);
      var a = q.toLowerCase(Locale.ROOT);
      var b = top.q.toLowerCase(Locale.ROOT);
      // One of them starts the other and the newest entry is recent enough: it is the
      // same search being edited. A favourite stays as it is.
      if (!top.fav && (now - top.t) < Config.mergeSeconds * 1000L
          && (a.startsWith(b) || b.startsWith(a))) {
        top.q = q;
        top.t = now;
        changed();
        return;
      }
    }

    list.add(0, new Entry(q, now));

    // Only non-favourite entries are dropped to keep the cap, oldest first.
    for (var i = list.size() - 1; i >= 0 && list.size() > Config.maxEntries; i--) {
      if (!list.get(i).fav) {
        list.remove(i);
      }
    }
    changed();
  }

  /** Drops a search from this player's list. */
  public void remove(String q) {
    var e = find(list(), q);
    if (e != null) {
      list().remove(e);
      changed();
      saveNow();
    }
  }

  /** Marks or unmarks a search as a favourite and saves at once. */
  public void toggleFavourite(String q) {
    var e = find(list(), q);
    if (e != null) {
      e.fav = !e.fav;
      changed();
      saveNow();
    }
  }

  /**
   * The entries matching what was typed: those containing it, except the exact match.
   * Favourites come first, then those starting with it, then the newest.
   */
  public List<Entry> suggestions(String typed) {
    var t = typed == null ? "" : typed.trim().toLowerCase(Locale.ROOT);
    var out = new ArrayList<Entry>();
    for (var e : list()) {
      var q = e.q.toLowerCase(Locale.ROOT);
      // An empty input returns every entry. Otherwise the exact match is left out because it is
      // already in the field.
      if (t.isEmpty() || (q.contains(t) && !q.equals(t))) {
        out.add(e);
      }
    }
    Collections.sort(out, (x, y) -> {
      if (x.fav != y.fav) {
        return x.fav ? -1 : 1;
      }
      if (!t.isEmpty()) {
        var px = x.q.toLowerCase(Locale.ROOT).startsWith(t);
        var py = y.q.toLowerCase(Locale.ROOT).startsWith(t);
        if (px != py) {
          return px ? -1 : 1;
        }
      }
      // Example: typing "ir" puts the favourite "gold" before "iron", then "iron" before "wire
      // iron"; ties go newest first.
      return Long.compare(y.t, x.t);
    });
    return out;
  }

  private static Entry find(List<Entry> list, String q) {
    for (var e : list) {
      if (e.q.equalsIgnoreCase(q)) {
        return e;
      }
    }
    return null;
  }

  private void changed() {
    version++;
    // The delay counts from the first change, not the last, so a save happens even while changes
    // keep coming.
    if (dirtySince == 0) {
      dirtySince = System.currentTimeMillis();
    }
  }

  /** Writes the file once the delay after the first unsaved change has passed. */
  void tick() {
    // Example: first change at 10 000 ms saves on the first tick at or after 11 500 ms.
    if (dirtySince != 0 && System.currentTimeMillis() - dirtySince >= SAVE_DELAY_MS) {
      saveNow();
    }
  }

  void saveNow() {
    // A missing file is written even when nothing changed, so it exists afterwards.
    if (dirtySince == 0 && file.isFile()) {
      return;
    }
    // This is cleared before writing, so a failed write is not retried until the next change.
    dirtySince = 0;
    try {
      var dir = file.getParentFile();
      if (!dir.isDirectory() && !dir.mkdirs()) {
        return;
      }
      var part = new File(dir, file.getName() + ".part");
      try (Writer out = Files.newBufferedWriter(part.toPath(), StandardCharsets.UTF_8)) {
        GSON.toJson(byPlayer, out);
      }
      Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException | RuntimeException e) {
      FineSearch.LOG.warn("Could not save the search history: " + e);
    }
  }

  private void load() {
    if (loaded) {
      return;
    }
    // This is set before reading, so a failed read is not retried and the next save replaces the
    // file with the list in memory.
    loaded = true;
    if (!file.isFile()) {
      return;
    }
    try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
      Map<String, List<Entry>> read = GSON.fromJson(in, new TypeToken<Map<String, List<Entry>>>() {}.getType());
      if (read == null) {
        return;
      }
      for (var e : read.entrySet()) {
        var clean = new ArrayList<Entry>();
        // A null list throws here and ends the read; the players read before it stay.
        for (var entry : e.getValue()) {
          // An entry with a missing or empty query must not reach the list.
          if (entry != null && entry.q != null && !entry.q.trim().isEmpty()) {
            clean.add(entry);
          }
        }
        byPlayer.put(e.getKey(), clean);
      }
    } catch (IOException | RuntimeException e) {
      FineSearch.LOG.warn("Could not read the search history, starting a new one: " + e);
    }
  }
}

/*
 * Stand-in for Forge's settings file, part of the stand-in game in stubs/. It reads and writes
 * the same plain form:
 *
 *   general {
 *       # comment
 *       I:maxEntries=60
 *   }
 */
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class Configuration {

    public static final String CATEGORY_GENERAL = "general";

    /** One key: its type letter (B or I), its value as written and its comment. */
    private static final class Property {

        final String type;
        String value;
        String comment;

        Property(String type, String value, String comment) {
            this.type = type;
            this.value = value;
            this.comment = comment;
        }
    }

    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<>();
    private boolean changed;

    public Configuration(File file) {
        this.file = file;
        if (!file.isFile()) return;
        try {
            Map<String, Property> category = null;
            String comment = null;
            for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                int eq = line.indexOf('=');
                if (line.endsWith("{")) {
                    category = category(line.substring(0, line.length() - 1).trim());
                } else if (line.equals("}")) {
                    category = null;
                } else if (line.startsWith("#")) {
                    // Comment lines in a row make one comment, joined by "\n" as they were split.
                    String c = line.substring(1).trim();
                    comment = comment == null ? c : comment + "\n" + c;
                    continue;
                } else if (category != null && eq > 2 && line.charAt(1) == ':') {
                    category.put(line.substring(2, eq), new Property(line.substring(0, 1), line.substring(eq + 1), comment));
                }
                comment = null;
            }
        } catch (IOException e) {
            System.err.println("Could not read " + file + ": " + e);
        }
    }

    private Map<String, Property> category(String name) {
        return categories.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** The stored value; a missing key is added with the default, and a new comment replaces the old. */
    private String get(String category, String name, String type, String defaultValue, String comment) {
        Property p = category(category).get(name);
        if (p == null) {
            p = new Property(type, defaultValue, comment);
            category(category).put(name, p);
            changed = true;
        } else if (!Objects.equals(p.comment, comment)) {
            p.comment = comment;
            changed = true;
        }
        return p.value;
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        String v = get(category, name, "B", String.valueOf(defaultValue), comment);
        return v.equals("true") || v.equals("false") ? Boolean.parseBoolean(v) : defaultValue;
    }

    /** Clamps what is read, but leaves the stored value as it is. */
    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        try {
            // This stub stores the comment as given, while Forge's getInt adds the range and the
            // default to it.
            int v = Integer.parseInt(get(category, name, "I", String.valueOf(defaultValue), comment));
            return Math.max(minValue, Math.min(maxValue, v));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean hasChanged() {
        return changed;
    }

    public void save() {
        StringBuilder out = new StringBuilder("# Configuration file\n");
        for (Map.Entry<String, Map<String, Property>> c : categories.entrySet()) {
            out.append('\n').append(c.getKey()).append(" {\n");
            for (Map.Entry<String, Property> e : c.getValue().entrySet()) {
                Property p = e.getValue();
                if (p.comment != null) {
                    for (String line : p.comment.split("\n")) out.append("    # ").append(line).append('\n');
                }
                out.append("    ").append(p.type).append(':').append(e.getKey()).append('=').append(p.value).append("\n\n");
            }
            out.append("}\n");
        }
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
            changed = false;
        } catch (IOException e) {
            System.err.println("Could not save " + file + ": " + e);
        }
    }
}

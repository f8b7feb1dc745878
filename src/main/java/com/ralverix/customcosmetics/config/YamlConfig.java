/*
 * Reads one YAML file into a tree of LinkedHashMaps with SnakeYAML, lets callers read and write
 * values by dotted path, and writes the tree back in block style. load replaces the whole tree, so
 * set calls that have not been saved are lost. save writes the tree as it stands, creating parent
 * folders first. Reads walk the tree through YamlSection views and fall back to null or a default
 * when a step is missing, while set creates missing steps. I/O errors are printed and swallowed; a
 * failed load leaves an empty tree.
 */
package com.ralverix.customcosmetics.config;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * One YAML file held as nested maps; values are addressed by dotted paths such as "offset.x".
 */
public class YamlConfig {

    private final Path file;
    private final Yaml yaml;
    /**
     * Starts empty; load resets it and replaces it only with a non-null result.
     */
    private Map<String, Object> root = new LinkedHashMap<>();

    public YamlConfig(Path file) {
        this.file = file;
        DumperOptions options = new DumperOptions();
        // Block style writes nested maps as indented lines instead of inline braces.
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        this.yaml = new Yaml(options);
    }

    public void load() {
        // The reset comes first, so a failed or empty read never keeps values from a previous
        // load.
        root = new LinkedHashMap<>();
        // A missing file loads as an empty config.
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            Map<String, Object> loaded = yaml.load(reader);
            // SnakeYAML returns null for an empty document; the fresh empty map is kept in that
            // case.
            if (loaded != null) root = loaded;
        } catch (IOException e) {
            System.err.println("[CustomCosmetics] No se pudo leer " + file.getFileName());
            e.printStackTrace();
        }
    }

    public void save() {
        try {
            // getParent is null for a bare file name, and no folder is created then.
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                yaml.dump(root, writer);
            }
        } catch (IOException e) {
            System.err.println("[CustomCosmetics] No se pudo guardar " + file.getFileName());
            e.printStackTrace();
        }
    }

    // The section holding the last key of the path, or null when a part of the path is missing.
    private YamlSection sectionOf(String path) {
        // For example, "offset.x" splits into ["offset", "x"], and the loop steps only into
        // "offset", leaving "x" for lastKey. A path with no dot skips the loop and returns the
        // root section.
        YamlSection section = new YamlSection(root);
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1 && section != null; i++) {
            section = section.getConfigurationSection(keys[i]);
        }
        return section;
    }

    private static String lastKey(String path) {
        // lastIndexOf gives -1 when there is no dot, so +1 takes the whole path; "offset.x" yields
        // "x".
        return path.substring(path.lastIndexOf('.') + 1);
    }

    public String getString(String path) {
        YamlSection section = sectionOf(path);
        return section != null ? section.getString(lastKey(path)) : null;
    }

    public String getString(String path, String def) {
        String value = getString(path);
        return value != null ? value : def;
    }

    public double getDouble(String path, double def) {
        // A number or a numeric string is read; anything else gives def.
        String value = getString(path);
        try {
            return value != null ? Double.parseDouble(value) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public float getFloat(String path, float def) {
        // The value is read as a double and then narrowed, so it loses precision beyond float
        // range.
        return (float) getDouble(path, def);
    }

    public boolean contains(String path) {
        YamlSection section = sectionOf(path);
        return section != null && section.contains(lastKey(path));
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        // The nested maps on the way are made when missing.
        Map<String, Object> map = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = map.get(keys[i]);
            // A non-map value in the way, such as a string at "offset" when setting "offset.x", is
            // replaced by a new map and its value is lost.
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                map.put(keys[i], child);
            }
            map = (Map<String, Object>) child;
        }
        // A path with no dot writes straight into root; an existing value under that key is
        // overwritten.
        map.put(keys[keys.length - 1], value);
    }
}

/*
 * Wraps one level of a parsed YAML mapping and reads values from it by key. A null map becomes an
 * empty one, so lookups never fail on a missing mapping. Nested mappings are wrapped in new
 * sections that hold the inner map itself, not a copy.
 */
package com.ralverix.customcosmetics.config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class YamlSection {

    private final Map<String, Object> section;

    public YamlSection(Map<String, Object> section) {
        this.section = section != null ? section : new LinkedHashMap<>();
    }

    // =========================
    // KEYS
    // =========================

    public Set<String> getKeys(boolean deep) {
        // ignoramos deep por ahora
        return section.keySet();
    }

    // =========================
    // NAVEGACIÓN
    // =========================

    @SuppressWarnings("unchecked")
    public YamlSection getConfigurationSection(String key) {
        // Null both for a missing key and for a value that is not a map, such as a string or a
        // list.
        Object obj = section.get(key);

        if (obj instanceof Map<?, ?> map) {
            return new YamlSection((Map<String, Object>) map);
        }

        return null;
    }

    // =========================
    // VALORES
    // =========================

    public Map<String, Object> getValues(boolean deep) {
        if (!deep) {
            return new LinkedHashMap<>(section);
        }

        Map<String, Object> deepMap = new LinkedHashMap<>();

        for (Map.Entry<String, Object> entry : section.entrySet()) {
            // Nested maps are copied at every depth, but lists are kept as they are, so maps
            // inside a list are not copied.
            if (entry.getValue() instanceof Map<?, ?> map) {
                deepMap.put(entry.getKey(),
                        new YamlSection((Map<String, Object>) map).getValues(true));
            } else {
                deepMap.put(entry.getKey(), entry.getValue());
            }
        }

        return deepMap;
    }

    // =========================
    // GETTERS SIMPLES
    // =========================

    public String getString(String key) {
        Object value = section.get(key);
        return value != null ? String.valueOf(value) : null;
    }

    public int getInt(String key, int def) {
        Object value = section.get(key);

        // A number of any kind truncates toward zero, so 4.9 gives 4.
        if (value instanceof Number num) {
            return num.intValue();
        }

        // A string such as "42" parses to 42. A missing key becomes the text "null", which fails
        // to parse and returns def, as does the text "4.5".
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (Exception e) {
            return def;
        }
    }

    public boolean contains(String key) {
        return section.containsKey(key);
    }
}

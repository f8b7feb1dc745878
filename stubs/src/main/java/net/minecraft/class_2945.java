// Stand-in for Minecraft's DataTracker (intermediary class_2945): tracked values by key, and which of them changed.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_2945 {
    private final Map<class_2940<?>, Object> values = new LinkedHashMap<>();
    private final Set<class_2940<?>> dirty = new LinkedHashSet<>();

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) { return (T) values.get(key); }

    /**
     * Marks dirty even when unchanged; the game's set skips equal values.
     */
    public <T> void method_12778(class_2940<T> key, T value) {
        values.put(key, value);
        dirty.add(key);
    }

    /** The entries changed since the last call, or null when none changed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<class_7834<?>> method_46357() {
        if (dirty.isEmpty()) return null;
        List<class_7834<?>> entries = new ArrayList<>();
        for (class_2940<?> key : dirty) entries.add(new class_7834(key, values.get(key)));
        dirty.clear();
        return entries;
    }

    public record class_7834<T>(class_2940<T> key, T value) {
        public static <T> class_7834<T> method_46360(class_2940<T> key, T value) { return new class_7834<>(key, value); }
    }
}

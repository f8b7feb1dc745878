// Stand-in for Minecraft's ItemStack (intermediary class_1799): item, count and data components, with the JSON codec
// (id and count, items from the stand-in registry) and the packet codec the mod's payloads use.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    public static final Codec<class_1799> field_24671 = new Codec<>() {
        @Override
        public <T> DataResult<Pair<class_1799, T>> decode(DynamicOps<T> ops, T input) {
            return ops.get(input, "id").flatMap(ops::getStringValue).flatMap(id -> {
                class_1792 item = class_1802.byId(class_2960.method_60654(id));
                if (item == null || item == class_1802.field_8162) return DataResult.error(() -> "Unknown item: " + id);
                int count = ops.get(input, "count").flatMap(ops::getNumberValue).result().map(Number::intValue).orElse(1);
                return DataResult.success(Pair.of(new class_1799(item, count), input));
            });
        }
    };

    /**
     * Writes the count as a plain int and the item as its id string, unlike Minecraft, which uses
     * a var-int count and the item's registry entry and also sends components.
     */
    public static final class_9139<class_9129, class_1799> field_48349 = new class_9139<>() {
        @Override
        public class_1799 decode(class_9129 buf) {
            int count = buf.readInt();
            if (count <= 0) return field_8037;
            return new class_1799(class_1802.byId(class_2960.method_60654(buf.method_19772())), count);
        }

        @Override
        public void encode(class_9129 buf, class_1799 stack) {
            buf.method_53002(stack.method_7960() ? 0 : stack.count);
            if (!stack.method_7960()) buf.method_10814(stack.item.toString());
        }
    };

    private final class_1792 item;
    private final int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public int method_7947() { return method_7960() ? 0 : count; }

    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) { return (T) components.put(type, value); }

    /**
     * Gives null for any type not set on this stack, unlike Minecraft, where the item's default
     * components also count.
     */
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) { return (T) components.get(type); }

    @Override
    public String toString() { return count + " " + item; }
}

// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload id, per direction. A payload crossing between the
// in-process server and client is written with its codec and read back.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>();

    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

    public static PayloadTypeRegistry<class_9129> playC2S() { return PLAY_C2S; }

    public static PayloadTypeRegistry<class_9129> playS2C() { return PLAY_S2C; }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id.comp_2242(), codec) != null)
            throw new IllegalArgumentException("Packet type " + id.comp_2242() + " is already registered!");
    }

    /** The payload as the other side reads it: written with its registered codec, then read back. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static class_8710 transfer(PayloadTypeRegistry<class_9129> registry, class_8710 payload, class_5455 registries) {
        class_9139 codec = registry.codecs.get(payload.method_56479().comp_2242());
        if (codec == null) throw new IllegalArgumentException("Unregistered payload " + payload.method_56479().comp_2242());
        class_9129 buf = new class_9129(Unpooled.buffer(), registries);
        codec.encode(buf, payload);
        return (class_8710) codec.decode(buf);
    }
}

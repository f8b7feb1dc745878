// Stand-in for Fabric API's ClientPlayNetworking: payload packets that reach the in-process client go to their receivers.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2596;
import net.minecraft.class_2658;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    /** Called with each packet the server sends to the local player; payloads go to their receiver. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void handle(class_310 client, class_2596<?> packet) {
        if (!(packet instanceof class_2658 custom)) return;
        PlayPayloadHandler handler = RECEIVERS.get(custom.payload().method_56479().comp_2242());
        if (handler == null) return;
        handler.receive(custom.payload(), new Context() {
            @Override public class_310 client() { return client; }
            @Override public class_746 player() { return client.field_1724; }
        });
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();

        class_746 player();
    }
}

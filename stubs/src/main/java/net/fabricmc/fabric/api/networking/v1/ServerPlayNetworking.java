// Stand-in for Fabric API's ServerPlayNetworking: payloads to a player go out on its connection; payloads from the
// in-process client reach the receivers on the server thread.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2658;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_8710 sent = PayloadTypeRegistry.transfer(PayloadTypeRegistry.playS2C(), payload, player.field_13995.method_30611());
        player.field_13987.method_14364(new class_2658(sent));
    }

    /** A payload the player's client sent: read through its codec, then handed to its receiver on the server thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receive(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.transfer(PayloadTypeRegistry.playC2S(), payload, player.field_13995.method_30611());
        PlayPayloadHandler handler = RECEIVERS.get(received.method_56479().comp_2242());
        if (handler == null) return;
        Context context = new Context() {
            @Override public class_3222 player() { return player; }
            @Override public MinecraftServer server() { return player.field_13995; }
        };
        player.field_13995.execute(() -> handler.receive(received, context));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_3222 player();

        MinecraftServer server();
    }
}

/*
 * Client-to-server payload with no body; sending it is the whole message, and it asks the server
 * for its cosmetic list. Unlike the other payloads it uses class_2540 as its buffer type.
 */
package com.ralverix.customcosmetics.packet;

import com.ralverix.customcosmetics.Main;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record RequestCosmeticListPacket() implements class_8710 {

    public static final class_8710.class_9154<RequestCosmeticListPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_43902(Main.MOD_ID, "request_cosmetic_list"));

    public static final class_9139<class_2540, RequestCosmeticListPacket> CODEC =
            class_8710.method_56484(RequestCosmeticListPacket::write, RequestCosmeticListPacket::new);

    // Deserialize constructor
    public RequestCosmeticListPacket(class_2540 in) {
        // Nothing is read, since write puts no bytes on the wire.
        this();
    }

    // Serialize
    public void write(class_2540 out) {
        // No data to write
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void register() {
        // Registered for play client-to-server, the opposite direction from the three sync and
        // list payloads.
        PayloadTypeRegistry.playC2S().register(TYPE, CODEC);
    }
}

/*
 * Sends one player's wings cosmetic state from server to client: a target UUID, an equipped flag,
 * an item stack, xyz offsets, xyz rotations and a scale. Its layout matches
 * CosmeticBackPackSyncPacket field for field, and only TYPE differs. CODEC ties write to the
 * reading constructor, and register must run before the first send.
 */
package com.ralverix.customcosmetics.packet;

import com.ralverix.customcosmetics.Main;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Custom payload: play/s2c, path cosmetic_sync.
 */
public record CosmeticSyncPacket(
        UUID uuid,
        boolean equipped,
        class_1799 stack,
        float offsetX,
        float offsetY,
        float offsetZ,
        float rotX,
        float rotY,
        float rotZ,
        float scale
) implements class_8710 {

    /**
     * Identifier "cosmetic_sync" in the mod namespace; the receiving side picks its handler by
     * this value.
     */
    public static final class_8710.class_9154<CosmeticSyncPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_43902(Main.MOD_ID, "cosmetic_sync"));

    public static final class_9139<class_9129, CosmeticSyncPacket> CODEC =
            class_8710.method_56484(CosmeticSyncPacket::write, CosmeticSyncPacket::new);

    // Deserialize constructor
    public CosmeticSyncPacket(class_9129 buf) {
        // Field order must stay the same as write: UUID, equipped, stack, offsetX/Y/Z, rotX/Y/Z,
        // scale.
        this(
                buf.method_10790(),
                buf.readBoolean(),
                class_1799.field_48349.decode(buf),
                buf.readFloat(),
                buf.readFloat(),
                buf.readFloat(),
                buf.readFloat(),
                buf.readFloat(),
                buf.readFloat(),
                buf.readFloat()
        );
    }

    // Serialize
    public void write(class_9129 buf) {
        buf.method_10797(uuid);
        buf.method_52964(equipped);
        // Encoded with the stack codec, so the bytes taken vary with the item; everything read
        // after it depends on decode stopping where encode stopped.
        class_1799.field_48349.encode(buf, stack);
        buf.method_52941(offsetX);
        buf.method_52941(offsetY);
        buf.method_52941(offsetZ);
        buf.method_52941(rotX);
        buf.method_52941(rotY);
        buf.method_52941(rotZ);
        buf.method_52941(scale);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void register() {
        PayloadTypeRegistry.playS2C().register(TYPE, CODEC);
    }
}

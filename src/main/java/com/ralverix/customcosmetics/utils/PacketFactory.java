/*
 * Builds packets without running their constructors. Unsafe.allocateInstance returns an object
 * whose fields all hold default values, and each method then sets only the fields it needs. The
 * head-rotation and passengers packets are filled through accessor mixins, and class_2777 through
 * reflection. The Unsafe instance is read once from its theUnsafe field and is shared with
 * PlayerInfoPacketFactory through getUnsafe.
 */
package com.ralverix.customcosmetics.utils;

import com.ralverix.customcosmetics.mixins.ClientboundRotateHeadPacketAccessor;
import com.ralverix.customcosmetics.mixins.ClientboundSetPassengersPacketAccessor;

import java.lang.reflect.Field;

import net.minecraft.class_2596;
import net.minecraft.class_2726;
import net.minecraft.class_2752;
import net.minecraft.class_2777;

import sun.misc.Unsafe;

public class PacketFactory {

    private static final Unsafe UNSAFE;

    static {
        // Runs on first use of the class. A failure here surfaces as an
        // ExceptionInInitializerError, after which PacketFactory and PlayerInfoPacketFactory can
        // no longer be loaded.
        try {
            Field f = Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            UNSAFE = (Unsafe) f.get(null);
        } catch (Exception e) {
            throw new RuntimeException("No se pudo obtener Unsafe", e);
        }
    }

    public static class_2726 createRotateHeadPacket(int entityId, byte yRot) {
        try {
            // Only the entity id and head yaw are set; every other field keeps its zero or null
            // default. yRot must already be a byte angle, as syncRotation computes it.
            class_2726 packet = (class_2726) UNSAFE.allocateInstance(class_2726.class);
            ClientboundRotateHeadPacketAccessor accessor = (ClientboundRotateHeadPacketAccessor) (Object) packet;
            accessor.setEntityId(entityId);
            accessor.setYHeadRot(yRot);
            return packet;
        } catch (InstantiationException e) {
            throw new RuntimeException("No se pudo instanciar ClientboundRotateHeadPacket", e);
        }
    }

    public static class_2752 createPassengersPacket(int vehicleId, int[] passengerIds) {
        try {
            // CosmeticDisplay passes the owner's method_5628 id as vehicleId and a one-element
            // array holding its own id.
            class_2752 packet = (class_2752) UNSAFE.allocateInstance(class_2752.class);
            ClientboundSetPassengersPacketAccessor accessor = (ClientboundSetPassengersPacketAccessor) (Object) packet;
            accessor.setVehicle(vehicleId);
            accessor.setPassengers(passengerIds);
            return packet;
        } catch (InstantiationException e) {
            throw new RuntimeException("No se pudo instanciar ClientboundSetPassengersPacket", e);
        }
    }

    public static Unsafe getUnsafe() { return UNSAFE; }

    public static class_2596<?> createTeleportPacket(int id, double x, double y, double z, float yaw, float pitch) {
        try {
            class_2777 packet = (class_2777) UNSAFE.allocateInstance(class_2777.class);

            // These fields are looked up by their intermediary names, the ones the game runs with
            // (id, x, y, z, yaw, pitch, onGround); a lookup that fails is wrapped in the
            // RuntimeException below.
            java.lang.reflect.Field fId      = class_2777.class.getDeclaredField("field_12705");
            java.lang.reflect.Field fX       = class_2777.class.getDeclaredField("field_12703");
            java.lang.reflect.Field fY       = class_2777.class.getDeclaredField("field_12702");
            java.lang.reflect.Field fZ       = class_2777.class.getDeclaredField("field_12701");
            java.lang.reflect.Field fYRot    = class_2777.class.getDeclaredField("field_12707");
            java.lang.reflect.Field fXRot    = class_2777.class.getDeclaredField("field_12706");
            java.lang.reflect.Field fGround  = class_2777.class.getDeclaredField("field_12704");

            fId.setAccessible(true);      fId.set(packet, id);
            fX.setAccessible(true);       fX.set(packet, x);
            fY.setAccessible(true);       fY.set(packet, y);
            fZ.setAccessible(true);       fZ.set(packet, z);
            // Uses the same degrees-to-byte scale as CosmeticDisplay, so yaw 90 gives 64 and pitch
            // -45 gives -32; the ground flag is always false.
            fYRot.setAccessible(true);    fYRot.set(packet, (byte)(int)(yaw * 256f / 360f));
            fXRot.setAccessible(true);    fXRot.set(packet, (byte)(int)(pitch * 256f / 360f));
            fGround.setAccessible(true);  fGround.set(packet, false);

            return packet;
        } catch (Exception e) {
            // Any failure, from a missing field to a type mismatch in Field.set, is rethrown
            // unchecked, so the caller never receives a partly filled packet.
            throw new RuntimeException("No se pudo crear TeleportEntityPacket", e);
        }
    }
}

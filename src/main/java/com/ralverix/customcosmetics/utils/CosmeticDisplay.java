/*
 * Shows one cosmetic to viewers through packets, built here, for an entity of type
 * class_1299.field_42456 that rides its owner. Each instance fixes an id and a random UUID once.
 * spawn sends the spawn, metadata and passengers packets in that order, and destroy sends a
 * removal for the same id. The sync methods send rotations and relative moves. itemDisplay holds
 * the last position sent, so that syncPositionAndRotation can turn the owner's new position into a
 * delta. Every packet goes out through broadcastToViewers.
 */
package com.ralverix.customcosmetics.utils;

import com.ralverix.customcosmetics.build.Cosmetic;
import com.ralverix.customcosmetics.mixins.DisplayAccessor;
import com.ralverix.customcosmetics.mixins.DisplayItemDisplayAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2596;
import net.minecraft.class_2604;
import net.minecraft.class_2684;
import net.minecraft.class_2716;
import net.minecraft.class_2739;
import net.minecraft.class_2752;
import net.minecraft.class_2945;
import net.minecraft.class_3222;
import net.minecraft.class_8113;

import org.joml.Quaternionf;

public class CosmeticDisplay {

    /**
     * Shared by all instances. getAndDecrement returns the current value and then lowers it, so
     * the first display gets 2147383647 (Integer.MAX_VALUE - 100000) and the next gets 2147383646;
     * no id repeats until the counter wraps.
     */
    private static final AtomicInteger ENTITY_ID_COUNTER = new AtomicInteger(Integer.MAX_VALUE - 100000);

    private final int entityId;
    private final UUID entityUUID;
    private final class_3222 owner;
    private final Cosmetic cosmetic;
    private final float offsetY;

    public final class_8113.class_8122 itemDisplay;

    public CosmeticDisplay(class_3222 owner, Cosmetic cosmetic) {
        this.owner = owner;
        this.cosmetic = cosmetic;
        this.entityId = ENTITY_ID_COUNTER.getAndDecrement();
        this.entityUUID = UUID.randomUUID();


        // Vertical lift added to the owner's Y in the spawn packet and in every position sync.
        // With the owner at Y 64.0, wings and backpacks sit at 64.3, a helmet at 65.6, and any
        // other type at 64.0; cosmetic.offset is applied on top through the metadata translation.
        this.offsetY = switch (cosmetic.cosmeticType) {
            case WINGS       -> 0.3f;
            case BACKPACK    -> 0.3f;
            case HELMET      -> 1.6f;
            default          -> 0f;
        };

        this.itemDisplay = new class_8113.class_8122(class_1299.field_42456, owner.method_37908());
        // Starts where the spawn packet puts it, so the first position sync moves it by a delta.
        this.itemDisplay.method_5814(owner.method_23317(), owner.method_23318() + offsetY, owner.method_23321());
    }

    /**
     * The spawn packet goes first, so the metadata and passengers packets that follow refer to an
     * id the viewer already has.
     */
    public void spawn() {
        broadcastToViewers(buildSpawnPacket());
        broadcastToViewers(buildMetadataPacket());
        broadcastToViewers(buildMountPacket());
    }

    /**
     * Same as spawn but without the passengers packet, so the entity appears at its spawn position
     * without being tied to the owner; resendMount can send that packet later.
     */
    public void spawnOnly() {
        broadcastToViewers(buildSpawnPacket());
        broadcastToViewers(buildMetadataPacket());
    }

    /**
     * Only sends the removal for entityId and leaves the maps in MapUtils untouched; callers
     * remove the display from those maps themselves.
     */
    public void destroy() {
        broadcastToViewers(new class_2716(entityId));
    }

    // ── Spawn ─────────────────────────────────────────────────────────────────

    private class_2604 buildSpawnPacket() {
        // Placed at the owner's current position plus offsetY, with zero pitch and yaw and the
        // owner's method_18798 vector.
        return new class_2604(entityId, entityUUID,
                owner.method_23317(), owner.method_23318() + offsetY, owner.method_23321(),
                0, 0, class_1299.field_42456, 0, owner.method_18798(), 0);
    }

    private class_2739 buildMetadataPacket() {
        // Each entry pairs a tracked-data id with its value, and the display ids come from the
        // accessor mixins. The item is cosmetic.item, the translation is cosmetic.offset, the
        // billboard is 0, and all three interpolation values are 0.
        List<class_2945.class_7834<?>> data = new ArrayList<>();
        data.add(class_2945.class_7834.method_46360(class_1297.field_5990, (byte) 0x20));
        data.add(class_2945.class_7834.method_46360(DisplayItemDisplayAccessor.getItemStackId(), cosmetic.item));
        data.add(class_2945.class_7834.method_46360(DisplayAccessor.getBillboardId(), (byte) 0));
        data.add(class_2945.class_7834.method_46360(DisplayAccessor.getInterpolationDurationId(), 0));
        data.add(class_2945.class_7834.method_46360(DisplayAccessor.getTranslationId(), cosmetic.offset));
        data.add(class_2945.class_7834.method_46360(DisplayAccessor.getInterpolationStartDeltaTicksId(), 0));
        data.add(class_2945.class_7834.method_46360(DisplayAccessor.getPosRotInterpolationDurationId(), 0));
        return new class_2739(entityId, data);
    }

    /**
     * The passenger list holds only this display's id, with the owner's method_5628 id as the
     * vehicle.
     */
    private class_2752 buildMountPacket() {
        return PacketFactory.createPassengersPacket(owner.method_5628(), new int[]{entityId});
    }

    // ── Sync de rotación a terceros (cuerpo) ──────────────────────────────────
    //
    // Los cosméticos usan rotación VANILLA (solo yaw del personaje).
    // ─────────────────────────────────────────────────────────────────────────────

    /**
     * Sincroniza el yaw del cosmético a los clientes remotos con un paquete de
     * rotación y un paquete de rotación de cabeza.
     */
    public void syncRotation() {
        float currentYaw = owner.method_36454();

        // Converts degrees to a 256-step byte angle: 90 gives 64, and 180 gives 128, which the
        // byte cast wraps to -128. 270 gives 192, stored as -64, the same as -90.
        byte yaw = (byte)(int)(currentYaw * 256f / 360f);
        broadcastToViewers(new class_2684.class_2687(entityId, yaw, (byte) 0, true));
        broadcastToViewers(PacketFactory.createRotateHeadPacket(entityId, yaw));
    }

    private float lastYaw   = 0f;
    private float lastPitch = 0f;
    private float lastRoll  = 0f;

    /**
     * Sin efecto: el cosmético no reacciona a inclinaciones del jugador.
     */
    public void syncRotationImmediate(float currentYaw, float currentPitch, float currentRoll) {}

    public void syncRotationImmediate(float currentYaw) {}

    private void resetToNeutral() {
        List<class_2945.class_7834<?>> data = new ArrayList<>();
        data.add(class_2945.class_7834.method_46360(DisplayAccessor.getLeftRotationId(),
                new Quaternionf()));
        data.add(class_2945.class_7834.method_46360(DisplayAccessor.getTranslationId(), cosmetic.offset));
        data.add(class_2945.class_7834.method_46360(DisplayAccessor.getInterpolationStartDeltaTicksId(), 0));
        broadcastToViewers(new class_2739(entityId, data));
    }

    public void syncPositionAndRotation() {
        // Deltas are in 1/4096 block units and are truncated to short. A jump of 8 blocks or more
        // (8 * 4096 = 32768) therefore wraps around. The stored Y includes offsetY, so the target
        // Y does too.
        short  dx    = (short)(int)(owner.method_23317() * 4096 - itemDisplay.method_23317() * 4096);
        short  dy    = (short)(int)((owner.method_23318() + offsetY) * 4096 - itemDisplay.method_23318() * 4096);
        short  dz    = (short)(int)(owner.method_23321() * 4096 - itemDisplay.method_23321() * 4096);
        // Uses the same degrees-to-byte scale as syncRotation, so pitch 45 becomes 32; unlike
        // syncRotation, pitch here follows the owner.
        byte   yaw   = (byte)(int)(owner.method_36454() * 256f / 360f);
        byte   pitch = (byte)(int)(owner.method_36455() * 256f / 360f);

        broadcastToViewers(new class_2684.class_2686(entityId, dx, dy, dz, yaw, pitch, true));

        // Actualizar posición en memoria para el delta del siguiente syncPositionAndRotation
        itemDisplay.method_5814(owner.method_23317(), owner.method_23318() + offsetY,
                owner.method_23321());
    }

    public static void resendMountAll(class_3222 owner, int[] entityIds) {
        if (entityIds.length == 0) return;
    }

    /**
     * Single exit for every packet of this class, through the same owner method_51469 chain that
     * ArmorPacketSender uses.
     */
    private void broadcastToViewers(class_2596<?> packet) {
        owner.method_51469().method_14178().method_18751(owner, packet);
    }

    public int getEntityId() { return entityId; }
    public Cosmetic getCosmetic() { return cosmetic; }
    public class_3222 getOwner() { return owner; }

    /**
     * Sends the passengers packet again without respawning, for viewers that already have the
     * entity.
     */
    public void resendMount() {
        broadcastToViewers(buildMountPacket());
    }
}

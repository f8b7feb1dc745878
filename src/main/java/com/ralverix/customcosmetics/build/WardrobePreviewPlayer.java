/*
 * Shows one viewer a fake copy of themselves as a player entity, using only packets sent through
 * that viewer's connection, so no other client ever sees it. The constructor gives the clone a
 * fresh entity id, a random UUID and a profile that carries the viewer's texture properties under
 * a shortened name. spawn must be called before the packets for rotation, equipment or passengers,
 * because those refer to the clone's entity id, and destroy removes both the entity and its
 * profile entry. The clone keeps its own position, yaw and zoom, and the camera stand looked up
 * through WardrobeTask is moved according to that zoom.
 */
package com.ralverix.customcosmetics.build;

import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.util.Pair;
import com.ralverix.customcosmetics.Main;
import com.ralverix.customcosmetics.mixins.PlayerAccessor;
import com.ralverix.customcosmetics.task.WardrobeTask;
import com.ralverix.customcosmetics.utils.PacketFactory;
import com.ralverix.customcosmetics.utils.PlayerInfoPacketFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1664;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2604;
import net.minecraft.class_2684;
import net.minecraft.class_2703;
import net.minecraft.class_2716;
import net.minecraft.class_2739;
import net.minecraft.class_2744;
import net.minecraft.class_2777;
import net.minecraft.class_2945;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_7828;

public class WardrobePreviewPlayer {

    private final int entityId;
    private final UUID entityUUID;
    private final class_3222 viewer;
    private final GameProfile profile;
    /**
     * Starts at 0, which puts the camera exactly on viewPreview until the zoom is changed.
     */
    private float zoom = 0f;

    private double x, y, z;
    private float yaw;

    public WardrobePreviewPlayer(class_3222 viewer, Location spawnLocation) {
        // The position and yaw are copied from spawnLocation, so later changes to that Location do
        // not move the clone.
        this.viewer = viewer;
        this.entityId = generateFakeId();
        this.entityUUID = UUID.randomUUID();
        this.x = spawnLocation.x;
        this.y = spawnLocation.y;
        this.z = spawnLocation.z;
        this.yaw = spawnLocation.yaw;

        // The random UUID keeps the fake profile separate from the viewer's real one.
        this.profile = new GameProfile(entityUUID, buildPreviewName(viewer.method_5477().getString()));
        // Every "textures" property of the viewer's profile is copied over, so the clone shows the
        // viewer's skin.
        viewer.method_7334().getProperties().get("textures")
                .forEach(prop -> profile.getProperties().put("textures", prop));
    }

    public float getZoom() { return zoom; }

    public void setZoom(float zoom) { this.zoom = zoom; }

    // Player names are limited to 16 characters, so the base name is cut to leave room for the suffix
    private static String buildPreviewName(String playerName) {
        String suffix = "_prev";

        // With the five-character suffix, maxBase is 11, so "ExtremelyLongName1" becomes
        // "ExtremelyLo_prev", which is 16 characters; shorter names are kept whole.
        int maxBase = 16 - suffix.length();
        String base = playerName.length() > maxBase
                ? playerName.substring(0, maxBase)
                : playerName;

        return base + suffix;
    }

    public void sendArmorCosmetic(class_1304 slot, class_1799 item) {
        // The equipment update targets the clone's entity id, so only the viewer sees the item in
        // that slot.
        viewer.field_13987.method_14364(new class_2744(entityId, List.of(Pair.of(slot, item))));
    }

    public void updateCameraZoom(class_3222 player) {
        class_1531 cam = WardrobeTask.getCameraStand(player);
        // Without a camera stand for this player, nothing is moved or sent.
        if (cam == null) return;

        Wardrobe wardrobe = Main.instance.wardrobeManager.getWardrobe();
        Location base = wardrobe.viewPreview;

        // This builds a horizontal unit vector from viewPreview toward spawnPreview; the Y
        // difference is ignored.
        double dx = wardrobe.spawnPreview.x - base.x;
        double dz = wardrobe.spawnPreview.z - base.z;
        double len = Math.sqrt(dx * dx + dz * dz);

        double nx = dx / len;
        double nz = dz / len;

        // The camera sits zoom blocks back from viewPreview, away from the clone. With base
        // (0,64,0), spawn (3,64,4) and zoom 2, the length is 5, n is (0.6,0.8) and the camera ends
        // at (-1.2,64,-1.6); a negative zoom moves it toward the clone.
        double newX = base.x - nx * zoom;
        double newY = base.y;
        double newZ = base.z - nz * zoom;

        cam.method_5814(newX, newY, newZ);

        // After the stand is moved on the server, a packet built from the stand is sent to this
        // player.
        player.field_13987.method_14364(new class_2777(cam));
    }

    public void syncDisplaysToClone(int[] displayEntityIds) {
        // An empty id array returns early, so no passengers packet is sent.
        if (displayEntityIds.length == 0) return;
        // The display entities are given to the clone's entity id, and only for this viewer.
        viewer.field_13987.method_14364(PacketFactory.createPassengersPacket(entityId, displayEntityIds));
    }

    public void unsyncDisplaysFromClone(int[] displayEntityIds, int realPlayerId) {
        if (displayEntityIds.length == 0) return;
        // The displays go back to the real player's entity id, which undoes syncDisplaysToClone.
        viewer.field_13987.method_14364(PacketFactory.createPassengersPacket(realPlayerId, displayEntityIds));
    }

    public void spawn() {
        // The player-info entry goes out first, so the client already has the profile for
        // entityUUID when the entity carrying that UUID arrives.
        viewer.field_13987.method_14364(buildPlayerInfoPacket());
        viewer.field_13987.method_14364(new class_2604(
                entityId, entityUUID,
                x, y, z,
                0f, yaw,
                class_1299.field_6097,
                0,
                class_243.field_1353,
                yaw
        ));
        // The metadata is sent after the spawn, because it refers to the entity id just created.
        viewer.field_13987.method_14364(buildMetadataPacket());

        byte packedYaw = packYaw(yaw);
        // Body yaw and head yaw are set separately from the same packed byte, so both face the
        // spawn direction.
        viewer.field_13987.method_14364(new class_2684.class_2687(entityId, packedYaw, (byte) 0, false));
        viewer.field_13987.method_14364(PacketFactory.createRotateHeadPacket(entityId, packedYaw));
    }

    public void rotate(float deltaYaw) {
        // Java's float remainder keeps the sign, so turning left from 10° by -30° gives -20°; the
        // byte wrap in packYaw treats that the same as 340°.
        yaw = (yaw + deltaYaw) % 360f;
        byte packedYaw = packYaw(yaw);
        viewer.field_13987.method_14364(PacketFactory.createRotateHeadPacket(entityId, packedYaw));
        viewer.field_13987.method_14364(new class_2684.class_2687(entityId, packedYaw, (byte) 0, false));

        // A third packet with zero shorts repeats the same packed yaw.
        viewer.field_13987.method_14364(new class_2684.class_2686(
                entityId, (short) 0, (short) 0, (short) 0, packedYaw, (byte) 0, false));
    }

    public void destroy() {
        // The entity is removed by its id first, and then its profile entry is dropped by UUID;
        // together these undo both halves of spawn.
        viewer.field_13987.method_14364(new class_2716(new int[]{entityId}));
        viewer.field_13987.method_14364(new class_7828(List.of(entityUUID)));
    }

    private class_2739 buildMetadataPacket() {
        byte modelParts = 0;
        // The mask of every model part is OR-ed into one byte, so all skin layers are shown on the
        // clone.
        for (class_1664 part : class_1664.values()) {
            modelParts |= part.method_7430();
        }

        List<class_2945.class_7834<?>> data = new ArrayList<>();
        // A single tracked-data entry is sent, keyed by the id exposed through PlayerAccessor.
        data.add(class_2945.class_7834.method_46360(
                PlayerAccessor.getModelCustomisationId(), modelParts
        ));
        return new class_2739(entityId, data);
    }

    public class_2703 buildPlayerInfoPacket() {
        return PlayerInfoPacketFactory.createAddPlayer(
                entityUUID,
                profile,
                viewer.field_13974.method_14257(),
                0,
                class_2561.method_43470(profile.getName())
        );
    }

    private static byte packYaw(float yaw) {
        // Degrees are scaled to 256ths of a turn and cast to a byte, which keeps the low 8 bits.
        // For example, 90° becomes 64, and 270° becomes 192, which is stored as -64, the same
        // angle.
        return (byte) class_3532.method_15375(yaw * 256f / 360f);
    }

    // Fake entity ids count down from near the top of the int range
    private static final AtomicInteger ID_COUNTER = new AtomicInteger(Integer.MAX_VALUE - 200000);

    private static int generateFakeId() {
        return ID_COUNTER.getAndDecrement();
    }

    public int getEntityId() { return entityId; }
    public UUID getEntityUUID() { return entityUUID; }
    public float getYaw() { return yaw; }
}

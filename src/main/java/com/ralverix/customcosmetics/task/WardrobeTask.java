/*
 * Runs periodically to manage the wardrobe area: it finds each online player's position against
 * the configured box, builds a preview clone and a client-only camera stand when they step in,
 * spins the clone and keeps cosmetics on it while they stay, and tears it all down when they sneak
 * or leave. insidePlayers remembers who was inside on the last run, so entry and exit each fire
 * once. onSelfView and onCameraReturn must pair up; the second undoes the clone, registry entry,
 * camera and stand the first set up. Nothing runs until the wardrobe manager reports it is
 * configured.
 */
package com.ralverix.customcosmetics.task;

import com.ralverix.customcosmetics.Main;
import com.ralverix.customcosmetics.build.Cosmetic;
import com.ralverix.customcosmetics.build.Location;
import com.ralverix.customcosmetics.build.Wardrobe;
import com.ralverix.customcosmetics.build.WardrobePreviewPlayer;
import com.ralverix.customcosmetics.enums.CosmeticType;
import com.ralverix.customcosmetics.packet.CosmeticBackPackSyncPacket;
import com.ralverix.customcosmetics.packet.CosmeticSyncPacket;
import com.ralverix.customcosmetics.utils.ArmorPacketSender;
import com.ralverix.customcosmetics.utils.CosmeticDisplay;
import com.ralverix.customcosmetics.utils.FabricRunnable;
import com.ralverix.customcosmetics.utils.MapUtils;
import com.ralverix.customcosmetics.utils.WardrobeRegistry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2604;
import net.minecraft.class_2684;
import net.minecraft.class_2716;
import net.minecraft.class_2734;
import net.minecraft.class_2739;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_5894;

public class WardrobeTask extends FabricRunnable {
    /**
     * UUIDs that were inside the box on the last run; used to detect the edge of entering and
     * leaving.
     */
    private final Set<UUID> insidePlayers = new HashSet<>();
    /**
     * Starting yaw per player, taken from spawnPreview on entry and dropped on exit. Only run
     * writes it here; rotation reads the preview's own yaw.
     */
    private final Map<UUID, Float> cloneYaw = new HashMap<>();
    /**
     * Keyed by player object, not UUID; the entry is only removed in onCameraReturn, which also
     * runs when a player in the wardrobe leaves the server.
     */
    private final Map<class_3222, class_1531> armorStands = new HashMap<>();

    /**
     * Amount passed to preview.rotate on each run, so the clone turns steadily by this step per
     * tick of the task.
     */
    private static final float ROTATION_SPEED = 2f;

    /**
     * Set by the constructor; getCameraStand reads it statically, so a WardrobeTask must be built
     * before that call.
     */
    public static WardrobeTask INSTANCE;

    public WardrobeTask() {
        INSTANCE = this;
    }

    @Override
    public void run() {
        if (!Main.instance.wardrobeManager.isConfigured()) return;

        Wardrobe wardrobe = Main.instance.wardrobeManager.getWardrobe();
        Location pos1 = wardrobe.pos1;
        Location pos2 = wardrobe.pos2;
        Location spawnPreview = wardrobe.spawnPreview;
        Location viewPreview = wardrobe.viewPreview;
        Location leftPreview = wardrobe.leftPreview;

        // pos1 and pos2 may be any two opposite corners; taking min and max per axis makes the
        // test order-free. For example, pos1 (10, 64, 5) and pos2 (0, 70, 15) give the box x
        // 0..10, y 64..70, z 5..15.
        double minX = Math.min(pos1.x, pos2.x);
        double minY = Math.min(pos1.y, pos2.y);
        double minZ = Math.min(pos1.z, pos2.z);
        double maxX = Math.max(pos1.x, pos2.x);
        double maxY = Math.max(pos1.y, pos2.y);
        double maxZ = Math.max(pos1.z, pos2.z);

        for (class_3222 player : Main.instance.server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();
            class_243 pos = player.method_19538();

            // Bounds are inclusive, so a player standing exactly on a face counts as inside.
            boolean isInside = pos.field_1352 >= minX && pos.field_1352 <= maxX &&
                               pos.field_1351 >= minY && pos.field_1351 <= maxY &&
                               pos.field_1350 >= minZ && pos.field_1350 <= maxZ;

            if (isInside) {
                // Sneaking inside exits at once: the player is teleported to leftPreview and torn
                // down. On the next run they are outside, and insidePlayers no longer holds them,
                // so onCameraReturn does not run a second time.
                if (player.method_5715()) {
                    insidePlayers.remove(uuid);
                    cloneYaw.remove(uuid);
                    teleport(player, leftPreview);
                    onCameraReturn(player);
                    continue;
                }

                // Only the first run inside builds the clone and camera; later runs skip straight
                // to rotation.
                if (!insidePlayers.contains(uuid)) {
                    insidePlayers.add(uuid);
                    cloneYaw.put(uuid, spawnPreview.yaw);
                    onSelfView(player, spawnPreview, viewPreview);
                }

                rotateClone(player, uuid);

            } else {
                // Leaving by walking out (or being pushed or teleported out) tears the clone and
                // camera stand down as sneaking does, once, for a player who was inside.
                if (insidePlayers.remove(uuid)) onCameraReturn(player);
                // Removed even for players who were never inside, which is harmless for an absent
                // key.
                cloneYaw.remove(uuid);
            }
        }
    }

    /**
     * Brings the player's cosmetics in line with the given clone yaw:
     *  - display entities are rotated and remounted
     *  - WINGS via CosmeticSyncPacket
     *  - BACKPACK via CosmeticBackPackSyncPacket
     *  - armor cosmetics via the clone's equipment or ArmorPacketSender
     */
    private void syncCosmeticsToCloneYaw(class_3222 player, float yaw) {
        // Null when no clone exists; every packet below then targets the player's own UUID and
        // body instead.
        WardrobePreviewPlayer preview = WardrobeRegistry.getPreview(player.method_5667());

        Map<CosmeticType, CosmeticDisplay> displays = MapUtils.getAllDisplays(player.method_5667());

        boolean hasWings    = false;
        boolean hasBackpack = false;

        // With no displays there are no wings or backpack, so both flags stay false and the
        // unequip packets below fire when a clone exists.
        if (!displays.isEmpty()) {
            for (CosmeticDisplay display : displays.values()) {
                display.syncRotationImmediate(yaw);

                // WINGS and BACKPACK are also pushed via packets, addressed to the clone if there is one.
                CosmeticType type = display.getCosmetic().cosmeticType;
                if (type == CosmeticType.WINGS) {
                    hasWings = true;
                    ServerPlayNetworking.send(player, new CosmeticSyncPacket(
                            preview != null ? preview.getEntityUUID() : player.method_5667(),
                            true,
                            display.getCosmetic().item,
                            display.getCosmetic().offset.x,
                            display.getCosmetic().offset.y,
                            display.getCosmetic().offset.z,
                            5f, 0f, 180f, 1f
                    ));
                } else if (type == CosmeticType.BACKPACK) {
                    hasBackpack = true;
                    ServerPlayNetworking.send(player, new CosmeticBackPackSyncPacket(
                            preview != null ? preview.getEntityUUID() : player.method_5667(),
                            true,
                            display.getCosmetic().item,
                            display.getCosmetic().offset.x,
                            display.getCosmetic().offset.y,
                            display.getCosmetic().offset.z,
                            5f, 0f, 180f, 1f
                    ));
                }
            }

            // Remounting happens after each display's rotation has been synced.
            int[] allIds = MapUtils.getAllDisplayEntityIds(player.method_5667());
            if (preview != null) preview.syncDisplaysToClone(allIds);
            else CosmeticDisplay.resendMountAll(player, allIds);
        }

        // Armor cosmetics go onto the clone, or onto the player when there is no clone
        Map<CosmeticType, Cosmetic> armorCosmetics = MapUtils.getAllArmorCosmetics(player.method_5667());
        if (!armorCosmetics.isEmpty()) {
            if (preview != null) {
                for (Map.Entry<CosmeticType, Cosmetic> entry : armorCosmetics.entrySet()) {
                    class_1304 slot = ArmorPacketSender.toSlot(entry.getKey());
                    if (slot != null) preview.sendArmorCosmetic(slot, entry.getValue().item);
                }
            } else {
                ArmorPacketSender.send(player, armorCosmetics);
            }
        }

        // Without wings or a backpack, the clone gets unequipped packets for them.
        // Only sent when a clone exists.
        if (preview != null) {
            // Clears wings or backpack on the clone each run in which the player has none. The
            // stack is a placeholder item with zero offsets, and the equipped flag false is what
            // matters.
            if (!hasWings)
                ServerPlayNetworking.send(player, new CosmeticSyncPacket(
                        preview.getEntityUUID(), false, new class_1799(class_1802.field_8407),
                        0, 0, 0, 5f, 0f, 180f, 1f));
            if (!hasBackpack)
                ServerPlayNetworking.send(player, new CosmeticBackPackSyncPacket(
                        preview.getEntityUUID(), false, new class_1799(class_1802.field_8407),
                        0, 0, 0, 5f, 0f, 180f, 1f));
        }
    }

    /**
     * Any clone left in the registry is destroyed first, so a player never has two. The info
     * packet goes out before spawn(), and the registry entry is made after it, so later lookups
     * find the new clone.
     */
    public void onSelfView(class_3222 player, Location spawnPreview, Location viewPreview) {
        // Kill any stale clone first
        WardrobePreviewPlayer old = WardrobeRegistry.getPreview(player.method_5667());
        if (old != null) old.destroy();

        WardrobePreviewPlayer preview = new WardrobePreviewPlayer(player, spawnPreview);
        player.field_13987.method_14364(preview.buildPlayerInfoPacket());
        preview.spawn();
        WardrobeRegistry.enter(player.method_5667(), preview);

        // Mount cosmetic display entities onto clone
        int[] displayIds = MapUtils.getAllDisplayEntityIds(player.method_5667());
        preview.syncDisplaysToClone(displayIds);

        // Client-side armor stand placed at the view position
        class_1531 cameraStand = new class_1531(class_1299.field_6131, player.method_37908());
        cameraStand.method_5648(true);
        cameraStand.method_5875(true);
        cameraStand.method_36456(viewPreview.yaw);
        cameraStand.method_36457(viewPreview.pitch);

        // Spawns the stand on this client at the view position. The yaw is given twice, as body
        // yaw and as the final head yaw argument.
        player.field_13987.method_14364(new class_2604(
                cameraStand.method_5628(),
                cameraStand.method_5667(),
                viewPreview.x, viewPreview.y, viewPreview.z,
                viewPreview.pitch, viewPreview.yaw,
                class_1299.field_6131,
                0,
                cameraStand.method_18798(),
                viewPreview.yaw
        ));
        player.field_13987.method_14364(new class_2739(
                cameraStand.method_5628(), cameraStand.method_5841().method_46357()));

        // Points the client's class_2734 at the stand; onCameraReturn sends the same packet type
        // with the player itself to undo this.
        player.field_13987.method_14364(new class_2734(cameraStand));
        // Angles go as one byte each, at 256 steps per full turn. For example, yaw 90 gives 64,
        // and yaw 180 gives 128, which the byte cast turns into -128.
        player.field_13987.method_14364(new class_2684.class_2687(
                cameraStand.method_5628(),
                (byte) class_3532.method_15375(viewPreview.yaw   * 256f / 360f),
                (byte) class_3532.method_15375(viewPreview.pitch * 256f / 360f),
                false
        ));

        // Kept so that onCameraReturn can send the stand's id back to the client.
        armorStands.put(player, cameraStand);
    }

    /**
     * Returns null for a player who is not in the wardrobe, or who has already been torn down.
     */
    public static class_1531 getCameraStand(class_3222 player) {
        return INSTANCE.armorStands.get(player);
    }

    /**
     * Safe to call for a player with no clone or stand, since each step checks for null. It also
     * clears insidePlayers, so callers outside run stay consistent.
     */
    public void onCameraReturn(class_3222 player) {
        insidePlayers.remove(player.method_5667());
        WardrobePreviewPlayer preview = WardrobeRegistry.getPreview(player.method_5667());
        if (preview != null) {
            int[] displayIds = MapUtils.getAllDisplayEntityIds(player.method_5667());
            // Displays are handed back to the player's own entity id before the clone is
            // destroyed; after destroy there would be no clone to detach them from.
            preview.unsyncDisplaysFromClone(displayIds, player.method_5628());
            preview.destroy();
        }
        WardrobeRegistry.exit(player.method_5667());

        player.field_13987.method_14364(new class_2734(player));

        // Removing the entry here is the only cleanup of armorStands.
        class_1531 armorStand = armorStands.remove(player);
        if (armorStand != null)
            player.field_13987.method_14364(new class_2716(armorStand.method_5628()));
    }

    /**
     * Does nothing until onSelfView has registered a clone for this UUID.
     */
    private void rotateClone(class_3222 player, UUID uuid) {
        WardrobePreviewPlayer preview = WardrobeRegistry.getPreview(uuid);
        if (preview == null) return;

        preview.rotate(ROTATION_SPEED);

        // The yaw is read back after rotate, so cosmetics follow the new angle, not the previous
        // one.
        float yaw = preview.getYaw();

        // Keep the cosmetics in step with the clone's rotation
        syncCosmeticsToCloneYaw(player, yaw);

        // Hint text is re-sent every run so that it stays on screen while the player remains
        // inside.
        player.field_13987.method_14364(new class_5894(
                class_2561.method_43470("§e[PUNCH] §fBROWSE  §e[SCROLL] §fZOOM  §e[SHIFT] §fEXIT")
        ));
    }

    /**
     * Moves the player to the given location's world, coordinates and facing; the empty set passes
     * no flags to the teleport call.
     */
    private void teleport(class_3222 player, Location loc) {
        player.method_48105(
                (class_3218) loc.world,
                loc.x, loc.y, loc.z,
                Set.of(),
                loc.yaw, loc.pitch
        );
    }
}

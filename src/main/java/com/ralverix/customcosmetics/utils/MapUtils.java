/*
 * Keeps the cosmetics each player has equipped, in two static maps keyed by player UUID. WINGS and
 * BACKPACK are stored in displays as CosmeticDisplay objects; every other type is stored in
 * armorCosmetics as the Cosmetic itself. equip and unequip choose the path by ENTITY_TYPES. On the
 * display path, a CosmeticSyncPacket or CosmeticBackPackSyncPacket goes to every online player,
 * with true on equip and false on unequip. On the armor path, unequip sends the player's real slot
 * item back. reloadCleanup empties both maps for all players, and clearPlayer does so for one.
 */
package com.ralverix.customcosmetics.utils;

import com.mojang.datafixers.util.Pair;
import com.ralverix.customcosmetics.Main;
import com.ralverix.customcosmetics.build.Cosmetic;
import com.ralverix.customcosmetics.build.WardrobePreviewPlayer;
import com.ralverix.customcosmetics.enums.CosmeticType;
import com.ralverix.customcosmetics.packet.CosmeticBackPackSyncPacket;
import com.ralverix.customcosmetics.packet.CosmeticSyncPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2744;
import net.minecraft.class_3222;

public class MapUtils {

    // Cosmetics que usan display entity (item flotante)
    private static final Map<UUID, Map<CosmeticType, CosmeticDisplay>> displays = new HashMap<>();

    // Cosmetics de armadura (usa ClientboundSetEquipmentPacket)
    private static final Map<UUID, Map<CosmeticType, Cosmetic>> armorCosmetics = new HashMap<>();

    // Tipos que usan display entity en lugar de ClientboundSetEquipmentPacket
    private static final Set<CosmeticType> ENTITY_TYPES = Set.of(
            CosmeticType.WINGS,
            CosmeticType.BACKPACK
    );

    // ── Equip ────────────────────────────────────────────────────────────────

    public static void equip(class_3222 player, Cosmetic cosmetic) {
        // Any type outside ENTITY_TYPES takes the armor path, including types that toSlot maps to
        // null; those are stored but never produce a slot packet.
        if (ENTITY_TYPES.contains(cosmetic.cosmeticType)) {
            equipDisplay(player, cosmetic);
        } else {
            equipArmor(player, cosmetic);
        }
    }

    /**
     * Unequipping the same type first destroys the old display and sends its removal before the
     * new add is sent. Without it, put would overwrite the old CosmeticDisplay and no destroy
     * would be sent for it.
     */
    private static void equipDisplay(class_3222 player, Cosmetic cosmetic) {
        // Si es un cosmético de cuerpo (WINGS, BACKPACK), quitar el anterior del mismo tipo
        unequipDisplay(player, cosmetic.cosmeticType);

        // Enviar a TODOS los jugadores del servidor.
        if (cosmetic.cosmeticType == CosmeticType.WINGS) {
            // The packet carries the wearer's UUID, the true flag, the item and cosmetic.offset
            // split into x, y and z, followed by the fixed values that unequipDisplay also sends.
            for (class_3222 onlinePlayer : Main.instance.server.method_3760().method_14571())
                ServerPlayNetworking.send(onlinePlayer,
                        new CosmeticSyncPacket(player.method_5667(), true, cosmetic.item, cosmetic.offset.x, cosmetic.offset.y, cosmetic.offset.z,
                                5.0F, 0.0F, 180.0F, 1.0f));
        } else if (cosmetic.cosmeticType == CosmeticType.BACKPACK) {
            for (class_3222 onlinePlayer : Main.instance.server.method_3760().method_14571())
                ServerPlayNetworking.send(onlinePlayer,
                        new CosmeticBackPackSyncPacket(player.method_5667(), true, cosmetic.item, cosmetic.offset.x, cosmetic.offset.y, cosmetic.offset.z,
                                5.0F, 0.0F, 180.0F, 1.0f));
        }

        // The constructor only positions the new display; nothing here calls spawn. put cannot
        // replace a live display of the same type because unequipDisplay removed it above.
        CosmeticDisplay display = new CosmeticDisplay(player, cosmetic);
        displays.computeIfAbsent(player.method_5667(), k -> new EnumMap<>(CosmeticType.class))
                .put(cosmetic.cosmeticType, display);

        // Runs after put, so the id list includes the display just added along with any other
        // display type the player still has.
        int[] allIds = getAllDisplayEntityIds(player.method_5667());
        CosmeticDisplay.resendMountAll(player, allIds);
    }

    /**
     * Only records the cosmetic, replacing any earlier one of the same type; no packet is sent
     * here.
     */
    private static void equipArmor(class_3222 player, Cosmetic cosmetic) {
        armorCosmetics.computeIfAbsent(player.method_5667(), k -> new EnumMap<>(CosmeticType.class))
                .put(cosmetic.cosmeticType, cosmetic);
    }

    // ── Cleanup (reload) ──────────────────────────────────────────────────────

    /**
     * Devuelve la armadura real al cliente.
     */
    public static void reloadCleanup() {
        // Entity displays
        for (Map<CosmeticType, CosmeticDisplay> playerDisplays : displays.values())
            playerDisplays.values().forEach(CosmeticDisplay::destroy);
        // Cleared only after every display has been destroyed, so each display gets exactly one
        // removal.
        displays.clear();

        // Armadura: enviar los items reales del inventario para limpiar el override
        for (Map.Entry<UUID, Map<CosmeticType, Cosmetic>> entry : armorCosmetics.entrySet()) {
            // Players not online are skipped, but their entries are still dropped by the clear
            // below.
            class_3222 player = Main.instance.server.method_3760().method_14602(entry.getKey());
            if (player == null) continue;

            List<Pair<class_1304, class_1799>> slots = new ArrayList<>();
            for (CosmeticType type : entry.getValue().keySet()) {
                class_1304 slot = ArmorPacketSender.toSlot(type);
                if (slot == null) continue;
                // Sends the item the player actually holds in that slot from method_6118; types
                // without a slot add nothing, and a player with no slot pairs gets no packet.
                slots.add(Pair.of(slot, player.method_6118(slot)));
            }
            if (!slots.isEmpty())
                player.method_51469().method_14178().method_18751(player, new class_2744(player.method_5628(), slots));
        }
        armorCosmetics.clear();
    }

    // ── Unequip ───────────────────────────────────────────────────────────────

    public static void unequip(class_3222 player, CosmeticType type) {
        if (ENTITY_TYPES.contains(type)) {
            unequipDisplay(player, type);
        } else {
            unequipArmor(player, type);
        }
    }

    /**
     * Comprueba si el jugador tiene equipado un tipo específico de cosmético.
     * Funciona tanto para cosméticos de armadura como para display entities.
     */
    public static boolean hasEquipped(UUID player, CosmeticType type) {
        // Needs only the UUID, so it works for players without a loaded player object; an inner
        // map left empty by unequip still answers false.
        if (ENTITY_TYPES.contains(type)) {
            var map = displays.get(player);
            return map != null && map.containsKey(type);
        } else {
            var map = armorCosmetics.get(player);
            return map != null && map.containsKey(type);
        }
    }

    /**
     * Devuelve los entity IDs de todos los display entities activos del jugador.
     */
    public static int[] getAllDisplayEntityIds(UUID player) {
        var map = displays.get(player);
        // Never returns null: an unknown player or an empty map gives an empty array.
        if (map == null || map.isEmpty()) return new int[0];
        return map.values().stream().mapToInt(CosmeticDisplay::getEntityId).toArray();
    }

    private static void unequipDisplay(class_3222 player, CosmeticType type) {
        // Does nothing for an unknown player or a type not present. The inner map is kept even
        // when it becomes empty.
        Map<CosmeticType, CosmeticDisplay> map = displays.get(player.method_5667());
        if (map == null) return;
        CosmeticDisplay display = map.remove(type);

        if (display != null) {
            // Broadcast remove a TODOS los jugadores del servidor
            if (type == CosmeticType.WINGS) {
                // The removal reuses the old item but sends zero offsets and false.
                for (class_3222 onlinePlayer : Main.instance.server.method_3760().method_14571())
                    ServerPlayNetworking.send(onlinePlayer,
                            new CosmeticSyncPacket(player.method_5667(), false, display.getCosmetic().item,
                                    0.0F, 0.0F, 0.0F, 5.0F, 0.0F, 180.0F, 1.0f));
            } else if (type == CosmeticType.BACKPACK) {
                for (class_3222 onlinePlayer : Main.instance.server.method_3760().method_14571())
                    ServerPlayNetworking.send(onlinePlayer,
                            new CosmeticBackPackSyncPacket(player.method_5667(), false, display.getCosmetic().item,
                                    0.0F, 0.0F, 0.0F, 5.0F, 0.0F, 180.0F, 1.0f));
            }

            // Destroyed after the removal broadcast, and only if a display of that type existed.
            display.destroy();
        }
    }

    private static void unequipArmor(class_3222 player, CosmeticType type) {
        Map<CosmeticType, Cosmetic> map = armorCosmetics.get(player.method_5667());
        if (map == null) return;
        // Removing an absent type is harmless, and the manager call and the real-item packet still
        // follow. A player with no armor map at all returns before either of them.
        map.remove(type);

        Main.instance.playerEquippedManager.unequip(player.method_5667(), type);

        class_1304 slot = ArmorPacketSender.toSlot(type);
        // Types without a slot stop after the manager call, and no packet is sent for them.
        if (slot == null) return;

        class_1799 realItem = player.method_6118(slot);
        List<Pair<class_1304, class_1799>> slots = List.of(Pair.of(slot, realItem));

        // While the player is in the wardrobe, the same slot list also goes straight to the player
        // through field_13987, keyed to the preview entity's id, so the preview gets the real item
        // too.
        if (WardrobeRegistry.isInWardrobe(player.method_5667())) {
            WardrobePreviewPlayer wardrobePreviewPlayer = WardrobeRegistry.getPreview(player.method_5667());
            player.field_13987.method_14364(new class_2744(wardrobePreviewPlayer.getEntityId(), slots));
        }

        player.method_51469().method_14178().method_18751(player, new class_2744(player.method_5628(), slots));
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    public static Map<CosmeticType, CosmeticDisplay> getAllDisplays(UUID player) {
        // A present player gets the live EnumMap, so writes through it change this class's state.
        // An absent player gets Collections.emptyMap, which rejects writes.
        return displays.getOrDefault(player, Collections.emptyMap());
    }

    public static Map<CosmeticType, Cosmetic> getAllArmorCosmetics(UUID player) {
        return armorCosmetics.getOrDefault(player, Collections.emptyMap());
    }

    /**
     * Displays get their removal packets, but armor entries are just dropped without sending the
     * real items back, unlike reloadCleanup.
     */
    public static void clearPlayer(class_3222 player) {
        Map<CosmeticType, CosmeticDisplay> playerDisplays = displays.remove(player.method_5667());
        if (playerDisplays != null) playerDisplays.values().forEach(CosmeticDisplay::destroy);

        armorCosmetics.remove(player.method_5667());
    }
}

/*
 * Builds one class_2744 packet from a player's cosmetic map and sends it through the player's
 * method_51469 chain. Each entry whose type has a slot in toSlot adds a pair of that slot and the
 * cosmetic's item, keyed to the player's method_5628 id.
 */
package com.ralverix.customcosmetics.utils;

import com.mojang.datafixers.util.Pair;
import com.ralverix.customcosmetics.build.Cosmetic;
import com.ralverix.customcosmetics.enums.CosmeticType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2744;
import net.minecraft.class_3222;

public class ArmorPacketSender {

    public static void send(class_3222 player, Map<CosmeticType, Cosmetic> armorCosmetics) {
        List<Pair<class_1304, class_1799>> slots = new ArrayList<>();
        for (Map.Entry<CosmeticType, Cosmetic> entry : armorCosmetics.entrySet()) {
            class_1304 slot = toSlot(entry.getKey());
            if (slot == null) continue;
            slots.add(Pair.of(slot, entry.getValue().item));
        }
        // Types without a slot, such as WINGS or BACKPACK, were skipped above, so a map holding
        // only those, or an empty map, sends nothing.
        if (slots.isEmpty()) return;
        class_2744 packet = new class_2744(player.method_5628(), slots);
        player.method_51469().method_14178().method_18751(player, packet);
    }

    /**
     * Only HELMET, CHESTPLATE, LEGGINGS and BOOT get a slot; any other type returns null, and
     * MapUtils relies on that null to skip those types too.
     */
    public static class_1304 toSlot(CosmeticType type) {
        return switch (type) {
            case HELMET     -> class_1304.field_6169;
            case CHESTPLATE -> class_1304.field_6174;
            case LEGGINGS   -> class_1304.field_6172;
            case BOOT       -> class_1304.field_6166;
            default         -> null;
        };
    }
}

/*
 * Keeps the client's current CosmeticListPacket entries in one static list, which set replaces
 * with a copy.
 */
package com.ralverix.customcosmetics.client.storage;

import com.ralverix.customcosmetics.packet.CosmeticListPacket;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class CosmeticListStorage {
    private static List<CosmeticListPacket.CosmeticEntry> entries = new ArrayList<>();

    public static void set(List<CosmeticListPacket.CosmeticEntry> list) {
        entries = new ArrayList<>(list);
    }

    public static List<CosmeticListPacket.CosmeticEntry> getAll() {
        // Returns the stored list itself, so changes made by a caller, and a later clear, affect
        // everyone holding it.
        return entries;
    }

    public static List<CosmeticListPacket.CosmeticEntry> getByType(String type) {
        // Compares ignoring case, so "Hat" matches "HAT"; the result is a new unmodifiable list.
        return entries.stream().filter(e -> e.type().equalsIgnoreCase(type)).toList();
    }

    public static boolean isEmpty() {
        return entries.isEmpty();
    }

    public static void clear() {
        entries.clear();
    }
}

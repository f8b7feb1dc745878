/*
 * Static HashMap from a player UUID to that player's WardrobePreviewPlayer. enter replaces any
 * earlier preview for the same UUID, and exit on an unknown UUID does nothing. getPreview returns
 * null when absent, which is why MapUtils.unequipArmor checks isInWardrobe first.
 */
package com.ralverix.customcosmetics.utils;

import com.ralverix.customcosmetics.build.WardrobePreviewPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Registro global de jugadores que estan en preview del wardrobe.
 */
public class WardrobeRegistry {

    private static final Map<UUID, WardrobePreviewPlayer> activePreviews = new HashMap<>();

    public static void enter(UUID playerUUID, WardrobePreviewPlayer preview) {
        activePreviews.put(playerUUID, preview);
    }

    public static void exit(UUID playerUUID) {
        activePreviews.remove(playerUUID);
    }

    public static boolean isInWardrobe(UUID playerUUID) {
        return activePreviews.containsKey(playerUUID);
    }

    public static WardrobePreviewPlayer getPreview(UUID playerUUID) {
        return activePreviews.get(playerUUID);
    }
}

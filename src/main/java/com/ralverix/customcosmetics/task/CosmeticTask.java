/*
 * Runs periodically to re-send every online player's cosmetics so that clients keep them attached.
 * For each player, display entity mounts and armor cosmetics go either to the wardrobe clone or to
 * the player. The clone is used only when the player is in the wardrobe registry and a preview
 * object exists. Players with neither displays nor armor cosmetics get nothing.
 */
package com.ralverix.customcosmetics.task;

import com.ralverix.customcosmetics.Main;
import com.ralverix.customcosmetics.build.Cosmetic;
import com.ralverix.customcosmetics.build.WardrobePreviewPlayer;
import com.ralverix.customcosmetics.enums.CosmeticType;
import com.ralverix.customcosmetics.utils.ArmorPacketSender;
import com.ralverix.customcosmetics.utils.CosmeticDisplay;
import com.ralverix.customcosmetics.utils.FabricRunnable;
import com.ralverix.customcosmetics.utils.MapUtils;
import com.ralverix.customcosmetics.utils.WardrobeRegistry;

import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_3222;

public class CosmeticTask extends FabricRunnable {
    @Override public void run() {
        for (class_3222 player : Main.instance.server.method_3760().method_14571()) {
            boolean inWardrobe = WardrobeRegistry.isInWardrobe(player.method_5667());
            WardrobePreviewPlayer preview = WardrobeRegistry.getPreview(player.method_5667());

            Map<CosmeticType, CosmeticDisplay> displays = MapUtils.getAllDisplays(player.method_5667());
            if (!displays.isEmpty()) {
                int[] allIds = MapUtils.getAllDisplayEntityIds(player.method_5667());
                // Being marked in the wardrobe without a preview falls through to the player's own
                // body, the same as being outside.
                if (inWardrobe && preview != null) {
                    preview.syncDisplaysToClone(allIds);
                } else {
                    // Outside the wardrobe, all display ids are remounted on the player every run,
                    // not just changed ones.
                    CosmeticDisplay.resendMountAll(player, allIds);
                }
            }

            Map<CosmeticType, Cosmetic> armorCosmetics = MapUtils.getAllArmorCosmetics(player.method_5667());
            if (!armorCosmetics.isEmpty()) {
                if (inWardrobe && preview != null) {
                    for (Map.Entry<CosmeticType, Cosmetic> entry : armorCosmetics.entrySet()) {
                        // A cosmetic type with no armor slot gives null and is skipped for the
                        // clone.
                        class_1304 slot = ArmorPacketSender.toSlot(entry.getKey());
                        if (slot != null)
                            preview.sendArmorCosmetic(slot, entry.getValue().item);
                    }
                } else {
                    ArmorPacketSender.send(player, armorCosmetics);
                }
            }
        }
    }
}

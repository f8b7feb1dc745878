/*
 * Runs after each class_2828 packet is handled and realigns the player's cosmetic displays. A
 * player with no displays is skipped. In the wardrobe with a preview, the displays follow the
 * preview clone, and nothing is rotated or remounted here. Otherwise, each display gets an
 * extrapolated yaw when method_36172 is true. All display ids are then remounted once.
 */
package com.ralverix.customcosmetics.mixins;

import com.ralverix.customcosmetics.build.WardrobePreviewPlayer;
import com.ralverix.customcosmetics.enums.CosmeticType;
import com.ralverix.customcosmetics.utils.CosmeticDisplay;
import com.ralverix.customcosmetics.utils.MapUtils;
import com.ralverix.customcosmetics.utils.WardrobeRegistry;

import java.util.Map;

import net.minecraft.class_2828;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public class MixinServerGamePacketListenerImpl {

    @Shadow
    public class_3222 field_14140;

    @Inject(method = "method_12063", at = @At("TAIL"))
    private void onPlayerMove(class_2828 packet, CallbackInfo ci) {
        Map<CosmeticType, CosmeticDisplay> displays =
                MapUtils.getAllDisplays(field_14140.method_5667());
        if (displays.isEmpty()) return;

        int[] allIds = MapUtils.getAllDisplayEntityIds(field_14140.method_5667());

        // Both checks are needed: a player marked as in the wardrobe but with a null preview falls
        // through to the normal sync below.
        boolean inWardrobe = WardrobeRegistry.isInWardrobe(field_14140.method_5667());
        WardrobePreviewPlayer preview = WardrobeRegistry.getPreview(field_14140.method_5667());

        if (inWardrobe && preview != null) {
            preview.syncDisplaysToClone(allIds);
            return;
        }

        for (CosmeticDisplay display : displays.values()) {
            if (packet.method_36171()) {
            }

            if (packet.method_36172()) {
                // Extrapolate one step ahead using the last yaw change
                float currentYaw = field_14140.method_36454();
                float deltaYaw = currentYaw - field_14140.field_5982;
                // Example: a yaw of 90 now and 80 in field_5982 gives a delta of 10 and a
                // predicted yaw of 100.
                float predictedYaw = currentYaw + deltaYaw;

                display.syncRotationImmediate(predictedYaw);
            }
        }
        // Runs once per packet rather than once per display, even when no rotation was synced.
        CosmeticDisplay.resendMountAll(field_14140, allIds);
    }
}

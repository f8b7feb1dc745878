package com.ralverix.customcosmetics.mixins;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.ralverix.customcosmetics.enums.CosmeticType;
import com.ralverix.customcosmetics.utils.CosmeticDisplay;
import com.ralverix.customcosmetics.utils.MapUtils;

import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks into every Cobblemon Pokemon entity tick and, if a player is riding it,
 * syncs all active cosmetic displays to the Pokemon’s yaw and pitch plus a computed bank roll.
 */
@Mixin(targets = "com.cobblemon.mod.common.entity.pokemon.PokemonEntity")
public class MixinPokemonEntityRiding {

    /**
     * Runs at the end of the tick so the Pokemon's yaw, pitch and velocity for this tick are
     * already final.
     */
    @Inject(method = "method_5773", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        PokemonEntity self = (PokemonEntity)(Object)this;

        for (class_1297 passenger : self.method_5685()) {
            // Only server players carry cosmetics; other passengers, and the client's own player in
            // single-player, are skipped.
            if (!(passenger instanceof class_3222 player)) continue;

            Map<CosmeticType, CosmeticDisplay> displays =
                    MapUtils.getAllDisplays(player.method_5667());
            if (displays.isEmpty()) continue;

            float yaw   = self.method_36454();
            float pitch = self.method_36455();
            // Rotation is read once per rider, and every display of that rider gets the same
            // values.
            float roll  = computeBankRoll(self);

            for (CosmeticDisplay display : displays.values()) {
                display.syncRotationImmediate(yaw, pitch, roll);
            }

            // Mount packets are resent each tick after the rotation update so the client keeps
            // displays attached to the moving rider.
            CosmeticDisplay.resendMountAll(player, MapUtils.getAllDisplayEntityIds(player.method_5667()));
        }
    }

    // Roll from the sideways component of the velocity, clamped to +-25 degrees
    private static float computeBankRoll(PokemonEntity self) {
        class_243 motion = self.method_18798();
        // Degrees to radians.
        float yawRad = self.method_36454() * class_3532.field_29847;

        float forwardX = -class_3532.method_15374(yawRad);
        float forwardZ =  class_3532.method_15362(yawRad);
        // The right vector is the forward vector turned 90 degrees in the horizontal plane.
        float rightX   =  forwardZ;
        float rightZ   = -forwardX;

        double lateralSpeed = motion.field_1352 * rightX + motion.field_1350 * rightZ;
        // For example, a lateral speed of 0.5 gives -17.5 degrees, and 1.0 gives -35, clamped to
        // -25. A negative sign banks the model into the turn.
        return class_3532.method_15363((float)(-lateralSpeed * 35.0), -25f, 25f);
    }
}

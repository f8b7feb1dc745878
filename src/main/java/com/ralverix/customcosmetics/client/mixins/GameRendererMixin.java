/*
 * Mixin that cancels class_757's method_57796 at its start whenever the client's current screen is
 * one of four mod screens: the cosmetics screen, the collections menu, the collection detail
 * screen or the battle pass screen. With any other screen, or none, the method runs normally.
 */
package com.ralverix.customcosmetics.client.mixins;

import com.ralverix.customcosmetics.client.screen.BattlePassScreen;
import com.ralverix.customcosmetics.client.screen.CosmeticScreen;
import com.ralverix.customcosmetics.client.screen.collection.CollectionDetailScreen;
import com.ralverix.customcosmetics.client.screen.collection.CollectionsMenuScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class GameRendererMixin {

    @Inject(method = "method_57796", at = @At("HEAD"), cancellable = true)
    private void cancelBlurForCosmeticScreen(float delta, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // The test is instanceof, so subclasses of these screens cancel the call too.
        if (mc.field_1755 instanceof CosmeticScreen) {
            ci.cancel();
        }
        if(mc.field_1755 instanceof CollectionsMenuScreen || mc.field_1755 instanceof CollectionDetailScreen || mc.field_1755 instanceof BattlePassScreen) {
            ci.cancel();
        }
    }
}

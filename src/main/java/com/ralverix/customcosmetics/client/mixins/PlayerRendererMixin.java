/*
 * Attaches the back and backpack cosmetic layers to each class_1007 when its constructor finishes,
 * whatever the slim flag, so every constructed player renderer carries its own pair of layers.
 */
package com.ralverix.customcosmetics.client.mixins;

import com.ralverix.customcosmetics.client.layer.CosmeticBackLayer;
import com.ralverix.customcosmetics.client.layer.CosmeticBackPackLayer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_5617;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerRendererMixin {

    @Inject(method = "<init>", at = @At("TAIL"))
    private void addCosmeticLayer(class_5617.class_5618 context, boolean slim, CallbackInfo ci) {
        // Cast through Object because the mixin class does not extend the target type; the back
        // layer is added before the backpack layer.
        class_1007 self = (class_1007)(Object)this;
        self.method_4046(new CosmeticBackLayer(self));
        self.method_4046(new CosmeticBackPackLayer(self));
    }
}

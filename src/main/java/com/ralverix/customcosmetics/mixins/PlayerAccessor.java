/*
 * Static accessor returning the Byte-typed class_2940 key held in field_7518 of class_1657.
 */
package com.ralverix.customcosmetics.mixins;

import net.minecraft.class_1657;
import net.minecraft.class_2940;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1657.class)
public interface PlayerAccessor {
    @Accessor("field_7518")
    static class_2940<Byte> getModelCustomisationId() {
        throw new AssertionError();
    }
}

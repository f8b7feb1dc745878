/*
 * Static accessor returning the class_2940 key of the nested class_8113.class_8122 type, typed to
 * class_1799 and read from field_42423.
 */
package com.ralverix.customcosmetics.mixins;

import net.minecraft.class_1799;
import net.minecraft.class_2940;
import net.minecraft.class_8113;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_8113.class_8122.class)
public interface DisplayItemDisplayAccessor {
    @Accessor("field_42423")
    static class_2940<class_1799> getItemStackId() {
        throw new AssertionError();
    }
}

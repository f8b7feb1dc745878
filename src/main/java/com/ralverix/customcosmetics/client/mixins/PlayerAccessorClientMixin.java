/*
 * Accessor mixin exposing two static class_1657 fields, field_7518 and field_7488, as
 * class_2940<Byte> values through static getters.
 */
package com.ralverix.customcosmetics.client.mixins;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2940;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1657.class)
public interface PlayerAccessorClientMixin
{
    @Accessor("field_7518")
    static class_2940<Byte> getDATA_PLAYER_MODE_CUSTOMISATION() {
        // Mixin replaces this body when applied; the throw is reached only if the mixin was not
        // applied.
        throw new AssertionError();
    }

    @Accessor("field_7488")
    static class_2940<Byte> getDATA_PLAYER_MAIN_HAND() {
        throw new AssertionError();
    }
}

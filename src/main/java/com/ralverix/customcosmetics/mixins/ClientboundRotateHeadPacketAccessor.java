/*
 * Setters that overwrite the entity id and the head yaw byte of an existing class_2726, with
 * @Mutable allowing writes to final fields.
 */
package com.ralverix.customcosmetics.mixins;

import net.minecraft.class_2726;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2726.class)
public interface ClientboundRotateHeadPacketAccessor {
    @Mutable
    @Accessor("field_12437")
    void setEntityId(int id);

    @Mutable
    @Accessor("field_12436")
    void setYHeadRot(byte yaw);
}

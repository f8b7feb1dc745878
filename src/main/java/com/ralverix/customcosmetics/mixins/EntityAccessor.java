/*
 * Setters that write field_6034 and field_5979 of any class_1297 directly, with no other method of
 * the entity being called.
 */
package com.ralverix.customcosmetics.mixins;

import com.google.common.collect.ImmutableList;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1297.class)
public interface EntityAccessor {
    @Accessor("field_6034")
    void setVehicle(class_1297 vehicle);
    @Accessor("field_5979")
    void setPassengers(ImmutableList<class_1297> passengers);
}

/*
 * Getters and setters for the vehicle id and the passenger id array of a class_2752, so an
 * existing instance can be read and then rewritten in place.
 */
package com.ralverix.customcosmetics.mixins;

import net.minecraft.class_2752;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2752.class)
public interface ClientboundSetPassengersPacketAccessor {
    @Accessor("field_12594")
    int getVehicle();

    @Mutable @Accessor("field_12594")
    void setVehicle(int vehicle);

    /**
     * Returns the stored array reference itself, so changing its elements changes the instance
     * too.
     */
    @Accessor("field_12593")
    int[] getPassengers();

    @Mutable @Accessor("field_12593")
    void setPassengers(int[] passengers);
}

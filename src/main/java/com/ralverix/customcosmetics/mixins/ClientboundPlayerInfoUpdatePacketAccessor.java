/*
 * Setters that replace the entry list and the action set of a class_2703 instance; @Mutable lets
 * each setter write its field even if that field is declared final.
 */
package com.ralverix.customcosmetics.mixins;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_2703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2703.class)
public interface ClientboundPlayerInfoUpdatePacketAccessor {

    @Mutable
    @Accessor("field_12369")
    void setEntries(List<class_2703.class_2705> entries);
    @Mutable
    @Accessor("field_40698")
    void setActions(EnumSet<class_2703.class_5893> actions);

}

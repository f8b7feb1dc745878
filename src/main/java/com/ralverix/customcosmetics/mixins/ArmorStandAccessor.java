/*
 * Casting a class_1531 instance to this interface lets outside code call method_6922 and
 * method_6902 and read the static field_7107 key.
 */
package com.ralverix.customcosmetics.mixins;

import net.minecraft.class_1531;
import net.minecraft.class_2940;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1531.class)
public interface ArmorStandAccessor {
    @Invoker("method_6922")
    void invokeSetSmall(boolean val);

    @Invoker("method_6902")
    void invokeSetMarker(boolean val);

    /**
     * Mixin replaces this body when applied, so the AssertionError is thrown only if the mixin did
     * not load.
     */
    @Accessor("field_7107")
    static class_2940<Byte> getFlags() { throw new AssertionError(); }
}

/*
 * Static accessors on class_8113, each returning one typed class_2940 key: the billboard byte, the
 * translation and scale vectors, the left rotation quaternion and three interpolation integers.
 */
package com.ralverix.customcosmetics.mixins;

import net.minecraft.class_2940;
import net.minecraft.class_8113;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_8113.class)
public interface DisplayAccessor {
    /**
     * Each body below only throws; Mixin swaps in a read of the named static field, so the
     * AssertionError appears only if the mixin was not applied.
     */
    @Accessor("field_42368")
    static class_2940<Byte> getBillboardId() {
        throw new AssertionError();
    }

    @Accessor("field_42401")
    static class_2940<Vector3f> getTranslationId() {
        throw new AssertionError();
    }

    @Accessor("field_42403")
    static class_2940<Quaternionf> getLeftRotationId() {
        throw new AssertionError();
    }

    @Accessor("field_42402")
    static class_2940<Vector3f> getScaleId() {
        throw new AssertionError();
    }

    /**
     * This key and the next two are Integer-typed and cover the interpolation duration, the start
     * delta ticks and the position and rotation duration.
     */
    @Accessor("field_45113")
    static class_2940<Integer> getInterpolationDurationId() { throw new AssertionError(); }

    @Accessor("field_45112")
    static class_2940<Integer> getInterpolationStartDeltaTicksId() {
        throw new AssertionError();
    }

    @Accessor("field_45114")
    static class_2940<Integer> getPosRotInterpolationDurationId() {
        throw new AssertionError();
    }
}

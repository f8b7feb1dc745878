// Stand-in for Minecraft's RotationAxis (intermediary class_7833): rotations about the three axes.
package net.minecraft;

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
    /**
     * Every call reuses and returns one shared quaternion; the game makes a new one.
     */
    class_7833 field_40714 = new Quaternionf()::rotationX;
    class_7833 field_40716 = new Quaternionf()::rotationY;
    class_7833 field_40718 = new Quaternionf()::rotationZ;

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}

package com.ralverix.customcosmetics.build;

import net.minecraft.class_1937;
import net.minecraft.class_3218;

/**
 * A world and a position with its facing, as saved in wardrobe.yml.
 */
public class Location {
    /**
     * Held as the wider class_1937 type, although the constructor only accepts a class_3218.
     */
    public class_1937 world;
    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;

    public Location(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }
}

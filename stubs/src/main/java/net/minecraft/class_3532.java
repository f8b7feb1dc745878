// Stand-in for Minecraft's MathHelper (intermediary class_3532): the four helpers and the constant the mod uses.
package net.minecraft;

public class class_3532 {
    public static final float field_29847 = (float) (Math.PI / 180.0);

    public static int method_15375(double value) { return (int) Math.floor(value); }

    /**
     * Exact, unlike the game's table sine.
     */
    public static float method_15374(float value) { return (float) Math.sin(value); }

    public static float method_15362(float value) { return (float) Math.cos(value); }

    public static float method_15363(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }
}

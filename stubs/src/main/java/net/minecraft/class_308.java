// Stand-in for Minecraft's DiffuseLighting (intermediary class_308): lighting switches that do nothing here.
package net.minecraft;

public class class_308 {
    /**
     * Empty, unlike the game's lighting setup.
     */
    public static void method_34742() {}

    public static void method_24211() {}
}

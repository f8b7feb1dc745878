// Stand-in for Minecraft's ScreenHandlerType (intermediary class_3917): the two chest menu types.
package net.minecraft;

public record class_3917<T extends class_1703>(String id) {
    public static final class_3917<class_1703> field_17326 = new class_3917<>("minecraft:generic_9x3");
    public static final class_3917<class_1703> field_17327 = new class_3917<>("minecraft:generic_9x6");
}

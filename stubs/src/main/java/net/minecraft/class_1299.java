// Stand-in for Minecraft's EntityType (intermediary class_1299): an id and the height of the entities of that type.
package net.minecraft;

public record class_1299<T extends class_1297>(String id, float height) {
    public static final class_1299<class_1657> field_6097 = new class_1299<>("minecraft:player", 1.8f);
    public static final class_1299<class_8113.class_8122> field_42456 = new class_1299<>("minecraft:item_display", 0f);
    public static final class_1299<class_1531> field_6131 = new class_1299<>("minecraft:armor_stand", 1.975f);
}

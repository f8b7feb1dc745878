// Stand-in for Minecraft's Items (intermediary class_1802) and the item registry: the items the mod names, by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1802 {
    /**
     * Holds only the items listed below, so byId gives null for any other id, whereas Minecraft's
     * item registry gives air for an unknown id.
     */
    private static final Map<class_2960, class_1792> REGISTRY = new HashMap<>();

    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_8871 = register("gray_stained_glass_pane");
    public static final class_1792 field_8077 = register("barrier");
    public static final class_1792 field_8743 = register("iron_helmet");
    public static final class_1792 field_8523 = register("iron_chestplate");
    public static final class_1792 field_8396 = register("iron_leggings");
    public static final class_1792 field_8660 = register("iron_boots");
    public static final class_1792 field_8833 = register("elytra");
    public static final class_1792 field_8106 = register("chest");
    public static final class_1792 field_8107 = register("arrow");
    public static final class_1792 field_8407 = register("paper");
    public static final class_1792 field_8371 = register("iron_sword");
    public static final class_1792 field_8463 = register("golden_apple");
    public static final class_1792 field_8477 = register("diamond");
    public static final class_1792 field_8634 = register("ender_pearl");
    public static final class_1792 field_8894 = register("blaze_rod");
    public static final class_1792 field_8687 = register("emerald");
    public static final class_1792 field_8448 = register("name_tag");
    public static final class_1792 field_8137 = register("nether_star");
    public static final class_1792 field_8840 = register("dragon_egg");
    public static final class_1792 field_8288 = register("totem_of_undying");
    public static final class_1792 field_8494 = register("gold_block");
    public static final class_1792 field_8668 = register("beacon");
    public static final class_1792 field_8603 = register("diamond_block");
    public static final class_1792 field_8545 = register("shulker_box");
    public static final class_1792 field_8090 = register("turtle_helmet");
    public static final class_1792 field_8140 = register("conduit");
    public static final class_1792 field_8207 = register("heart_of_the_sea");
    public static final class_1792 field_8547 = register("trident");
    public static final class_1792 field_22022 = register("netherite_sword");
    public static final class_1792 field_8802 = register("diamond_sword");
    public static final class_1792 field_8598 = register("enchanted_book");
    public static final class_1792 field_22020 = register("netherite_ingot");
    public static final class_1792 field_8791 = register("wither_skeleton_skull");
    public static final class_1792 field_8733 = register("emerald_block");
    public static final class_1792 field_8175 = register("saddle");
    public static final class_1792 field_8712 = register("dragon_head");
    public static final class_1792 field_22025 = register("netherite_axe");
    public static final class_1792 field_23256 = register("lodestone");
    public static final class_1792 field_22421 = register("crying_obsidian");
    public static final class_1792 field_23847 = register("gilded_blackstone");
    public static final class_1792 field_22019 = register("ancient_debris");
    public static final class_1792 field_22018 = register("netherite_block");
    public static final class_1792 field_22027 = register("netherite_helmet");

    private static class_1792 register(String path) {
        class_1792 item = new class_1792(class_2960.method_60656(path));
        REGISTRY.put(item.id(), item);
        return item;
    }

    /** The item registered under the id, or null. */
    public static class_1792 byId(class_2960 id) { return REGISTRY.get(id); }
}

/*
 * Loads five cosmetic files through TestGame.cosmetics and checks what the manager keeps. A file
 * with no type, or with the unrecognised type 'cape', is left out, while one whose item id is
 * unknown still loads with an empty item. The full wings file shows the fields read: name, display
 * name with its & codes kept, type in any case, an item string with id and count, and a three-part
 * offset.
 */
package com.ralverix.customcosmetics.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralverix.customcosmetics.Main;
import com.ralverix.customcosmetics.TestGame;
import com.ralverix.customcosmetics.build.Cosmetic;
import com.ralverix.customcosmetics.enums.CosmeticType;

import java.util.List;

import net.minecraft.class_1802;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class CosmeticManagerTest {

    @Test
    void filesLoadWithTheirFieldsAndBadOnesAreSkippedOrLoadWithoutItem() {
        TestGame.cosmetics(
                "wings.yml", """
                        name: angel_wings
                        display-name: "&fAngel Wings"
                        type: Wings
                        item: '{"id": "minecraft:elytra", "count": 2}'
                        offset: { x: 0.5, y: -0.25, z: 1.5 }
                        """,
                "helmet.yml", TestGame.cosmetic("crown", "helmet", "iron_helmet"),
                "notype.yml", "name: no_type\nitem: '{\"id\": \"minecraft:elytra\"}'\n",
                "unknown.yml", TestGame.cosmetic("cape", "cape", "elytra"),
                "baditem.yml", TestGame.cosmetic("broken", "backpack", "no_such_item"));
        CosmeticManager manager = Main.instance.cosmeticManager;

        // Sorted so the check does not depend on the manager's order; three of the five files
        // load.
        assertEquals(List.of("angel_wings", "broken", "crown"),
                manager.getAllCosmetics().stream().map(c -> c.nameIdentifier).sorted().toList());
        assertFalse(manager.exists("no_type"));
        assertFalse(manager.exists("cape"));

        Cosmetic wings = manager.getCosmetic("angel_wings");
        assertEquals("&fAngel Wings", wings.displayName);
        assertEquals(CosmeticType.WINGS, wings.cosmeticType);
        assertEquals(class_1802.field_8833, wings.item.method_7909());
        // Count 2 from the item string is kept on the stack.
        assertEquals(2, wings.item.method_7947());
        assertEquals(new Vector3f(0.5f, -0.25f, 1.5f), wings.offset);

        Cosmetic crown = manager.getCosmetic("crown");
        assertEquals(CosmeticType.HELMET, crown.cosmeticType);
        assertEquals(class_1802.field_8743, crown.item.method_7909());

        Cosmetic broken = manager.getCosmetic("broken");
        assertEquals(CosmeticType.BACKPACK, broken.cosmeticType);
        // The unknown item id leaves an empty stack rather than dropping the cosmetic.
        assertTrue(broken.item.method_7960());
    }
}

/*
 * Checks that an equipped helmet cosmetic reaches its wearer as a class_2744 packet on every run
 * of the task, in place of the real item in field_6169. It also checks that unequipping sends that
 * real item back in a single packet and empties the wearer's armour cosmetics.
 */
package com.ralverix.customcosmetics.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.datafixers.util.Pair;
import com.ralverix.customcosmetics.Main;
import com.ralverix.customcosmetics.TestGame;
import com.ralverix.customcosmetics.enums.CosmeticType;
import com.ralverix.customcosmetics.utils.MapUtils;

import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2744;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class CosmeticTaskTest {

    /**
     * Keeps only the class_2744 packets whose id is p's own entity id, so packets about other
     * entities are not counted.
     */
    private static List<class_2744> equipment(class_3222 p) {
        return p.field_13987.sent.stream().filter(class_2744.class::isInstance).map(class_2744.class::cast)
                .filter(e -> e.id() == p.method_5628()).toList();
    }

    @Test
    void anArmourCosmeticIsShownOnEveryRunAndUnequippingSendsTheRealItem() {
        // The type "HeLmEt", in mixed case, still ends up as HELMET, which the later unequip of
        // CosmeticType.HELMET relies on.
        TestGame.cosmetics("h.yml", TestGame.cosmetic("h", "HeLmEt", "iron_helmet"));
        class_3222 p = TestGame.join(0);
        class_1799 real = new class_1799(class_1802.field_8090);
        p.method_5673(class_1304.field_6169, real);

        TestGame.tick(1);
        MapUtils.equip(p, Main.instance.cosmeticManager.getCosmetic("h"));
        TestGame.tick(3);
        List<class_2744> shown = equipment(p);
        // Three ticks give three packets, each with one entry: field_6169 holding a field_8743
        // item, not the field_8090 item set on the player.
        assertEquals(3, shown.size(), "one per run");
        for (class_2744 packet : shown) {
            assertEquals(1, packet.equipment().size());
            assertEquals(class_1304.field_6169, packet.equipment().get(0).getFirst());
            assertSame(class_1802.field_8743, packet.equipment().get(0).getSecond().method_7909());
        }

        // Clearing the list first means only packets caused by the unequip are checked.
        p.field_13987.sent.clear();
        MapUtils.unequip(p, CosmeticType.HELMET);
        TestGame.tick(2);
        // Exactly one packet follows, and it carries the real item set at the start.
        assertEquals(List.of(new class_2744(p.method_5628(), List.of(Pair.of(class_1304.field_6169, real)))), equipment(p));
        assertTrue(MapUtils.getAllArmorCosmetics(p.method_5667()).isEmpty());
    }
}

/*
 * Checks two effects of MapUtils. Equipping and unequipping wings or a backpack sends a sync
 * payload about the wearer to every online player. A cosmetic display's position sync sends
 * movement deltas that follow its owner.
 */
package com.ralverix.customcosmetics.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralverix.customcosmetics.Main;
import com.ralverix.customcosmetics.TestGame;
import com.ralverix.customcosmetics.enums.CosmeticType;
import com.ralverix.customcosmetics.packet.CosmeticBackPackSyncPacket;
import com.ralverix.customcosmetics.packet.CosmeticSyncPacket;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_2658;
import net.minecraft.class_2684;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class MapUtilsTest {

    @Test
    void wingsAndBackpackAreSyncedToEveryOnlinePlayerOnEquipAndUnequip() {
        TestGame.cosmetics("w.yml", TestGame.cosmetic("w", "wings", "elytra"), "b.yml", TestGame.cosmetic("b", "backpack", "chest"));
        class_3222 wearer = TestGame.join(0);
        // A second player is joined so that the payloads are shown to reach players other than the
        // wearer.
        TestGame.join(0);
        UUID id = wearer.method_5667();

        MapUtils.equip(wearer, Main.instance.cosmeticManager.getCosmetic("w"));
        MapUtils.equip(wearer, Main.instance.cosmeticManager.getCosmetic("b"));
        MapUtils.unequip(wearer, CosmeticType.WINGS);
        MapUtils.unequip(wearer, CosmeticType.BACKPACK);

        List<class_3222> online = TestGame.GAME.server.method_3760().method_14571();
        // The count includes one player beyond the two joined here, and every one of them is
        // checked.
        assertEquals(3, online.size());
        for (class_3222 player : online) {
            // Unwraps each class_2658 payload and keeps only the two sync types about the wearer's
            // UUID, written as text: type, equipped flag, stack and offsetY.
            List<String> got = player.field_13987.sent.stream().filter(class_2658.class::isInstance)
                    .map(p -> ((class_2658) p).payload())
                    .map(p -> p instanceof CosmeticSyncPacket s && s.uuid().equals(id) ? "wings " + s.equipped() + " " + s.stack() + " " + s.offsetY()
                            : p instanceof CosmeticBackPackSyncPacket b && b.uuid().equals(id) ? "backpack " + b.equipped() + " " + b.stack() + " " + b.offsetY()
                            : null)
                    .filter(Objects::nonNull).toList();
            // Order follows the calls; offsetY is 0.2 while equipped and 0.0 after unequipping,
            // and the stack names the same item in both cases.
            assertEquals(List.of("wings true 1 minecraft:elytra 0.2", "backpack true 1 minecraft:chest 0.2",
                    "wings false 1 minecraft:elytra 0.0", "backpack false 1 minecraft:chest 0.0"), got);
        }
    }

    @Test
    void aDisplaysPositionSyncMovesItByWhatItsOwnerMoved() {
        TestGame.cosmetics("w.yml", TestGame.cosmetic("w", "wings", "elytra"));
        class_3222 wearer = TestGame.join(0);
        wearer.method_5814(100.5, 64, -300.25);
        MapUtils.equip(wearer, Main.instance.cosmeticManager.getCosmetic("w"));
        CosmeticDisplay display = MapUtils.getAllDisplays(wearer.method_5667()).get(CosmeticType.WINGS);

        // The first two syncs, with no movement, send zero deltas.
        display.syncPositionAndRotation();
        display.syncPositionAndRotation();
        // Moving by 1 in x and 0.5 in y gives deltas of 4096 and 2048, that is 4096 per block, and
        // 0 in z.
        wearer.method_5814(101.5, 64.5, -300.25);
        display.syncPositionAndRotation();
        List<List<Short>> moves = wearer.field_13987.sent.stream().filter(class_2684.class_2686.class::isInstance).map(p -> (class_2684) p)
                .filter(m -> m.id == display.getEntityId()).map(m -> List.of(m.deltaX, m.deltaY, m.deltaZ)).toList();
        assertEquals(List.of(List.of((short) 0, (short) 0, (short) 0), List.of((short) 0, (short) 0, (short) 0),
                List.of((short) 4096, (short) 2048, (short) 0)), moves);
        TestGame.GAME.server.method_3760().method_14611(wearer);
    }
}

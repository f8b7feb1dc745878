/*
 * Runs two end-to-end checks on the shared TestGame server. The first equips three cosmetics in
 * the database for a UUID before that player ever joins. It then checks that joining restores
 * them, that a later joiner receives sync packets for the first player, that leaving clears the
 * maps, and that rejoining restores them again. The second writes three cosmetic files, feeds in a
 * list request as if it came from a client, and compares the single list reply with the manager's
 * cosmetics in order.
 */
package com.ralverix.customcosmetics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralverix.customcosmetics.build.Cosmetic;
import com.ralverix.customcosmetics.enums.CosmeticType;
import com.ralverix.customcosmetics.packet.CosmeticBackPackSyncPacket;
import com.ralverix.customcosmetics.packet.CosmeticListPacket;
import com.ralverix.customcosmetics.packet.CosmeticSyncPacket;
import com.ralverix.customcosmetics.packet.RequestCosmeticListPacket;
import com.ralverix.customcosmetics.utils.MapUtils;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2658;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class MainTest {

    @Test
    void equippedCosmeticsComeBackOnEveryJoinAreSentToLaterPlayersAndClearOnLeave() throws Exception {
        // Replacing the cosmetic files drops whatever earlier tests loaded, so only these three
        // exist.
        TestGame.cosmetics("wings.yml", TestGame.cosmetic("wings", "wings", "elytra"),
                "bag.yml", TestGame.cosmetic("bag", "backpack", "chest"),
                "crown.yml", TestGame.cosmetic("crown", "helmet", "iron_helmet"));
        // The random suffix keeps the database rows apart from other runs; the same name is used
        // for both joins.
        String name = "J" + UUID.randomUUID().toString().substring(0, 8);
        // The UUID is built from "OfflinePlayer:" plus the name, as offline-mode servers do, so
        // the equips below land on the player that join(name, 0) creates.
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        // Each equip is waited on for up to five seconds, so the rows exist before the join reads
        // them.
        Main.instance.playerEquippedManager.equip(uuid, CosmeticType.WINGS, "wings").get(5, TimeUnit.SECONDS);
        Main.instance.playerEquippedManager.equip(uuid, CosmeticType.BACKPACK, "bag").get(5, TimeUnit.SECONDS);
        Main.instance.playerEquippedManager.equip(uuid, CosmeticType.HELMET, "crown").get(5, TimeUnit.SECONDS);

        class_3222 first = TestGame.GAME.join(name, 0);
        // Wings and backpack make two displays, while the helmet is checked separately with
        // hasEquipped; the check is polled because the restore after joining is asynchronous.
        TestGame.tickUntil(() -> MapUtils.getAllDisplays(uuid).size() == 2 && MapUtils.hasEquipped(uuid, CosmeticType.HELMET));
        assertEquals("wings", MapUtils.getAllDisplays(uuid).get(CosmeticType.WINGS).getCosmetic().nameIdentifier);

        // The second player joins after the first's displays exist, so the checks below look at
        // what it was sent on joining.
        class_3222 second = TestGame.join(0);
        // Wings arrive as a CosmeticSyncPacket and the backpack as a CosmeticBackPackSyncPacket,
        // both for the first player's UUID and marked equipped.
        assertTrue(second.field_13987.sent.stream().anyMatch(p -> p instanceof class_2658 custom
                && custom.payload() instanceof CosmeticSyncPacket sync && sync.uuid().equals(uuid) && sync.equipped()));
        assertTrue(second.field_13987.sent.stream().anyMatch(p -> p instanceof class_2658 custom
                && custom.payload() instanceof CosmeticBackPackSyncPacket sync && sync.uuid().equals(uuid) && sync.equipped()));

        // Once the first player leaves, both maps must be empty straight away, with no tick in
        // between.
        TestGame.GAME.server.method_3760().method_14611(first);
        assertTrue(MapUtils.getAllDisplays(uuid).isEmpty());
        assertTrue(MapUtils.getAllArmorCosmetics(uuid).isEmpty());

        // Rejoining under the same name gives the same UUID, and the equipped rows are still in
        // the database.
        TestGame.GAME.join(name, 0);
        TestGame.tickUntil(() -> MapUtils.getAllDisplays(uuid).size() == 2 && MapUtils.hasEquipped(uuid, CosmeticType.HELMET));
    }

    @Test
    void aListRequestIsAnsweredWithEveryCosmetic() {
        TestGame.cosmetics("wings.yml", TestGame.cosmetic("wings", "Wings", "elytra"),
                "crown.yml", TestGame.cosmetic("crown", "helmet", "iron_helmet"),
                "bare.yml", "name: bare\ntype: backpack\noffset: {x: -1.5, y: 2.25, z: 0}\n");
        class_3222 player = TestGame.join(0);

        // receive handles the request as if it came from the client; one tick lets the reply go
        // out.
        ServerPlayNetworking.receive(player, new RequestCosmeticListPacket());
        TestGame.tick(1);

        // Only the first list packet is used; orElseThrow fails the test if none was sent.
        List<CosmeticListPacket.CosmeticEntry> entries = player.field_13987.sent.stream()
                .filter(p -> p instanceof class_2658 custom && custom.payload() instanceof CosmeticListPacket)
                .map(p -> ((CosmeticListPacket) ((class_2658) p).payload()).entries()).findFirst().orElseThrow();
        List<Cosmetic> cosmetics = Main.instance.cosmeticManager.getAllCosmetics();
        // The count is checked separately from the loop, so a missing entry cannot pass unnoticed
        // by the loop's own bound.
        assertEquals(3, entries.size());
        // Entries must follow the order of getAllCosmetics. Comparing all eight fields as two
        // lists reports every mismatch in one failure.
        for (int i = 0; i < cosmetics.size(); i++) {
            Cosmetic c = cosmetics.get(i);
            CosmeticListPacket.CosmeticEntry e = entries.get(i);
            assertEquals(List.of(c.nameIdentifier, c.displayName, c.cosmeticType.name(), c.item.method_7909(), c.item.method_7947(),
                    c.offset.x, c.offset.y, c.offset.z),
                    List.of(e.nameIdentifier(), e.displayName(), e.type(), e.item().method_7909(), e.item().method_7947(), e.x(), e.y(), e.z()));
        }
    }
}

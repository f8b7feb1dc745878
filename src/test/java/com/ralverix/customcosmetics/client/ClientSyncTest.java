/*
 * Checks the client side of cosmetic syncing. Wings and backpack packets sent for a UUID fill the
 * client stores, and rendering a player with that UUID then draws the stored items with their
 * synced offset, rotation and scale. drawnItems clears the recorded stacks and poses on the shared
 * client before each render, so each call reports only that frame. Other tests cover the join
 * handshake that fetches the cosmetic list and the data-generator entrypoint. They also cover the
 * store methods that keep per-UUID state apart from state cloned onto a preview player.
 */
package com.ralverix.customcosmetics.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.ralverix.customcosmetics.TestGame;
import com.ralverix.customcosmetics.client.storage.CosmeticListStorage;
import com.ralverix.customcosmetics.client.storage.CustomSlotBackPackStorage;
import com.ralverix.customcosmetics.client.storage.CustomSlotStorage;
import com.ralverix.customcosmetics.packet.CosmeticBackPackSyncPacket;
import com.ralverix.customcosmetics.packet.CosmeticListPacket;
import com.ralverix.customcosmetics.packet.CosmeticSyncPacket;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_634;
import net.minecraft.class_745;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class ClientSyncTest {
    private static final class_310 CLIENT = TestGame.GAME.client;

    /**
     * Renders the player once at the origin through method_1561 and returns the item of each stack
     * the method_1480 recorder captured, in draw order. Both recorded lists are cleared first
     * because they build up across renders and tests; without that, earlier frames would leak into
     * the result.
     */
    private static List<class_1792> drawnItems(class_745 player) {
        CLIENT.method_1480().rendered.clear();
        CLIENT.method_1480().poses.clear();
        CLIENT.method_1561().method_3954(player, 0, 0, 0, 0, 0, new class_4587(), new class_4597.class_4598(), 15728880);
        return CLIENT.method_1480().rendered.stream().map(class_1799::method_7909).toList();
    }

    /**
     * Sends one wings packet (field_8833) and one backpack packet (field_8106) for the same UUID
     * with the same equipped flag. It then ticks once so the client handles both before the caller
     * renders; drawnItems reports them in this same order.
     */
    private static void sync(UUID id, boolean equipped) {
        ServerPlayNetworking.send(TestGame.LOCAL, new CosmeticSyncPacket(id, equipped, new class_1799(class_1802.field_8833), 0, 0.2f, 0.3f, 5, 0, 180, 1));
        ServerPlayNetworking.send(TestGame.LOCAL, new CosmeticBackPackSyncPacket(id, equipped, new class_1799(class_1802.field_8106), 0, 0.1f, 0.3f, 5, 0, 180, 1));
        TestGame.tick(1);
    }

    @Test
    void syncedWingsAndBackpackAreDrawnOnThatPlayersBackUntilUnequipped() {
        // The player is built with the synced UUID in its profile, which is how the renderer finds
        // the stored state.
        UUID id = UUID.randomUUID();
        class_745 other = new class_745(CLIENT.field_1687, new GameProfile(id, "Other"));

        // Equipped state draws wings first, then the backpack. After the unequip sync nothing is
        // drawn, so an unequipped packet must remove what an earlier one set.
        sync(id, true);
        assertEquals(List.of(class_1802.field_8833, class_1802.field_8106), drawnItems(other));

        sync(id, false);
        assertTrue(drawnItems(other).isEmpty());
    }

    @Test
    void syncedRotationsAndScaleTurnAndSizeTheDrawnItems() {
        UUID id = UUID.randomUUID();
        // Distinct values per packet (wings angles 10, 90, 180 with scale 2; backpack 0, 45, 90
        // with scale 0.5) let each recorded pose be matched against a matrix built by hand.
        ServerPlayNetworking.send(TestGame.LOCAL, new CosmeticSyncPacket(id, true, new class_1799(class_1802.field_8833), 0, 0.2f, 0.3f, 10, 90, 180, 2));
        ServerPlayNetworking.send(TestGame.LOCAL, new CosmeticBackPackSyncPacket(id, true, new class_1799(class_1802.field_8106), 0, 0.1f, 0.3f, 0, 45, 90, 0.5f));
        TestGame.tick(1);

        drawnItems(new class_745(CLIENT.field_1687, new GameProfile(id, "Turned")));
        // Expected order is translate by the offset, then rotate Z, Y, X, then scale. For the
        // wings the angles 10, 90, 180 become rotateZ(pi) from 180, rotateY(pi/2) from 90 and
        // rotateX of 10 degrees, then scale 2, so the packet's last angle is applied first.
        Matrix4f wings = new Matrix4f().translate(0, 0.2f, 0.3f).rotateZ((float) Math.PI).rotateY((float) Math.PI / 2).rotateX((float) Math.toRadians(10)).scale(2);
        // No X turn here because the backpack's first angle is 0; 90 and 45 degrees become pi/2
        // and pi/4.
        Matrix4f backpack = new Matrix4f().translate(0, 0.1f, 0.3f).rotateZ((float) Math.PI / 2).rotateY((float) Math.PI / 4).scale(0.5f);
        // Compared within 1e-5 because the radians are floats; pose 0 is the wings and pose 1 the
        // backpack, matching draw order.
        assertTrue(wings.equals(CLIENT.method_1480().poses.get(0), 1e-5f));
        assertTrue(backpack.equals(CLIENT.method_1480().poses.get(1), 1e-5f));
    }

    @Test
    void joiningAsksForTheCosmeticListAndKeepsTheReply() {
        // Two server-side cosmetic files whose types are written in lowercase.
        TestGame.cosmetics("a.yml", TestGame.cosmetic("angel", "wings", "elytra"), "b.yml", TestGame.cosmetic("pack", "backpack", "chest"));

        // Fires the join event with a sender that hands each client packet straight to the server
        // side for TestGame.LOCAL, so the list request reaches the server and the reply lands on
        // later ticks.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), p -> ServerPlayNetworking.receive(TestGame.LOCAL, p), CLIENT);
        TestGame.tickUntil(() -> CosmeticListStorage.getAll().size() == 2);

        // Lookups by 'WINGS' and by 'backpack' both succeed, so getByType finds entries whatever
        // case the caller uses.
        CosmeticListPacket.CosmeticEntry wings = CosmeticListStorage.getByType("WINGS").get(0);
        assertEquals("angel", wings.nameIdentifier());
        // Display name, item and y offset all travel in the reply, not only the identifier.
        assertEquals("&fangel", wings.displayName());
        assertSame(class_1802.field_8833, wings.item().method_7909());
        assertEquals(0.2f, wings.y());
        assertEquals("pack", CosmeticListStorage.getByType("backpack").get(0).nameIdentifier());
    }

    @Test
    void datagenEntrypointCreatesOnePack() {
        // One generator is shared by every entrypoint registered under fabric-datagen. The test
        // expects exactly one entrypoint, and that it adds exactly one pack.
        FabricDataGenerator generator = new FabricDataGenerator();
        List<DataGeneratorEntrypoint> entrypoints = FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class);
        entrypoints.forEach(e -> e.onInitializeDataGenerator(generator));
        assertEquals(1, entrypoints.size());
        assertEquals(1, generator.packs.size());
    }

    @Test
    void storesTellEquippedByUuidAndKeepClonedStateApart() {
        // Both stores run the same sequence. An unequipped state counts as not equipped, and the
        // clone set on the preview player is kept apart from the UUID entry even though the
        // preview shares that UUID. Clearing one side leaves the other.
        UUID id = UUID.randomUUID();
        class_745 preview = new class_745(CLIENT.field_1687, new GameProfile(id, "Preview"));
        class_1799 stack = new class_1799(class_1802.field_8833);

        // A UUID never set reports false rather than failing.
        assertFalse(CustomSlotStorage.equipped(id));
        CustomSlotStorage.set(id, new CustomSlotStorage.CosmeticState(false, stack, 0, 0, 0, 0, 0, 0, 1));
        assertFalse(CustomSlotStorage.equipped(id));
        CustomSlotStorage.set(id, new CustomSlotStorage.CosmeticState(true, stack, 0, 0, 0, 0, 0, 0, 1));
        CustomSlotStorage.setCloned(preview, new CustomSlotStorage.CosmeticState(true, stack, 0, 0, 0, 0, 0, 0, 1));
        assertTrue(CustomSlotStorage.equipped(id));
        // clear on the UUID leaves the preview's clone in place.
        CustomSlotStorage.clear(id);
        assertFalse(CustomSlotStorage.equipped(id));
        assertNotNull(CustomSlotStorage.getCloned(preview));
        CustomSlotStorage.set(id, new CustomSlotStorage.CosmeticState(true, stack, 0, 0, 0, 0, 0, 0, 1));
        // The reverse case: clearClone removes only the clone, and the UUID entry set just before
        // stays equipped.
        CustomSlotStorage.clearClone(preview);
        assertNull(CustomSlotStorage.getCloned(preview));
        assertTrue(CustomSlotStorage.equipped(id));

        // The backpack store keeps its own state: the wings entry still equipped for this UUID
        // does not make the backpack equipped.
        assertFalse(CustomSlotBackPackStorage.equipped(id));
        CustomSlotBackPackStorage.set(id, new CustomSlotBackPackStorage.CosmeticState(false, stack, 0, 0, 0, 0, 0, 0, 1));
        assertFalse(CustomSlotBackPackStorage.equipped(id));
        CustomSlotBackPackStorage.set(id, new CustomSlotBackPackStorage.CosmeticState(true, stack, 0, 0, 0, 0, 0, 0, 1));
        CustomSlotBackPackStorage.setCloned(preview, new CustomSlotBackPackStorage.CosmeticState(true, stack, 0, 0, 0, 0, 0, 0, 1));
        assertTrue(CustomSlotBackPackStorage.equipped(id));
        CustomSlotBackPackStorage.clear(id);
        assertFalse(CustomSlotBackPackStorage.equipped(id));
        assertNotNull(CustomSlotBackPackStorage.getCloned(preview));
        CustomSlotBackPackStorage.set(id, new CustomSlotBackPackStorage.CosmeticState(true, stack, 0, 0, 0, 0, 0, 0, 1));
        CustomSlotBackPackStorage.clearClone(preview);
        assertNull(CustomSlotBackPackStorage.getCloned(preview));
        assertTrue(CustomSlotBackPackStorage.equipped(id));
    }
}

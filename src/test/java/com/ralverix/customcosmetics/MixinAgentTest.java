/*
 * Checks two PacketFactory helpers and how an attack inside the wardrobe is intercepted. The
 * factory tests read the built packets' fields directly and compare them with the arguments given.
 * The wardrobe test registers a preview for a player and sends an attack from a thread other than
 * the server thread. It expects class_2987 to be thrown there with no menu opened, and then, after
 * one tick, expects MainMenu to be open and the attack left unhandled.
 */
package com.ralverix.customcosmetics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralverix.customcosmetics.build.WardrobePreviewPlayer;
import com.ralverix.customcosmetics.menu.MainMenu;
import com.ralverix.customcosmetics.utils.PacketFactory;
import com.ralverix.customcosmetics.utils.WardrobeRegistry;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import net.minecraft.class_2726;
import net.minecraft.class_2777;
import net.minecraft.class_2824;
import net.minecraft.class_2987;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class MixinAgentTest {

    @Test
    void accessorSetsTheFieldsOfAPacketMadeWithoutConstructor() {
        class_2726 packet = PacketFactory.createRotateHeadPacket(42, (byte) 64);
        assertEquals(42, packet.field_12437);
        assertEquals(64, packet.field_12436);
    }

    @Test
    void teleportPacketGetsItsFieldsByTheGamesNames() {
        // Angles are packed into a byte at 256 steps per full turn: 180 gives 128, which wraps to
        // -128 as a signed byte, and 45 gives 32. The int 64 is compared as 64.0.
        class_2777 packet = (class_2777) PacketFactory.createTeleportPacket(7, 1.5, 64, -2.5, 180, 45);
        assertEquals(List.of(7, 1.5, 64.0, -2.5, (byte) -128, (byte) 32, false), List.of(packet.field_12705, packet.field_12703,
                packet.field_12702, packet.field_12701, packet.field_12707, packet.field_12706, packet.field_12704));
    }

    @Test
    void attackInTheWardrobeOpensTheMainMenuOnTheServerThreadInsteadOfBeingHandled() {
        class_3222 player = TestGame.join(0);
        class_3222 target = TestGame.join(0);
        // Registering a preview at the origin puts the player in the wardrobe without moving it.
        WardrobeRegistry.enter(player.method_5667(), new WardrobePreviewPlayer(player, new com.ralverix.customcosmetics.build.Location(
                player.method_51469(), 0, 0, 0, 0, 0)));

        class_2824 attack = class_2824.method_34206(target, false);
        // runAsync handles the packet on a common-pool thread, away from the server thread.
        CompletableFuture<Void> network = CompletableFuture.runAsync(() -> player.field_13987.method_12062(attack));
        // join wraps the handler's exception in a CompletionException, so the cause is what gets
        // checked.
        assertInstanceOf(class_2987.class, assertThrows(CompletionException.class, network::join).getCause());
        assertSame(player.field_7498, player.field_7512, "no menu opened off the server thread");

        // The menu appears only after a tick, so the work was handed to the server thread.
        TestGame.tick(1);
        assertInstanceOf(MainMenu.class, player.field_7512);
        assertTrue(player.field_13987.handled.isEmpty(), "the cancelled attack is not handled");
    }
}

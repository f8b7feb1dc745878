/*
 * Exercises the server-side hooks with a one-cosmetic catalogue and a wardrobe written once for
 * the class. Players either walk into the wardrobe through inWardrobe or are registered directly
 * with a preview at the origin. Each test then feeds packets to the network handler and checks the
 * replies or state. The tests cover a hotbar change moving the camera, an attack outside the
 * wardrobe passing through, hotbar scrolling as zoom with wrap-around and limits, a move
 * remounting the displays on the preview, and a Pokémon tick turning its rider's displays with a
 * roll.
 */
package com.ralverix.customcosmetics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.google.common.collect.ImmutableList;
import com.ralverix.customcosmetics.build.Cosmetic;
import com.ralverix.customcosmetics.build.Location;
import com.ralverix.customcosmetics.build.WardrobePreviewPlayer;
import com.ralverix.customcosmetics.enums.CosmeticType;
import com.ralverix.customcosmetics.mixins.EntityAccessor;
import com.ralverix.customcosmetics.task.WardrobeTask;
import com.ralverix.customcosmetics.utils.CosmeticDisplay;
import com.ralverix.customcosmetics.utils.MapUtils;
import com.ralverix.customcosmetics.utils.WardrobeRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_2752;
import net.minecraft.class_2777;
import net.minecraft.class_2824;
import net.minecraft.class_2828;
import net.minecraft.class_2868;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServerMixinsTest {

    @BeforeAll
    static void wardrobeAndWings() {
        TestGame.cosmetics("w.yml", TestGame.cosmetic("w", "wings", "elytra"));
        // The five points are pos1 (0, 60, 0) and pos2 (10, 70, 10) as opposite corners, then
        // spawn-preview, view-preview and left-preview, each given as x, y, z, yaw, pitch.
        TestGame.wardrobe(new double[] {0, 60, 0, 0, 0}, new double[] {10, 70, 10, 0, 0}, new double[] {5, 60, 5, 90, 0},
                new double[] {5, 61, 8, 180, 10}, new double[] {20, 60, 20, 0, 0});
    }

    private static class_3222 inWardrobe() {
        class_3222 p = TestGame.join(0);
        // (5, 61, 5) lies inside the box between pos1 and pos2. Two ticks let the player be
        // registered, and clearing sent leaves only the packets each test causes.
        p.method_5814(5, 61, 5);
        TestGame.tick(2);
        assertTrue(WardrobeRegistry.isInWardrobe(p.method_5667()));
        p.field_13987.sent.clear();
        return p;
    }

    private static float scroll(class_3222 p, WardrobePreviewPlayer preview, int slot) {
        // The zoom is read right after the packet is handled, with no tick in between.
        p.field_13987.method_12056(new class_2868(slot));
        return preview.getZoom();
    }

    @Test
    void aHotbarChangeInTheWardrobeMovesTheCameraBack() {
        class_3222 p = inWardrobe();
        // Moving from the starting slot 0 to slot 8 is one step up, giving a zoom of 0.3. The
        // camera is expected at view-preview (5, 61, 8) with z moved by that zoom, giving 8.3.
        p.field_13987.method_12056(new class_2868(8));
        class_2777 moved = (class_2777) p.field_13987.sent.get(0);
        assertEquals(WardrobeTask.getCameraStand(p).method_5628(), moved.field_12705);
        assertEquals(List.of(5.0, 61.0), List.of(moved.field_12703, moved.field_12702));
        assertEquals(8.3, moved.field_12701, 1e-6);
    }

    @Test
    void anAttackOutsideTheWardrobeIsHandledAsUsual() {
        class_3222 p = TestGame.join(0);
        class_2824 attack = class_2824.method_34206(TestGame.join(0), false);
        p.field_13987.method_12062(attack);
        // The packet appearing in handled shows it reached the normal handler, and the open menu
        // is unchanged.
        assertEquals(List.of(attack), p.field_13987.handled);
        assertSame(p.field_7498, p.field_7512);
    }

    @Test
    void scrollingTakesTheShorterWayRoundTheHotbarAndZoomStaysWithinTwo() {
        class_3222 p = TestGame.join(0);
        // The player is registered directly, so it stays where it joined; only the registry entry
        // matters for scrolling.
        WardrobePreviewPlayer preview = new WardrobePreviewPlayer(p, new Location(p.method_51469(), 0, 0, 0, 0, 0));
        WardrobeRegistry.enter(p.method_5667(), preview);

        // Each change moves the zoom by 0.3 whatever the distance. It goes up when (previous -
        // new) mod 9 is 1 to 4 and down otherwise, including for the same slot. For example, 0 to
        // 5 gives (0 - 5) mod 9 = 4, so up; 1 to 5 gives 5, so down.
        assertEquals(0.3f, scroll(p, preview, 8), 1e-6, "0 to 8 is one step up");
        assertEquals(0.6f, scroll(p, preview, 7), 1e-6);
        assertEquals(0.3f, scroll(p, preview, 0), 1e-6, "7 to 0 is two steps down");
        assertEquals(0.6f, scroll(p, preview, 5), 1e-6, "0 to 5 is four steps up");
        assertEquals(0.9f, scroll(p, preview, 1), 1e-6);
        assertEquals(0.6f, scroll(p, preview, 5), 1e-6);
        assertEquals(0.3f, scroll(p, preview, 0), 1e-6, "5 to 0 is four steps down");
        assertEquals(0f, scroll(p, preview, 1), 1e-6);
        assertEquals(-0.3f, scroll(p, preview, 1), 1e-6, "the same slot counts as down");
        // Starting from -0.3 at slot 1, each step is one up, and nine of them would reach 2.4, so
        // the zoom stops at the upper limit of 2.
        for (int i = 0; i < 9; i++) scroll(p, preview, (9 - i) % 9);
        assertEquals(2f, preview.getZoom());
        // From slot 1, each move to the next slot is (prev - new) mod 9 = 8, so down; eighteen
        // steps from 2 would reach -3.4, so the zoom stops at -2.
        for (int i = 2; i < 20; i++) scroll(p, preview, i % 9);
        assertEquals(-2f, preview.getZoom());

        class_3222 q = TestGame.join(0);
        // q picks slot 5 before entering the wardrobe, and the next scroll is counted from 5, so
        // the last slot is tracked outside the wardrobe too.
        q.field_13987.method_12056(new class_2868(5));
        WardrobePreviewPlayer walkedIn = new WardrobePreviewPlayer(q, new Location(q.method_51469(), 0, 0, 0, 0, 0));
        WardrobeRegistry.enter(q.method_5667(), walkedIn);
        assertEquals(0.3f, scroll(q, walkedIn, 4), 1e-6, "5, picked outside, to 4 is one step up");
    }

    @Test
    void aMoveInTheWardrobeRemountsTheDisplaysOnTheClone() {
        class_3222 p = inWardrobe();
        // The cosmetic is equipped after entering, and sent is cleared so only packets from the
        // move are searched.
        MapUtils.equip(p, Main.instance.cosmeticManager.getCosmetic("w"));
        p.field_13987.sent.clear();

        p.field_13987.method_12063(new class_2828.class_2830(5, 61, 6, 30, 0, true));

        // The mount packet must name the preview's entity as the vehicle and carry exactly the
        // display entity ids; with one wings cosmetic there is exactly one.
        class_2752 mount = (class_2752) p.field_13987.sent.stream().filter(class_2752.class::isInstance).findFirst().orElseThrow();
        assertEquals(WardrobeRegistry.getPreview(p.method_5667()).getEntityId(), mount.field_12594);
        assertArrayEquals(MapUtils.getAllDisplayEntityIds(p.method_5667()), mount.field_12593);
        assertEquals(1, mount.field_12593.length);
    }

    @Test
    void aPokemonTickTurnsItsRidersDisplaysWithABankRoll() {
        class_3222 rider = TestGame.join(0);
        Cosmetic wings = Main.instance.cosmeticManager.getCosmetic("w");
        MapUtils.equip(rider, wings);
        List<Float> turns = new ArrayList<>();
        // The real display is replaced by a subclass that records yaw, pitch and roll for each
        // call, three floats per tick.
        MapUtils.getAllDisplays(rider.method_5667()).put(CosmeticType.WINGS, new CosmeticDisplay(rider, wings) {
            @Override
            public void syncRotationImmediate(float yaw, float pitch, float roll) {
                turns.addAll(List.of(yaw, pitch, roll));
            }
        });
        PokemonProperties properties = new PokemonProperties();
        properties.setSpecies("charizard");
        // The Pokémon is created in the rider's world, and its passenger list is set next through
        // EntityAccessor rather than by mounting.
        PokemonEntity pokemon = properties.createEntity(rider.method_37908());
        ((EntityAccessor) (Object) pokemon).setPassengers(ImmutableList.of(rider));
        pokemon.method_36456(90);
        pokemon.method_36457(10);

        // Yaw 90 and pitch 10 pass through unchanged on both ticks, while the velocity set before
        // each tick changes the roll: z 0.5 gives -17.5, and z -1 gives 25, which the check marks
        // as clamped.
        pokemon.method_18799(new class_243(0, 0, 0.5));
        pokemon.method_5773();
        pokemon.method_18799(new class_243(0, 0, -1));
        pokemon.method_5773();

        assertEquals(6, turns.size());
        assertEquals(List.of(90f, 10f, 90f, 10f), List.of(turns.get(0), turns.get(1), turns.get(3), turns.get(4)));
        assertEquals(-17.5f, turns.get(2), 1e-4);
        assertEquals(25f, turns.get(5), 1e-4, "clamped");

        // The client-side repeat uses the local player as rider and asserts nothing, so it only
        // has to run without throwing.
        MapUtils.equip(TestGame.LOCAL, wings);
        PokemonEntity clientPokemon = properties.createEntity(TestGame.GAME.client.field_1687);
        ((EntityAccessor) (Object) clientPokemon).setPassengers(ImmutableList.of(TestGame.GAME.client.field_1724));
        clientPokemon.method_5773();
    }
}

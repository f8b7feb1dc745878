/*
 * Drives the mod's client screens through the test client. Key presses open screens; mouse presses
 * at fixed coordinates click cards, page buttons, rewards and the preview box. frame renders the
 * current screen once into a fresh class_332, and its recorded texts, items and textures, along
 * with the renderer's list of rendered entities, are then inspected. The checks cover the
 * collections menu and detail with Pokémon previews, battle pass paging and reward clicks, the
 * inventory's draggable preview, and the mod's screens drawing one background without extra blur
 * passes.
 */
package com.ralverix.customcosmetics.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.ralverix.customcosmetics.TestGame;
import com.ralverix.customcosmetics.client.screen.BattlePassScreen;
import com.ralverix.customcosmetics.client.screen.CosmeticScreen;
import com.ralverix.customcosmetics.client.screen.collection.CollectionData;
import com.ralverix.customcosmetics.client.screen.collection.CollectionDetailScreen;
import com.ralverix.customcosmetics.client.screen.collection.CollectionsMenuScreen;
import com.ralverix.customcosmetics.client.utils.ClientEntityPreviewState;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.class_1802;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_490;

import org.junit.jupiter.api.Test;

class ClientScreensTest {
    private static final class_310 CLIENT = TestGame.GAME.client;

    /**
     * press hands the key code to class_304.method_1420, ticks once, and returns whatever screen
     * is open after that tick.
     */
    private static class_437 press(int key) {
        class_304.method_1420(key);
        TestGame.tick(1);
        return CLIENT.field_1755;
    }

    private static class_332 frame(int mx, int my) {
        // rendered is cleared first, so index 0 is the first entity drawn in this frame.
        CLIENT.method_1561().rendered.clear();
        class_332 g = new class_332();
        CLIENT.field_1755.method_25394(g, mx, my, 0);
        return g;
    }

    @Test
    void keyXOpensCollectionsWhoseCardOpensADetailWithAPokemonPreviewAndBackReturns() {
        class_437 menu = assertInstanceOf(CollectionsMenuScreen.class, press(88));
        // The click coordinates are tied to the screen layout; moving the layout moves the
        // targets.
        menu.method_25402(130, 110, 0);
        assertInstanceOf(CollectionDetailScreen.class, CLIENT.field_1755);

        frame(0, 0);
        PokemonEntity shown = assertInstanceOf(PokemonEntity.class, CLIENT.method_1561().rendered.get(0));
        assertEquals("cleffa", shown.getSpecies().getName());

        // This press returns to the collections menu, where another card opens a different species
        // below.
        CLIENT.field_1755.method_25402(120, 80, 0);
        assertInstanceOf(CollectionsMenuScreen.class, CLIENT.field_1755);

        CLIENT.field_1755.method_25402(328, 110, 0);
        frame(0, 0);
        shown = assertInstanceOf(PokemonEntity.class, CLIENT.method_1561().rendered.get(0));
        assertEquals("mrmime", shown.getSpecies().getName());
    }

    @Test
    void keyBOpensTheBattlePassWhosePagesTurnAndRewardsPrintTheirLine() {
        class_437 pass = assertInstanceOf(BattlePassScreen.class, press(66));
        class_332 g = frame(0, 0);
        // The first page shows "§e1 / 4", and the first drawn item differs from page to page.
        assertTrue(g.texts.contains("§e1 / 4"));
        assertEquals(class_1802.field_8371, g.items.get(0).method_7909());

        // This press turns forward a page, and the press at x 270 turns back.
        pass.method_25402(360, 300, 0);
        g = frame(0, 0);
        assertTrue(g.texts.contains("§e2 / 4"));
        assertEquals(class_1802.field_8687, g.items.get(0).method_7909());
        pass.method_25402(270, 300, 0);
        assertTrue(frame(0, 0).texts.contains("§e1 / 4"));

        // System.out is swapped to capture the prints and restored in finally, so a failing click
        // does not leave output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            pass.method_25402(150, 100, 0);
            pass.method_25402(150, 190, 0);
            pass.method_25402(150, 150, 0);
        } finally {
            System.setOut(out);
        }
        // The capture is split into lines, so exactly these three lines must be printed and
        // nothing else.
        assertEquals(List.of("[BattlePass] Clicked FREE: Iron Sword (Lv1)", "[BattlePass] Clicked PREMIUM: Diamond Sword (Lv1)",
                "[BattlePass] Clicked PREMIUM: Diamond Sword (Lv1)"),
                printed.toString().lines().toList());
    }

    @Test
    void inventoryShowsAPokemonPreviewTurnedByDragging() {
        class_490 inventory = new class_490(CLIENT.field_1724);
        CLIENT.method_1507(inventory);
        frame(0, 0);
        assertInstanceOf(PokemonEntity.class, CLIENT.method_1561().rendered.get(0));

        // yaw is read first because ClientEntityPreviewState is static and may carry a value from
        // earlier tests.
        float yaw = ClientEntityPreviewState.yaw;
        assertTrue(inventory.method_25402(458, 177, 0));
        assertTrue(ClientEntityPreviewState.dragging);
        // Dragging 20 pixels right, from x 458 to 478, must turn the preview by 10, half a degree
        // per pixel.
        frame(478, 177);
        assertEquals(yaw + 10f, ClientEntityPreviewState.yaw, 1e-4);
        inventory.method_25406(478, 177, 0);
        assertFalse(ClientEntityPreviewState.dragging);
        // After release, a further 20-pixel move must leave yaw unchanged.
        frame(498, 177);
        assertEquals(yaw + 10f, ClientEntityPreviewState.yaw, 1e-4);
        // Returning false lets the press fall through to the inventory.
        assertFalse(inventory.method_25402(300, 177, 0), "a press outside the box goes to the inventory");
    }

    @Test
    void noBlurAndOneBackgroundBehindTheModsScreensButBlurBehindOthers() {
        CollectionData data = new CollectionData("c", "C", "d", "r", List.of("Togepi"));
        for (class_437 screen : List.of(new CosmeticScreen(), new CollectionsMenuScreen(), new CollectionDetailScreen(data), new BattlePassScreen())) {
            CLIENT.method_1507(screen);
            // The blur count is read before each frame; each mod screen must draw exactly one
            // texture and add no blur pass.
            int passes = CLIENT.field_1773.blurPasses;
            assertEquals(1, frame(0, 0).textures.size(), screen.getClass().getSimpleName());
            assertEquals(passes, CLIENT.field_1773.blurPasses, screen.getClass().getSimpleName());
        }
        CLIENT.method_1507(new class_490(CLIENT.field_1724));
        int passes = CLIENT.field_1773.blurPasses;
        frame(0, 0);
        // The vanilla inventory, by contrast, must change the blur count.
        assertNotEquals(passes, CLIENT.field_1773.blurPasses);
    }
}

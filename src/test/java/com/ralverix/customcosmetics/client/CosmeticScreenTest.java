/*
 * Drives the cosmetics preview screen through its input methods at the 640x360 layout in the class
 * comment. Clicks at those coordinates hit tabs, search box, list rows, Reset and the preview
 * area, typed characters feed the search filter, and frame renders once and returns the texts
 * drawn. Each test opens a fresh screen by pressing key 67 and ticking, then replaces the cosmetic
 * list, so every test sees the entries below. The method_1480 recorder shows what the preview
 * player wears. The reflected zoom field and ClientEntityPreviewState.yaw expose the preview
 * camera.
 */
package com.ralverix.customcosmetics.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralverix.customcosmetics.TestGame;
import com.ralverix.customcosmetics.client.screen.CosmeticScreen;
import com.ralverix.customcosmetics.client.storage.CosmeticListStorage;
import com.ralverix.customcosmetics.client.utils.ClientEntityPreviewState;
import com.ralverix.customcosmetics.packet.CosmeticListPacket.CosmeticEntry;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Layout at 640x360: panel at (150, 77); tabs y 121, Backpack x 284, Wings x 354; search y 141; rows from y 159, 16 apart;
 * Reset at (284, 267); preview x 151..275, y 96..263. */
class CosmeticScreenTest {
    private static final class_310 CLIENT = TestGame.GAME.client;
    private static final class_1799 ANGEL = new class_1799(class_1802.field_8833);
    private static final class_1799 DEMON = new class_1799(class_1802.field_8137);
    private static final class_1799 PACK = new class_1799(class_1802.field_8106);

    private CosmeticScreen screen;

    @BeforeEach
    void open() {
        // Pressing the key and ticking once lets the client's key handling open the screen; the
        // instance check fails the test if anything else is open.
        class_304.method_1420(67);
        TestGame.tick(1);
        screen = assertInstanceOf(CosmeticScreen.class, CLIENT.field_1755);
        // The ghost entry has a null display name and is expected to stay out of the list. The
        // pack's type is lowercase while the wings use uppercase.
        CosmeticListStorage.set(List.of(
                new CosmeticEntry("angel", "&fAngel Wings", "WINGS", ANGEL, 0, 0, 0.3f),
                new CosmeticEntry("demon", "&cDemon Wings", "WINGS", DEMON, 0, 0, 0.3f),
                new CosmeticEntry("ghost", null, "WINGS", ANGEL, 0, 0, 0),
                new CosmeticEntry("pack", "&aTravel Pack", "backpack", PACK, 0, 0, 0)));
    }

    /**
     * Clears the item recorder so it holds only this frame's preview items; the mouse position
     * matters because drag rotation is applied during render.
     */
    private List<String> frame(int mx, int my) {
        CLIENT.method_1480().rendered.clear();
        class_332 g = new class_332();
        screen.method_25394(g, mx, my, 0);
        return g.texts;
    }

    /**
     * A press followed by a release at the same point, which ends any drag the press began.
     */
    private void click(int x, int y) {
        screen.method_25402(x, y, 0);
        screen.method_25406(x, y, 0);
    }

    private void type(String text) {
        for (char c : text.toCharArray()) screen.method_25400(c, 0);
    }

    /**
     * zoom is private, so it is read by reflection; renaming that field breaks this helper.
     */
    private float zoom() throws ReflectiveOperationException {
        Field f = CosmeticScreen.class.getDeclaredField("zoom");
        f.setAccessible(true);
        return f.getFloat(screen);
    }

    @Test
    void keyCOpensThePreviewWithTabsSearchSelectionResetZoomAndClose() throws Exception {
        // Opening the screen creates the static preview player.
        assertNotNull(CosmeticScreen.previewPlayer);
        // Wings tab, then the search box to focus it.
        click(360, 125);
        click(300, 145);
        type("DEM");
        List<String> texts = frame(0, 0);
        // Display names are drawn with their & codes turned into § codes, and 'DEM' matches
        // 'Demon' without regard to case.
        assertTrue(texts.contains("§cDemon Wings"));
        assertFalse(texts.contains("§fAngel Wings"));
        type("x");
        assertTrue(frame(0, 0).contains("No cosmetics found"));
        // Key 259 removes the trailing 'x', bringing Demon back. Key 256 then leaves the screen
        // open and, as the typed 'q' shows, stops the search box taking input.
        screen.method_25404(259, 0, 0);
        assertTrue(frame(0, 0).contains("§cDemon Wings"));
        screen.method_25404(256, 0, 0);
        assertSame(screen, CLIENT.field_1755);
        type("q");
        assertTrue(frame(0, 0).contains("§cDemon Wings"));

        // The first row (y 159 onward) is Demon, the only match; selecting it puts DEMON on the
        // preview, and Reset then takes it off.
        click(300, 163);
        frame(0, 0);
        assertEquals(List.of(DEMON), CLIENT.method_1480().rendered);
        click(290, 270);
        frame(0, 0);
        assertTrue(CLIENT.method_1480().rendered.isEmpty());

        // Sixty scroll steps each way reach the bounds, so zoom stays within 14 to 68.
        for (int i = 0; i < 60; i++) screen.method_25401(200, 150, 0, 1);
        assertEquals(68f, zoom());
        for (int i = 0; i < 60; i++) screen.method_25401(200, 150, 0, -1);
        assertEquals(14f, zoom());

        // With nothing focused, 256 closes the screen and clears the static previewPlayer.
        screen.method_25404(256, 0, 0);
        assertNull(CLIENT.field_1755);
        assertNull(CosmeticScreen.previewPlayer);
    }

    @Test
    void clicksGoToTabsSearchRowsResetAndPreviewInThatOrder() {
        // The screen opens on the Backpack tab, so the first row is the Travel Pack.
        click(300, 163);
        assertTrue(frame(0, 0).contains("§aTravel Pack"));
        assertEquals(List.of(PACK), CLIENT.method_1480().rendered);

        // Switching tabs shows 'Nothing selected' for the new tab but leaves the backpack on the
        // preview player.
        click(360, 125);
        List<String> texts = frame(0, 0);
        assertTrue(texts.contains("Nothing selected"));
        assertTrue(texts.contains("§fAngel Wings"));
        assertFalse(texts.contains("§aTravel Pack"));
        assertEquals(List.of(PACK), CLIENT.method_1480().rendered, "a tab switch keeps the preview's cosmetic");

        // The second Wings row is Demon, since ghost is dropped; the preview then draws the wings
        // before the pack.
        click(300, 179);
        assertTrue(frame(0, 0).contains("§cDemon Wings"));
        assertEquals(List.of(DEMON, PACK), CLIENT.method_1480().rendered);
        // y 195 would be a third row, but only two wings entries are listed, so the press is not
        // consumed.
        assertFalse(screen.method_25402(300, 195, 0), "no row past the list");

        // Focusing the search box, then clicking the preview area, drops focus, so the typed
        // 'angel' does not filter.
        click(300, 145);
        click(200, 150);
        type("angel");
        assertTrue(frame(0, 0).contains("§cDemon Wings"), "focus is lost on a click outside the search box");

        // Dragging 20 pixels right turns the preview by 9 degrees, which is 0.45 per pixel. After
        // the release, further mouse movement leaves yaw unchanged.
        float yaw = ClientEntityPreviewState.yaw;
        assertTrue(screen.method_25402(200, 150, 0));
        frame(220, 150);
        assertEquals(yaw + 9f, ClientEntityPreviewState.yaw, 1e-4);
        screen.method_25406(220, 150, 0);
        frame(260, 150);
        assertEquals(yaw + 9f, ClientEntityPreviewState.yaw, 1e-4);

        click(290, 270);
        frame(0, 0);
        assertTrue(CLIENT.method_1480().rendered.isEmpty(), "Reset takes off both slots");
        // A press far outside the panel is not consumed.
        assertFalse(screen.method_25402(10, 10, 0));
        screen.method_25419();
    }

    @Test
    void listShowsTheTabsTypeInAnyCaseAndDropsUnnamedEntries() {
        // Before any tab click only the backpack entry is listed.
        List<String> texts = frame(0, 0);
        assertTrue(texts.contains("§aTravel Pack"));
        assertFalse(texts.contains("§fAngel Wings"));

        click(360, 125);
        texts = frame(0, 0);
        // Only the two named wings entries appear, in list order; the unnamed ghost entry is left
        // out.
        assertEquals(List.of("§fAngel Wings", "§cDemon Wings"), texts.stream().filter(t -> t.endsWith(" Wings")).toList());
        assertFalse(texts.contains("§aTravel Pack"));
        screen.method_25419();
    }
}

/*
 * Lists a fixed set of three collections as cards in two columns, with a title, reward, skin count
 * and a shortened description on each. Each frame the render method records which card is under
 * the cursor, and the footer hint changes to match. A left click on a card opens a new detail
 * screen for that collection. The card rectangles are computed in both the render method and the
 * click handler, so their numbers must stay equal.
 */
package com.ralverix.customcosmetics.client.screen.collection;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class CollectionsMenuScreen extends class_437 {

    private static final int GUI_W = 420;
    private static final int GUI_H = 260;

    private int guiLeft;
    private int guiTop;

    /**
     * Recomputed each frame and read only for the footer hint; -1 means no card is under the
     * cursor.
     */
    private int hoveredIndex = -1;

    /**
     * The order sets each card's grid slot. The names are display names, which the detail screen
     * turns into species ids.
     */
    private static final List<CollectionData> COLLECTIONS = List.of(
            new CollectionData(
                    "easter_2026",
                    "Easter 2026",
                    "A pastel spring collection with special themed skins and collector rewards.",
                    "Spring Bloom Aura + Easter Collector Tag",
                    List.of("Cleffa", "Togepi", "Buneary", "Azumarill", "Exeggcute", "Kangaskhan")
            ),
            new CollectionData(
                    "circus",
                    "Circus",
                    "A colorful show-themed collection full of confetti and playful designs.",
                    "Confetti Aura + Circus Collector Tag",
                    List.of("Mr. Mime", "Voltorb", "Smeargle", "Sableye", "Magikarp", "Porygon")
            ),
            new CollectionData(
                    "medieval",
                    "Medieval",
                    "A royal fantasy collection with armor, banners, and castle-inspired skins.",
                    "Royal Crest Aura + Medieval Collector Tag",
                    List.of("Charizard", "Lucario", "Gallade", "Dragonite", "Aegislash", "Garchomp")
            )
    );

    public CollectionsMenuScreen() {
        super(class_2561.method_43470("Collections"));
    }

    @Override
    protected void method_25426() {
        // Re-centres the panel on open and on resize, in the same way as the detail screen.
        guiLeft = (field_22789 - GUI_W) / 2;
        guiTop = (field_22790 - GUI_H) / 2;
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // The base render draws the background first, under the panel.
        super.method_25394(g, mouseX, mouseY, delta);

        int x = guiLeft;
        int y = guiTop;

        g.method_25294(x, y, x + GUI_W, y + GUI_H, -15656921);
        drawBorder(g, x, y, GUI_W, GUI_H, -12976248);

        // Header
        g.method_25294(x, y, x + GUI_W, y + 22, -16051680);
        g.method_51433(field_22793, "SkinDex", x + 8, y + 7, -12976248, false);
        g.method_51433(field_22793, "Skin Collections", x + GUI_W - 92, y + 7, -5592406, false);

        g.method_51433(field_22793, "Choose a collection", x + 8, y + 30, -2763307, false);

        // Collection list (2 columns)
        int cardW = 188;
        int cardH = 58;
        int startX = x + 12;
        int startY = y + 48;
        int gapX = 10;
        int gapY = 10;

        // Reset before the loop, so the hint stays off once the cursor leaves every card.
        hoveredIndex = -1;

        for (int i = 0; i < COLLECTIONS.size(); i++) {
            CollectionData c = COLLECTIONS.get(i);

            // Cards step by 198 pixels across and 68 down. For example, i = 2 gives column 0 and
            // row 1, so cy = startY + 68, and three cards end at y + 174.
            int col = i % 2;
            int row = i / 2;
            int cx = startX + col * (cardW + gapX);
            int cy = startY + row * (cardH + gapY);

            boolean hovered = mouseX >= cx && mouseX < cx + cardW && mouseY >= cy && mouseY < cy + cardH;
            if (hovered) hoveredIndex = i;

            g.method_25294(cx, cy, cx + cardW, cy + cardH, hovered ? -14997957 : -15722458);
            drawBorder(g, cx, cy, cardW, cardH, hovered ? -12976248 : -14273978);

            g.method_51433(field_22793, c.title(), cx + 10, cy + 8, -1, false);
            g.method_51433(field_22793, c.reward(), cx + 10, cy + 21, -5061674, false);

            String count = c.pokemons().size() + " Skins";
            // Right-aligned: the text ends 10 pixels from the card's right edge.
            g.method_51433(field_22793, count, cx + cardW - field_22793.method_1727(count) - 10, cy + 8, -8585296, false);

            // Short description (single line clipped style)
            String shortDesc = c.description();
            // A description longer than 44 characters becomes its first 44 characters plus "...",
            // 47 characters in all; shorter ones are drawn whole.
            if (shortDesc.length() > 44) shortDesc = shortDesc.substring(0, 44) + "...";
            g.method_51433(field_22793, shortDesc, cx + 10, cy + 36, -7628888, false);
        }

        // Footer hint
        if (hoveredIndex >= 0) {
            g.method_51433(field_22793, "Click to open collection", x + 12, y + GUI_H - 16, -12976248, false);
        } else {
            g.method_51433(field_22793, "Select a collection to see details", x + 12, y + GUI_H - 16, -9735552, false);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only left clicks open a collection; other buttons go to the base handler.
        if (button != 0) return super.method_25402(mouseX, mouseY, button);

        int x = guiLeft + 12;
        int y = guiTop + 48;
        int cardW = 188;
        int cardH = 58;
        int gapX = 10;
        int gapY = 10;

        // The same grid as in the render method; if those layout numbers change, these must change
        // with them.
        for (int i = 0; i < COLLECTIONS.size(); i++) {
            int col = i % 2;
            int row = i / 2;
            int cx = x + col * (cardW + gapX);
            int cy = y + row * (cardH + gapY);

            if (mouseX >= cx && mouseX < cx + cardW && mouseY >= cy && mouseY < cy + cardH) {
                // A new detail screen is built on each click, so its selection, rotation and zoom
                // always start fresh.
                class_310.method_1551().method_1507(new CollectionDetailScreen(COLLECTIONS.get(i)));
                return true;
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * The same four-strip frame as the detail screen draws, inside the w by h area.
     */
    private void drawBorder(class_332 g, int x, int y, int w, int h, int color) {
        g.method_25294(x, y, x + w, y + 1, color);
        g.method_25294(x, y + h - 1, x + w, y + h, color);
        g.method_25294(x, y, x + 1, y + h, color);
        g.method_25294(x + w - 1, y, x + w, y + h, color);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}

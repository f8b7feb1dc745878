/*
 * A client-only screen that draws a paged battle pass panel: a progress bar, then a free and a
 * premium row of reward cards taken from two fixed, index-aligned reward lists, then page arrows
 * and page dots. method_25426 computes the panel origin; the render method and the click handler
 * both rebuild the same geometry from it. Drawing reads currentPage and refreshes the hover fields
 * each frame, while clicks either move currentPage or pass the clicked reward to onRewardClicked.
 * Unlock flags, XP and level are constants, not player data.
 */
package com.ralverix.customcosmetics.client.screen;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * BattlePassScreen — paged battle pass with a free and a premium reward row.
 *<p>
 * Layout:
 *   ┌─────────────────────────────────────────────┐
 *   │ [Header] BATTLE PASS  Season 1              │
 *   ├─────────────────────────────────────────────┤
 *   │ Level progress bar + XP to next level       │
 *   ├─────────────────────────────────────────────┤
 *   │ [FREE row]     item  item  item  item  item │
 *   │ [PREMIUM row]  item  item  item  item  item │
 *   ├─────────────────────────────────────────────┤
 *   │            <   page / pages   >             │
 *   └─────────────────────────────────────────────┘
 */
@Environment(EnvType.CLIENT)
public class BattlePassScreen extends class_437 {

    // ── Layout constants ──────────────────────────────────────────────────────
    private static final int GUI_W      = 480;
    private static final int GUI_H      = 290;
    /**
     * Cards are drawn and hit-tested CARD_H - 4 = 76 pixels tall, so a free card (2 below the row
     * top) and the premium card (42 below) overlap by 36 pixels.
     */
    private static final int CARD_W     = 72;
    private static final int CARD_H     = 80;
    /**
     * Columns step CARD_W + CARD_GAP = 80 pixels from x + 58, so five cards span x + 58 to x +
     * 450; a sixth column would end at x + 530, past the 480-wide panel.
     */
    private static final int CARD_GAP   = 8;

    // Cards shown per page
    private static final int REWARDS_PER_PAGE = 5;

    /**
     * Panel origin, set in method_25426 and read by drawing and click handling alike. For example,
     * an 854-wide screen gives guiLeft = (854 - 480) / 2 = 187; a screen narrower than 480 gives a
     * negative origin.
     */
    private int guiLeft, guiTop;
    /**
     * Stays within 0 to TOTAL_PAGES - 1, because the click handler only decrements above 0 and
     * only increments below the last page.
     */
    private int currentPage = 0;       // Current page (0-based)
    /**
     * Both reward lists are read with get for indices up to TOTAL_REWARDS - 1, so each must hold
     * at least this many entries or a later page throws IndexOutOfBoundsException.
     */
    private static final int TOTAL_REWARDS = 20;
    /**
     * ceil(20 / 5.0) = 4 pages; dividing as double keeps a partial last page, e.g. 22 rewards
     * would give 5 pages.
     */
    private static final int TOTAL_PAGES = (int) Math.ceil((double) TOTAL_REWARDS / REWARDS_PER_PAGE);

    /**
     * Page-relative column (0 to 4) of the card under the cursor as of the last frame, or -1;
     * cleared and refilled during each render pass.
     */
    private int hoveredFree    = -1;
    private int hoveredPremium = -1;

    // ── Reward data ───────────────────────────────────────────────────────────
    /** Represents one battle pass reward. */
    @Environment(EnvType.CLIENT)
    private record Reward(int level, String name, class_1799 item, boolean unlocked) {}

    /**
     * Entry i here and in PREMIUM_REWARDS share one column, and the level label comes from this
     * list alone, so both lists keep the same levels in the same order.
     */
    private static final List<Reward> FREE_REWARDS = List.of(
        new Reward(1,  "Iron Sword",   new class_1799(class_1802.field_8371),        true),
        new Reward(3,  "Golden Apple", new class_1799(class_1802.field_8463),        true),
        new Reward(5,  "Diamonds x5",  new class_1799(class_1802.field_8477, 5),     true),
        new Reward(7,  "Ender Pearl",  new class_1799(class_1802.field_8634),        false),
        new Reward(9,  "Blaze Rod",    new class_1799(class_1802.field_8894),        false),
        new Reward(11, "Emerald x3",   new class_1799(class_1802.field_8687, 3),     false),
        new Reward(13, "Name Tag",     new class_1799(class_1802.field_8448),        false),
        new Reward(15, "Nether Star",  new class_1799(class_1802.field_8137),        false),
        new Reward(17, "Elytra",       new class_1799(class_1802.field_8833),        false),
        new Reward(19, "Dragon Egg",   new class_1799(class_1802.field_8840),        false),
        new Reward(20, "Totem",        new class_1799(class_1802.field_8288),        false),
        new Reward(21, "Gold Block",   new class_1799(class_1802.field_8494),        false),
        new Reward(23, "Beacon",       new class_1799(class_1802.field_8668),        false),
        new Reward(25, "Diamond Block",new class_1799(class_1802.field_8603),        false),
        new Reward(27, "Shulker Box",  new class_1799(class_1802.field_8545),        false),
        new Reward(29, "Turtle Helmet",new class_1799(class_1802.field_8090),        false),
        new Reward(31, "Conduit",      new class_1799(class_1802.field_8140),        false),
        new Reward(33, "Heart of Sea", new class_1799(class_1802.field_8207),        false),
        new Reward(35, "Trident",      new class_1799(class_1802.field_8547),        false),
        new Reward(40, "Netherite Sword",new class_1799(class_1802.field_22022),     false)
    );

    /**
     * Same length and same level at each index as FREE_REWARDS; only this list decides the premium
     * cards' names, items and locked state.
     */
    private static final List<Reward> PREMIUM_REWARDS = List.of(
        new Reward(1,  "Diamond Sword", new class_1799(class_1802.field_8802),       true),
        new Reward(3,  "Enchanted Book",new class_1799(class_1802.field_8598),       true),
        new Reward(5,  "Diamonds x16",  new class_1799(class_1802.field_8477, 16),   true),
        new Reward(7,  "Netherite Ingot",new class_1799(class_1802.field_22020),     false),
        new Reward(9,  "Wither Head",   new class_1799(class_1802.field_8791),       false),
        new Reward(11, "Emerald Block", new class_1799(class_1802.field_8733),       false),
        new Reward(13, "Saddle",        new class_1799(class_1802.field_8175),       false),
        new Reward(15, "Beacon",        new class_1799(class_1802.field_8668),       false),
        new Reward(17, "Dragon Head",   new class_1799(class_1802.field_8712),       false),
        new Reward(19, "Elytra",        new class_1799(class_1802.field_8833),       false),
        new Reward(20, "Netherite Axe", new class_1799(class_1802.field_22025),      false),
        new Reward(21, "Lodestone",    new class_1799(class_1802.field_23256),       false),
        new Reward(23, "Nether Star",  new class_1799(class_1802.field_8137),        false),
        new Reward(25, "Crying Obsidian",new class_1799(class_1802.field_22421),     false),
        new Reward(27, "Gilded Blackstone",new class_1799(class_1802.field_23847),   false),
        new Reward(29, "Ancient Debris",new class_1799(class_1802.field_22019),      false),
        new Reward(31, "Netherite Block",new class_1799(class_1802.field_22018),     false),
        new Reward(33, "Totem",         new class_1799(class_1802.field_8288),       false),
        new Reward(35, "Trident",       new class_1799(class_1802.field_8547),       false),
        new Reward(40, "Netherite Helm",new class_1799(class_1802.field_22027),      false)
    );

    public BattlePassScreen() {
        super(class_2561.method_43470("Battle Pass"));
    }

    @Override
    protected void method_25426() {
        // Centres the fixed-size panel within the screen width and height that the base screen
        // holds when this runs.
        guiLeft = (this.field_22789 - GUI_W) / 2;
        guiTop  = (this.field_22790 - GUI_H) / 2;
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float delta) {
        // The base render draws the background (and the base screen's widgets) first, under the
        // custom drawing.
        super.method_25394(g, mx, my, delta);

        // Every later coordinate is an offset from this origin; method_25402 repeats the same
        // offsets, so the two must change together.
        int x = guiLeft, y = guiTop;

        // ── Background ────────────────────────────────────────────────────────
        g.method_25294(x, y, x + GUI_W, y + GUI_H, 0xFF0D0D14);
        drawBorder(g, x, y, GUI_W, GUI_H, 0xFFFFAA00);

        // ── Header bar ────────────────────────────────────────────────────────
        g.method_25294(x, y, x + GUI_W, y + 24, 0xFF1a1200);
        g.method_51433(this.field_22793, "§6§l✦ BATTLE PASS", x + 8, y + 8, 0xFFFFCC00, false);
        // Placed 165 pixels from the panel's right edge; a longer subtitle needs a larger offset
        // to stay inside.
        g.method_51433(this.field_22793, "§7Season 1  •  Free & Premium Rewards",
            x + GUI_W - 165, y + 8, 0xFF888866, false);

        // ── Progress bar ──────────────────────────────────────────────────────
        renderProgressBar(g, x, y);

        // ── Row labels ────────────────────────────────────────────────────────
        int rowsY = y + 58;

        // FREE row label
        g.method_25294(x, rowsY, x + 56, rowsY + CARD_H, 0xFF0D0D14);
        // The free label box spans rowsY + 2 to rowsY + 38 and the premium one rowsY + 42 to rowsY
        // + 78, beside the upper part of each card row.
        g.method_25294(x + 2, rowsY + 2, x + 54, rowsY + 38, 0xFF1A1A00);
        drawBorder(g, x + 2, rowsY + 2, 52, 36, 0xFF555533);
        g.method_51433(this.field_22793, "§aFREE", x + 10, rowsY + 16, 0xFF88FF44, false);

        // PREMIUM row label
        g.method_25294(x + 2, rowsY + 42, x + 54, rowsY + 78, 0xFF1A0A00);
        drawBorder(g, x + 2, rowsY + 42, 52, 36, 0xFFAA6600);
        g.method_51433(this.field_22793, "§6PREM", x + 8, rowsY + 58, 0xFFFFAA00, false);

        // Divider between the two rows
        g.method_25294(x + 56, rowsY + 40, x + GUI_W - 4, rowsY + 41, 0xFF333300);

        // ── Card rows for the current page ────────────────────────────────────
        hoveredFree    = -1;
        // Cleared before the loop so a card the cursor has left does not stay marked; only the
        // card render methods set these again.
        hoveredPremium = -1;

        // Page 2 (0-based) gives startIdx 10 and endIdx 15, i.e. the 11th to 15th rewards.
        int startIdx = currentPage * REWARDS_PER_PAGE;
        int endIdx   = Math.min(startIdx + REWARDS_PER_PAGE, TOTAL_REWARDS);

        for (int i = startIdx; i < endIdx; i++) {
            int col = i - startIdx;
            int cardX = x + 58 + col * (CARD_W + CARD_GAP);

            // The free card is drawn first, and the premium card, 40 pixels lower, then paints
            // over its lower half; swapping these calls would cover the premium card's top
            // instead.
            renderFreeCard   (g, mx, my, i, col, cardX, rowsY + 2);
            renderPremiumCard(g, mx, my, i, col, cardX, rowsY + 42);

            // Level number between the rows
            int lvl = FREE_REWARDS.get(i).level();
            // Drawn after both cards at rowsY + 39, over the free card just above where the
            // premium card begins.
            String lvlStr = "Lv" + lvl;
            // Centres the label by its measured width: if "Lv11" measures 20 pixels, lvlX = cardX
            // + (72 - 20) / 2 = cardX + 26.
            int lvlX = cardX + (CARD_W - this.field_22793.method_1727(lvlStr)) / 2;
            g.method_51433(this.field_22793, "§e" + lvlStr, lvlX, rowsY + 39, 0xFFFFDD00, false);
        }

        // ── Page buttons ──────────────────────────────────────────────────────
        renderPageNav(g, mx, my, x, y);

        // ── Page indicator ────────────────────────────────────────────────────
        renderPageDots(g, x, y);

        // ── Hint text ─────────────────────────────────────────────────────────
        g.method_51433(this.field_22793,
            "§7Click a reward to preview  •  §6Premium unlocks bonus rewards",
            x + 8, y + GUI_H - 12, 0xFF666644, false);
    }

    // ── Progress bar ──────────────────────────────────────────────────────────

    private void renderProgressBar(class_332 g, int x, int y) {
        int barX = x + 8, barY = y + 32, barW = GUI_W - 16, barH = 12;

        // Background track
        g.method_25294(barX, barY, barX + barW, barY + barH, 0xFF1A1400);
        drawBorder(g, barX, barY, barW, barH, 0xFF554400);

        // Filled portion — sample XP: 15% full
        float xpPercent = 0.15F;
        // The fill uses the inner width barW - 2 = 462, so 0.15 * 462 = 69.3 truncates to 69
        // pixels.
        int filled = (int)(xpPercent * (barW - 2));
        g.method_25294(barX + 1, barY + 1, barX + 1 + filled, barY + barH - 1, 0xFFFFAA00);

        // Level dividers
        for (int i = 1; i < TOTAL_REWARDS; i++) {
            // Nineteen ticks split the inner width into TOTAL_REWARDS equal parts, computed in
            // float per tick so rounding does not accumulate: i = 1 gives 23.1 → 23, i = 10 gives
            // 231.
            int tx = barX + 1 + (int)(i * (barW - 2.0F) / TOTAL_REWARDS);
            g.method_25294(tx, barY + 1, tx + 1, barY + barH - 1, 0xFF332200);
        }

        // XP text
        g.method_51433(this.field_22793, "§eLevel 3 / 40", barX + 4, barY + 2, 0xFFFFDD88, false);
        g.method_51433(this.field_22793, "§715% to next",
            barX + barW - 65, barY + 2, 0xFF887744, false);
    }

    // ── Cards ─────────────────────────────────────────────────────────────────

    private void renderFreeCard(class_332 g, int mx, int my, int idx, int col, int cardX, int cardY) {
        Reward r = FREE_REWARDS.get(idx);
        // Matches the drawn card size, so a cursor in the 36-pixel overlap with the premium card
        // sets both hoveredFree and hoveredPremium.
        boolean hovered = mx >= cardX && mx < cardX + CARD_W && my >= cardY && my < cardY + CARD_H - 4;
        if (hovered) hoveredFree = col;

        // Card background
        int bg     = r.unlocked() ? 0xFF1a2a00 : 0xFF111800;
        // Unlocked takes precedence, so hovering only changes the border of a locked card.
        int border = r.unlocked() ? 0xFF44FF22 : hovered ? 0xFF556622 : 0xFF334411;
        g.method_25294(cardX, cardY, cardX + CARD_W, cardY + CARD_H - 4, bg);
        drawBorder(g, cardX, cardY, CARD_W, CARD_H - 4, border);

        // Unlocked shimmer strip
        if (r.unlocked()) {
            // A 2-pixel strip just inside the top border.
            g.method_25294(cardX + 1, cardY + 1, cardX + CARD_W - 1, cardY + 3, 0xFF22FF00);
        }

        // Item
        renderItem(g, r.item(), cardX + (CARD_W / 2) - 8, cardY + 20);

        // Name
        String name = r.name().length() > 9 ? r.name().substring(0, 8) + "." : r.name();
        int nameX = cardX + (CARD_W - this.field_22793.method_1727(name)) / 2;
        g.method_51433(this.field_22793, name, nameX, cardY + 42,
            r.unlocked() ? 0xFF88FF44 : 0xFF667733, false);

        // Lock icon for locked rewards
        if (!r.unlocked()) {
            g.method_51433(this.field_22793, "§8🔒", cardX + CARD_W - 14, cardY + 4, 0xFF444422, false);
        } else {
            g.method_51433(this.field_22793, "§a✔", cardX + CARD_W - 12, cardY + 4, 0xFF44FF22, false);
        }
    }

    /**
     * Same geometry, hover and truncation rules as renderFreeCard, with gold colours, reading
     * PREMIUM_REWARDS at the same index and storing the column in hoveredPremium.
     */
    private void renderPremiumCard(class_332 g, int mx, int my, int idx, int col, int cardX, int cardY) {
        Reward r = PREMIUM_REWARDS.get(idx);
        boolean hovered = mx >= cardX && mx < cardX + CARD_W && my >= cardY && my < cardY + CARD_H - 4;
        if (hovered) hoveredPremium = col;

        // Card background — gold tint
        int bg     = r.unlocked() ? 0xFF2A1500 : 0xFF180D00;
        int border = r.unlocked() ? 0xFFFFAA00 : hovered ? 0xFF886622 : 0xFF553300;
        g.method_25294(cardX, cardY, cardX + CARD_W, cardY + CARD_H - 4, bg);
        drawBorder(g, cardX, cardY, CARD_W, CARD_H - 4, border);

        // Gold shimmer strip
        if (r.unlocked()) {
            g.method_25294(cardX + 1, cardY + 1, cardX + CARD_W - 1, cardY + 3, 0xFFFFAA00);
        }

        // Item
        renderItem(g, r.item(), cardX + (CARD_W / 2) - 8, cardY + 20);

        // Name
        String name = r.name().length() > 9 ? r.name().substring(0, 8) + "." : r.name();
        // Truncation here turns "Diamond Sword" into "Diamond ." because the eighth character is
        // the space.
        int nameX = cardX + (CARD_W - this.field_22793.method_1727(name)) / 2;
        g.method_51433(this.field_22793, name, nameX, cardY + 42,
            r.unlocked() ? 0xFFFFCC44 : 0xFF886633, false);

        // Premium star for unlocked, lock for locked
        if (r.unlocked()) {
            g.method_51433(this.field_22793, "§6✦", cardX + CARD_W - 12, cardY + 4, 0xFFFFCC00, false);
        } else {
            g.method_51433(this.field_22793, "§8🔒", cardX + CARD_W - 14, cardY + 4, 0xFF443300, false);
        }
    }

    /**
     * Callers pass cardX + 36 - 8, which centres a 16-pixel item icon on the 72-pixel card.
     */
    private void renderItem(class_332 g, class_1799 stack, int x, int y) {
        class_310 mc = class_310.method_1551();
        // Skips drawing when the client instance is null or the stack is empty; a null stack would
        // throw here, since a method is called on it.
        if (mc == null || stack.method_7960()) return;
        g.method_51427(stack, x, y);
    }

    // ── Page buttons ──────────────────────────────────────────────────────────

    private void renderPageNav(class_332 g, int mx, int my, int x, int y) {
        // The button row starts 28 pixels above the panel bottom; method_25402 repeats these sizes
        // and the arrow offsets, so they must stay in step.
        int btnY = y + GUI_H - 28;
        int btnH = 16, btnW = 24;

        // Left arrow
        int leftX = x + GUI_W / 2 - 60;
        // The page check comes first, so a disabled arrow never shows hover and keeps its dim
        // background.
        boolean leftHov = currentPage > 0 && mx >= leftX && mx < leftX + btnW && my >= btnY && my < btnY + btnH;
        int leftBg = currentPage > 0 ? (leftHov ? 0xFF443300 : 0xFF221A00) : 0xFF111100;
        g.method_25294(leftX, btnY, leftX + btnW, btnY + btnH, leftBg);
        drawBorder(g, leftX, btnY, btnW, btnH, currentPage > 0 ? 0xFFFFAA00 : 0xFF333300);
        g.method_51433(this.field_22793, "§6<", leftX + 8, btnY + 4,
            currentPage > 0 ? 0xFFFFCC00 : 0xFF444433, false);

        // Page counter
        String pageStr = (currentPage + 1) + " / " + TOTAL_PAGES;
        // Centred on the panel midline, reading "1 / 4" on the first page.
        g.method_51433(this.field_22793, "§e" + pageStr,
            x + GUI_W / 2 - this.field_22793.method_1727(pageStr) / 2, btnY + 4, 0xFFFFDD88, false);

        // Right arrow
        int rightX = x + GUI_W / 2 + 36;
        boolean rightHov = currentPage < TOTAL_PAGES - 1 && mx >= rightX && mx < rightX + btnW && my >= btnY && my < btnY + btnH;
        int rightBg = currentPage < TOTAL_PAGES - 1 ? (rightHov ? 0xFF443300 : 0xFF221A00) : 0xFF111100;
        g.method_25294(rightX, btnY, rightX + btnW, btnY + btnH, rightBg);
        drawBorder(g, rightX, btnY, btnW, btnH, currentPage < TOTAL_PAGES - 1 ? 0xFFFFAA00 : 0xFF333300);
        g.method_51433(this.field_22793, "§6>", rightX + 8, btnY + 4,
            currentPage < TOTAL_PAGES - 1 ? 0xFFFFCC00 : 0xFF444433, false);
    }

    private void renderPageDots(class_332 g, int x, int y) {
        int dotsY  = y + GUI_H - 10;
        int dotW   = 6, dotGap = 4;
        // With 4 pages: 4 * (6 + 4) - 4 = 36 pixels, so startX is 18 pixels left of centre.
        int totalW = TOTAL_PAGES * (dotW + dotGap) - dotGap;
        int startX = x + GUI_W / 2 - totalW / 2;

        for (int i = 0; i < TOTAL_PAGES; i++) {
            int dotX = startX + i * (dotW + dotGap);
            int color = (i == currentPage) ? 0xFFFFAA00 : 0xFF443322;
            g.method_25294(dotX, dotsY, dotX + dotW, dotsY + 3, color);
        }
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Rebuilds the drawn geometry from guiLeft and guiTop instead of reading the hover fields.
        int x = guiLeft, y = guiTop;
        int btnY = y + GUI_H - 28;
        int btnH = 16, btnW = 24;

        // Left arrow
        int leftX = x + GUI_W / 2 - 60;
        // Arrows are tested before cards, and returning true marks the click handled; a click on a
        // disabled arrow fails the page check and falls through.
        if (currentPage > 0 && mx >= leftX && mx < leftX + btnW && my >= btnY && my < btnY + btnH) {
            currentPage--;
            return true;
        }
        // Right arrow
        int rightX = x + GUI_W / 2 + 36;
        if (currentPage < TOTAL_PAGES - 1 && mx >= rightX && mx < rightX + btnW && my >= btnY && my < btnY + btnH) {
            currentPage++;
            return true;
        }

        // Card clicks — free row first, then premium row
        int rowsY = y + 58;
        // Same page slice as the render loop, so each click maps to the card drawn in that column.
        int startIdx = currentPage * REWARDS_PER_PAGE;
        int endIdx   = Math.min(startIdx + REWARDS_PER_PAGE, TOTAL_REWARDS);

        for (int i = startIdx; i < endIdx; i++) {
            int col = i - startIdx;
            int cardX = x + 58 + col * (CARD_W + CARD_GAP);

            // The free hit box stops at rowsY + 42, where the premium card (rowsY + 42 to rowsY +
            // 118), drawn over the lower half of the free card, begins, so a click reaches the card
            // that is seen. The premium test also spans CARD_H - 2 rather than the drawn CARD_H - 4.
            if (mx >= cardX && mx < cardX + CARD_W && my >= rowsY + 2 && my < rowsY + 42) {
                onRewardClicked(FREE_REWARDS.get(i), false);
                return true;
            }
            if (mx >= cardX && mx < cardX + CARD_W && my >= rowsY + 42 && my < rowsY + 42 + CARD_H - 2) {
                onRewardClicked(PREMIUM_REWARDS.get(i), true);
                return true;
            }
        }

        // Clicks that hit no enabled arrow and no card go to the base screen's handler.
        return super.method_25402(mx, my, button);
    }

    /**
     * Only logs side, name and level to standard output, e.g. "[BattlePass] Clicked FREE: Iron
     * Sword (Lv1)"; locked and unlocked rewards are handled alike.
     */
    private void onRewardClicked(Reward r, boolean premium) {
        System.out.println("[BattlePass] Clicked " + (premium ? "PREMIUM" : "FREE") + ": " + r.name() + " (Lv" + r.level() + ")");
    }

    // ── Helper ────────────────────────────────────────────────────────────────

    private void drawBorder(class_332 g, int x, int y, int w, int h, int color) {
        // Four 1-pixel strips inside the w by h box: top, bottom, left, right, with each corner
        // painted twice, so the border covers the box's outermost pixels rather than growing it.
        g.method_25294(x,         y,         x + w,     y + 1,     color);
        g.method_25294(x,         y + h - 1, x + w,     y + h,     color);
        g.method_25294(x,         y,         x + 1,     y + h,     color);
        g.method_25294(x + w - 1, y,         x + w,     y + h,     color);
    }

    /**
     * Returning false tells the base screen that showing this screen should not pause a
     * single-player game.
     */
    @Override
    public boolean method_25421() { return false; }
}

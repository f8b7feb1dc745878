/*
 * Builds a paged menu that lists the cosmetics of one type and turns clicks in it into navigation,
 * equip or unequip actions. The constructor lays out 54 menu slots plus the player's 36 inventory
 * slots. It then fetches the player's equipped cosmetics asynchronously and, back on the server
 * thread, fills the menu from that cache. fillMenu records each display slot in slotCosmeticMap,
 * and the click handler reads that map to find the cosmetic under the cursor. Page changes, equips
 * and unequips reopen a new menu instance rather than redraw this one, so page, type and the list
 * stay fixed for each instance.
 */
package com.ralverix.customcosmetics.menu;

import com.ralverix.customcosmetics.Main;
import com.ralverix.customcosmetics.build.Cosmetic;
import com.ralverix.customcosmetics.enums.CosmeticType;
import com.ralverix.customcosmetics.utils.MapUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3917;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_747;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class CosmeticSectionMenu extends class_1703 {

    /**
     * Cosmetics per page; it matches the 4 rows by 7 columns returned by buildDisplaySlots, so a
     * larger value would index past that array.
     */
    private static final int PAGE_SIZE = 28;
    /**
     * Six rows of nine; the click handler acts only on indices 0-53, which are this menu's own
     * slots.
     */
    private static final int SLOTS_TOTAL = 54;

    private final class_1277 container;
    private final class_3222 player;
    private final CosmeticType cosmeticType;
    private final int page;
    private final List<Cosmetic> cosmetics;
    /**
     * Stays empty until the equipped lookup finishes and fillMenu runs, so clicks on cosmetics
     * before then find nothing and do nothing.
     */
    private final Map<Integer, Cosmetic> slotCosmeticMap = new HashMap<>();

    public CosmeticSectionMenu(int syncId, class_1661 playerInventory, class_3222 player, CosmeticType cosmeticType, int page) {
        super(class_3917.field_17327, syncId);
        this.player = player;
        this.cosmeticType = cosmeticType;
        this.page = page;
        this.container = new class_1277(SLOTS_TOTAL);
        this.cosmetics = Main.instance.cosmeticManager.getCosmeticsByType(cosmeticType);

        // Slot i sits in column i % 9 and row i / 9, with steps of 18; slot 10, for example, lands
        // at x 8 + 18 = 26, y 18 + 18 = 36.
        for (int i = 0; i < SLOTS_TOTAL; ++i)
            this.method_7621(new class_1735(container, i, 8 + (i % 9) * 18, 18 + (i / 9) * 18));

        // Main inventory indices 9-35 go below the six menu rows, starting at y 140; the hotbar,
        // indices 0-8, follows at y 198.
        for (int y = 0; y < 3; ++y)
            for (int x = 0; x < 9; ++x)
                this.method_7621(new class_1735(playerInventory, x + y * 9 + 9, 8 + x * 18, 140 + y * 18));
        for (int x = 0; x < 9; ++x)
            this.method_7621(new class_1735(playerInventory, x, 8 + x * 18, 198));

        // The lookup completes outside the server thread, so the cache assignment and fillMenu are
        // posted to the server executor; until then the container stays empty.
        Main.instance.playerEquippedManager.getAllEquipped(player.method_5667()).thenAccept(map -> {
            player.field_13995.execute(() -> {
                this.equippedCache = map;
                fillMenu();
            });
        });

    }

    /**
     * Maps each cosmetic type to the identifier of its equipped cosmetic; it starts empty and is
     * replaced by the fetched map before fillMenu runs.
     */
    Map<CosmeticType, String> equippedCache = new EnumMap<>(CosmeticType.class);

    /**
     * Draws one page: filler everywhere, then the back and arrow buttons, then this page's
     * cosmetics in the interior slots, each marked with whether it is equipped.
     */
    private void fillMenu() {
        class_1799 filler = new class_1799(class_1802.field_8871);
        filler.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
        for (int i = 0; i < SLOTS_TOTAL; ++i) container.method_5447(i, filler.method_7972());

        // BACK button at slot 0
        class_1799 back = new class_1799(class_1802.field_8107);
        back.method_57379(class_9334.field_49631, class_2561.method_43470("§cBack"));
        container.method_5447(0, back);

        // For example, 30 cosmetics give ceil(30 / 28) = 2 pages, numbered 0 and 1; zero cosmetics
        // give 0, so no arrow appears on page 0.
        int totalPages = (int) Math.ceil(cosmetics.size() / (double) PAGE_SIZE);

        // Previous page button
        if (page > 0) {
            class_1799 prev = new class_1799(class_1802.field_8107);
            prev.method_57379(class_9334.field_49631, class_2561.method_43470("§ePrevious Page"));
            container.method_5447(45, prev);
        }
        // Next page button
        if (page < totalPages - 1) {
            class_1799 next = new class_1799(class_1802.field_8107);
            next.method_57379(class_9334.field_49631, class_2561.method_43470("§eNext Page"));
            container.method_5447(53, next);
        }

        // Add cosmetics to free slots in the 4 interior rows and columns 1-7
        int[] displaySlots = buildDisplaySlots();
        // Page 1 starts at index 28; on the last page the loop stops early and the remaining
        // interior slots keep their filler.
        int start = page * PAGE_SIZE;
        for (int i = 0; i < PAGE_SIZE && (start + i) < cosmetics.size(); ++i) {
            Cosmetic cosmetic = cosmetics.get(start + i);
            // The i-th cosmetic of the page goes in the i-th interior slot; i = 7, for example, is
            // row 2, column 1, which is slot 19.
            int slot = displaySlots[i];

            // A cosmetic whose item is empty gets a fallback item instead, so the slot still shows
            // something clickable.
            class_1799 display = cosmetic.item.method_7960() ? new class_1799(class_1802.field_8077) : cosmetic.item.method_7972();
            // A type with no cache entry gives null here, which never equals an identifier, so the
            // cosmetic counts as not equipped.
            boolean equipped = cosmetic.nameIdentifier.equals(equippedCache.get(cosmetic.cosmeticType));

            // Converts every & into § so colour codes written with & render.
            String displayName = cosmetic.displayName.replace("&", "§");
            display.method_57379(class_9334.field_49631, class_2561.method_43470((equipped ? "§a✔ " : "§f") + displayName));

            // Unequipped cosmetics still get an empty second lore line, which keeps the ID on the
            // third line in both cases.
            display.method_57379(class_9334.field_49632, new class_9290(List.of(
                    class_2561.method_43470(equipped ? "§aEquipped" : "§7Click to equip"),
                    class_2561.method_43470(equipped ? "§cRight-click to unequip" : ""),
                    class_2561.method_43470("§8ID: §7" + cosmetic.nameIdentifier)
            )));

            container.method_5447(slot, display);
            slotCosmeticMap.put(slot, cosmetic);
        }
    }


    // Returns absolute slot indices for interior rows (1-4) and columns (1-7)
    private int[] buildDisplaySlots() {
        // Row-major order gives 10-16, 19-25, 28-34 and 37-43, 28 slots in all, leaving the outer
        // rows and columns to filler and buttons.
        List<Integer> slots = new ArrayList<>();
        for (int row = 1; row <= 4; ++row) {
            for (int col = 1; col <= 7; ++col) {
                slots.add(row * 9 + col);
            }
        }
        return slots.stream().mapToInt(Integer::intValue).toArray();
    }

    /**
     * Acts only on this menu's 54 slots: slot 0 returns to the main menu, 45 and 53 change page
     * when that page exists, and other slots act on the mapped cosmetic. No path passes the click
     * on to the superclass.
     */
    @Override
    public void method_7593(int slotIndex, int button, class_1713 type, class_1657 player) {
        if (slotIndex < 0 || slotIndex >= SLOTS_TOTAL) return;
        class_3222 serverPlayer = (class_3222) player;

        if (slotIndex == 0) { // BACK
            serverPlayer.method_17355(new class_747(
                    (syncId, inv, p) -> new MainMenu(syncId, inv, serverPlayer),
                    class_2561.method_43470("§8Cosmetics")
            ));
            return;
        }
        // On page 0, slot 45 is filler, so the click falls through and ends with no effect,
        // because 45 is never a key in slotCosmeticMap.
        if (slotIndex == 45 && page > 0) {
            reopenPage(page - 1, player);
            return;
        }
        if (slotIndex == 53) {
            // Computed the same way as in fillMenu, so this bound matches whether the next arrow
            // was drawn.
            int totalPages = (int) Math.ceil(cosmetics.size() / (double) PAGE_SIZE);
            if (page < totalPages - 1) {
                reopenPage(page + 1, player);
            }
            return;
        }

        // Only plain clicks reach a cosmetic; hotbar keys, drops and double-clicks do nothing.
        if (type != class_1713.field_7790) return;
        Cosmetic cosmetic = slotCosmeticMap.get(slotIndex);
        if (cosmetic == null) return;

        // Uses the cache loaded when this menu opened, so a change made elsewhere since then is
        // not seen until a page reopens.
        boolean equipped = cosmetic.nameIdentifier.equals(equippedCache.get(cosmetic.cosmeticType));

        // A right click on a cosmetic that isn't equipped falls through, and the equip branch
        // below needs button 0, so nothing happens.
        if (button == 1 && equipped) { // RIGHT CLICK → unequip
            // Clears the live state first and then the stored record, then plays the same sound as
            // equipping at a lower pitch, 0.7 against 1.0.
            MapUtils.unequip(serverPlayer, cosmeticType);
            Main.instance.playerEquippedManager.unequip(serverPlayer.method_5667(), cosmeticType);
            player.method_37908().method_60511(
                    null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14883, class_3419.field_15248, 0.8f, 0.7f
            );
            // The new instance reloads the equipped map, so the check mark and lore update.
            reopenPage(page, player);
            return;
        }

        // LEFT CLICK → equip
        if (button == 0) {
            // Ownership is checked asynchronously; everything that touches the player or reopens
            // the menu is posted back to the server executor.
            Main.instance.playerDataManager
                    .hasCosmetic(player.method_5667(), cosmetic.nameIdentifier)
                    .thenAccept(has -> {

                        serverPlayer.field_13995.execute(() -> {

                            if (!has) {
                                serverPlayer.method_43496(
                                        class_2561.method_43470("§cYou do not have this cosmetic unlocked.")
                                );
                                return;
                            }

                            // Equip cosmetic on the server thread
                            MapUtils.equip(serverPlayer, cosmetic);

                            // Update persistent store
                            Main.instance.playerEquippedManager.equip(
                                    serverPlayer.method_5667(), cosmeticType, cosmetic.nameIdentifier
                            );

                            // Successful equip sound
                            serverPlayer.method_37908()
                                    .method_60511(
                                            null,
                                            serverPlayer.method_23317(),
                                            serverPlayer.method_23318(),
                                            serverPlayer.method_23321(),
                                            class_3417.field_14883,
                                            class_3419.field_15248,
                                            1.0f, 1.0f
                                    );

                            // Reopen page on main thread
                            reopenPage(page, serverPlayer);
                        });

                    })
                    .exceptionally(ex -> {
                        // A failed lookup is printed and reported to the player on the server
                        // thread; returning null lets the chain complete normally.
                        ex.printStackTrace();
                        serverPlayer.field_13995.execute(() ->
                                serverPlayer.method_43496(
                                        class_2561.method_43470("§cError verifying cosmetic")
                                )
                        );
                        return null;
                    });
        }
    }


    /**
     * Converts text with & or § codes into a styled component one character at a time. A six-digit
     * hex code after &# or §# sets an RGB colour, a single code sets a colour or turns on a format
     * flag, and r clears the colour and all flags. Colour and flags carry on until reset, and a
     * new colour leaves the flags on. Each plain character becomes its own part, so "&#00FF00ab"
     * yields two parts, a and b, both coloured 0x00FF00.
     */
    public static class_2561 hexToComponent(String text) {
        class_5250 result = class_2561.method_43473();
        class_5251 color = null;
        boolean bold = false, italic = false, underline = false, strike = false, obf = false;

        int i = 0;
        while (i < text.length()) {
            // The check needs at least one character after the seven-character code, so a hex code
            // at the very end of the text is not read as a colour.
            if ((text.startsWith("&#", i) || text.startsWith("§#", i)) && i + 7 < text.length()) {
                String hex = text.substring(i + 2, i + 8);
                if (hex.matches("[A-Fa-f0-9]{6}")) {
                    color = class_5251.method_27717(Integer.parseInt(hex, 16));
                    i += 8;
                    continue;
                }
            }

            char prefix = text.charAt(i);
            if ((prefix == '&' || prefix == '§') && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(i + 1));

                if (code == 'r') {
                    color = null;
                    bold = italic = underline = strike = obf = false;
                    i += 2;
                    continue;
                }
                // If the character after & or § is not a recognised code, the prefix falls through
                // and is kept as a literal character.
                class_124 f = class_124.method_544(code);

                if (f != null) {
                    if (f.method_543()) {
                        color = class_5251.method_27718(f);
                    } else {
                        switch (f) {
                            case field_1067 -> bold = true;
                            case field_1056 -> italic = true;
                            case field_1073 -> underline = true;
                            case field_1055 -> strike = true;
                            case field_1051 -> obf = true;
                        }
                    }
                    i += 2;
                    continue;
                }
            }
            class_5250 part = class_2561.method_43470(String.valueOf(text.charAt(i)));
            // Each part starts with italic switched off, so only an active italic code makes it
            // italic.
            class_2583 style = part.method_10866().method_10978(false);
            if (color != null) style = style.method_27703(color);
            if (bold) style = style.method_10982(true);
            if (italic) style = style.method_10978(true);
            if (underline) style = style.method_30938(true);
            if (strike) style = style.method_36140(true);
            if (obf) style = style.method_36141(true);
            part.method_10862(style);
            result.method_10852(part);
            i++;
        }

        return result;
    }

    /**
     * Opens a new section menu for the same type at newPage, with a title naming the type; the
     * cast needs the player to be a server player.
     */
    private void reopenPage(int newPage, class_1657 player) {
        class_3222 serverPlayer = (class_3222) player;
        player.method_17355(new class_747(
                (syncId, inv, p) -> new CosmeticSectionMenu(syncId, inv, serverPlayer, cosmeticType, newPage),
                class_2561.method_43470("§8Cosmetics » §e" + cosmeticType.name())
        ));
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Returns true for every player, so the menu never closes for this reason.
        return true;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // Returns the empty stack for every index, so this handler moves nothing.
        return class_1799.field_8037;
    }
}

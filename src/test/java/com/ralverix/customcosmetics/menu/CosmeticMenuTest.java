/*
 * Drives the cosmetics menus as a joined player: it opens the main menu with the /cosmetics
 * command, clicks slots through field_7512, and reads each slot's stack name and lore as plain
 * strings to check type counts, paging, equipping and the colour codes parsed by hexToComponent.
 * One shared set of 29 helmet cosmetics and one wings cosmetic is loaded before all tests, so the
 * helmet section needs two pages. After each click the helper ticks until a menu is drawn, so the
 * checks read slots only once that has happened.
 */
package com.ralverix.customcosmetics.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralverix.customcosmetics.Main;
import com.ralverix.customcosmetics.TestGame;
import com.ralverix.customcosmetics.enums.CosmeticType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1713;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_5251;
import net.minecraft.class_747;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CosmeticMenuTest {

    @BeforeAll
    static void cosmetics() {
        // Twenty-nine helmets fill a first page of 28 and leave one for a second page, which the
        // paging checks rely on; the list alternates file name and file content, as
        // TestGame.cosmetics takes them.
        List<String> files = new ArrayList<>();
        for (int i = 0; i < 29; i++) {
            files.add("h" + i + ".yml");
            files.add(TestGame.cosmetic("h" + i, "helmet", "iron_helmet"));
        }
        files.add("w.yml");
        // The type is written in upper case here and in lower case for the helmets, yet the main
        // menu still counts both.
        files.add(TestGame.cosmetic("w", "WINGS", "elytra"));
        TestGame.cosmetics(files.toArray(String[]::new));
    }

    /**
     * A missing field_49631 value gives "", so an unnamed slot compares equal to "" instead of
     * throwing.
     */
    private static String name(class_3222 p, int slot) {
        class_2561 name = p.field_7512.method_7611(slot).method_7677().method_57824(class_9334.field_49631);
        return name == null ? "" : name.getString();
    }

    /**
     * Unlike name, this has no null check, so call it only on slots that carry a field_49632
     * value.
     */
    private static List<String> lore(class_3222 p, int slot) {
        return p.field_7512.method_7611(slot).method_7677().method_57824(class_9334.field_49632).lines().stream()
                .map(class_2561::getString).toList();
    }

    private static void click(class_3222 p, int slot, int button) {
        p.field_7512.method_7593(slot, button, class_1713.field_7790, p);
        // Waits until slot 0 reads §cBack, which marks a section page, or until a MainMenu is
        // open.
        TestGame.tickUntil(() -> name(p, 0).equals("§cBack") || p.field_7512 instanceof MainMenu);
    }

    private static class_3222 helmetSection() {
        class_3222 p = TestGame.join(0);
        // Slot 10 of the main menu is the entry that counts the 29 helmets, so clicking it opens
        // the helmet section.
        TestGame.GAME.server.method_3734().method_44252(p.method_5671(), "/cosmetics");
        click(p, 10, 0);
        return p;
    }

    @Test
    void mainMenuCountsEachTypeAndTheSectionPagesBackAndForth() {
        class_3222 p = TestGame.join(0);
        TestGame.GAME.server.method_3734().method_44252(p.method_5671(), "/cosmetics");
        assertInstanceOf(MainMenu.class, p.field_7512);
        // Slot 10 counts 29 helmets, slot 15 counts the one wings cosmetic, and slot 16 counts a
        // type with none loaded.
        assertEquals(List.of("§7Available: §f29"), lore(p, 10));
        assertEquals(List.of("§7Available: §f1"), lore(p, 15));
        assertEquals(List.of("§7Available: §f0"), lore(p, 16));

        click(p, 10, 0);
        assertInstanceOf(CosmeticSectionMenu.class, p.field_7512);
        // With 29 entries and 28 per page, the first page puts Next Page in slot 53 and a blank "
        // " filler in slot 45, and slot 43 holds the 28th entry.
        assertEquals("§eNext Page", name(p, 53));
        assertEquals(" ", name(p, 45));
        assertTrue(name(p, 43).startsWith("§f§fh"), "28 on the first page");

        // On page two only slot 10 holds an entry (the 29th helmet), slot 11 is blank, Previous
        // Page moves to slot 45 and slot 53 becomes a filler.
        click(p, 53, 0);
        assertEquals("§ePrevious Page", name(p, 45));
        assertEquals(" ", name(p, 53));
        assertTrue(name(p, 10).startsWith("§f§fh"));
        assertEquals(" ", name(p, 11), "one left for the second page");

        click(p, 45, 0);
        assertEquals("§eNext Page", name(p, 53));
        // Slot 0 is the Back button and leads to the MainMenu.
        click(p, 0, 0);
        assertInstanceOf(MainMenu.class, p.field_7512);
    }

    @Test
    void leftClickEquipsAnOwnedOneRefusesOneNotOwnedAndRightClickUnequips() throws Exception {
        class_3222 p = helmetSection();
        UUID uuid = p.method_5667();
        // The third lore line is "§8ID: §7" followed by the id, so stripping that prefix gives the
        // id to grant.
        String id = lore(p, 10).get(2).substring("§8ID: §7".length());
        // get() waits for the grant to finish so that the click that follows sees it.
        Main.instance.playerDataManager.addCosmetic(uuid, id).get();
        List<?> sounds = p.method_37908().sounds;
        // The size is recorded before the click, so the sound at this index is the first one
        // played after it.
        int played = sounds.size();

        click(p, 10, 0);
        TestGame.tickUntil(() -> name(p, 10).startsWith("§a✔ "));
        // An equipped entry's name gains "§a✔ " before the id, its first lore line becomes
        // "§aEquipped", and the equipped manager reports the id for HELMET.
        assertEquals("§a✔ §f" + id, name(p, 10));
        assertEquals("§aEquipped", lore(p, 10).get(0));
        assertEquals(Optional.of(id), Main.instance.playerEquippedManager.getEquipped(uuid, CosmeticType.HELMET).get());
        assertEquals(class_3417.field_14883, sounds.get(played));

        // Slot 11 holds a helmet that was never granted, so a left click leads to the not-unlocked
        // message.
        p.field_7512.method_7593(11, 0, class_1713.field_7790, p);
        TestGame.tickUntil(() -> p.messages.stream().anyMatch(m -> m.getString().equals("§cYou do not have this cosmetic unlocked.")));

        // Button 1 unequips: the name returns to the "§f§f" + id form and HELMET reports empty.
        p.field_7512.method_7593(10, 1, class_1713.field_7790, p);
        TestGame.tickUntil(() -> name(p, 10).equals("§f§f" + id));
        assertEquals(Optional.empty(), Main.instance.playerEquippedManager.getEquipped(uuid, CosmeticType.HELMET).get());
    }

    @Test
    void pageButtonsActOnlyWithinThePagesAndAPageBeyondTheListIsEmpty() {
        class_3222 p = helmetSection();
        Object first = p.field_7512;
        // Previous Page on the first page, and a click on slot 60, past the 54 slots, both leave
        // the same menu object open.
        p.field_7512.method_7593(45, 0, class_1713.field_7790, p);
        p.field_7512.method_7593(60, 0, class_1713.field_7790, p);
        assertSame(first, p.field_7512, "no previous page before the first, no click outside the chest");

        click(p, 53, 0);
        Object last = p.field_7512;
        // On the last page, a further Next Page click also keeps the menu object unchanged.
        p.field_7512.method_7593(53, 0, class_1713.field_7790, p);
        assertSame(last, p.field_7512, "no next page after the last");

        // Opens a section directly with 5 as its last argument, past the two pages of helmets;
        // that page has only Back and Previous Page, and every other slot is blank.
        p.method_17355(new class_747((syncId, inv, x) -> new CosmeticSectionMenu(syncId, inv, p, CosmeticType.HELMET, 5),
                class_2561.method_43470("beyond")));
        TestGame.tickUntil(() -> name(p, 0).equals("§cBack"));
        assertEquals("§ePrevious Page", name(p, 45));
        for (int slot = 1; slot < 54; slot++)
            if (slot != 45) assertEquals(" ", name(p, slot), "slot " + slot);
    }

    @Test
    void hexToComponentStylesEachCharacter() {
        // plain is field_24360 with method_10978 set to false, the style each parsed part starts
        // from.
        class_2583 plain = class_2583.field_24360.method_10978(false);
        class_5251 red = class_5251.method_27718(class_124.field_1061);

        // Trace: "&#12aBfF" sets colour 0x12ABFF on a, with hex digits in either case; "&C" sets
        // the field_1061 colour on b; "&l" adds method_10982 to that colour on c; "&r" returns to
        // plain for d; "§o" sets method_10978 true on e; and "&n", "&m" and "&k" add three more
        // flags to that style on f.
        List<class_2561> parts = CosmeticSectionMenu.hexToComponent("&#12aBfFa&Cb&lc&rd§oe&n&m&kf").method_10855();
        assertEquals("abcdef", parts.stream().map(class_2561::getString).reduce("", String::concat));
        assertEquals(plain.method_27703(class_5251.method_27717(0x12ABFF)), parts.get(0).method_10866());
        assertEquals(plain.method_27703(red), parts.get(1).method_10866());
        assertEquals(plain.method_27703(red).method_10982(true), parts.get(2).method_10866(), "a format keeps the colour");
        assertEquals(plain, parts.get(3).method_10866(), "reset");
        assertEquals(class_2583.field_24360.method_10978(true), parts.get(4).method_10866());
        assertEquals(plain.method_10978(true).method_30938(true).method_36140(true).method_36141(true), parts.get(5).method_10866());

        assertEquals(plain.method_27703(red).method_10982(true), CosmeticSectionMenu.hexToComponent("&l&cx").method_10855().get(0).method_10866(),
                "a colour keeps the formats");

        // Codes that do not parse stay as literal text: a non-hex digit, a three-digit hex code,
        // an unknown letter, a trailing & and a lone §.
        for (String literal : List.of("&#GG0000x", "&#FFF", "&zq", "a&", "§"))
            assertEquals(literal, CosmeticSectionMenu.hexToComponent(literal).getString(), literal);
        // The text of a bad hex code still carries the plain style.
        assertEquals(plain, CosmeticSectionMenu.hexToComponent("&#GG0000x").method_10855().get(0).method_10866());
        // A valid hex code with no text after it adds nothing to the string.
        assertEquals("x", CosmeticSectionMenu.hexToComponent("x&#00FF00").getString(), "a hex code may end the text");
    }
}

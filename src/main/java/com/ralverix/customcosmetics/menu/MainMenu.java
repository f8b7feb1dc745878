/*
 * Builds a three-row top-level menu with one icon per cosmetic type, each showing how many
 * cosmetics of that type exist, and opens the matching section menu on click. The constructor lays
 * out 27 menu slots and the player's inventory, then fills the menu at once, since nothing here is
 * fetched asynchronously. addSection records each icon's slot in slotTypeMap, and the click
 * handler opens page 0 of a CosmeticSectionMenu for the type it finds there.
 */
package com.ralverix.customcosmetics.menu;

import com.ralverix.customcosmetics.Main;
import com.ralverix.customcosmetics.enums.CosmeticType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_747;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class MainMenu extends class_1703 {

    private final class_1277 container;
    private final class_3222 player;
    /**
     * Only slots 10-13, 15 and 16 are keys; clicks on every other slot find no type and do
     * nothing.
     */
    private final Map<Integer, CosmeticType> slotTypeMap = new HashMap<>();

    public MainMenu(int syncId, class_1661 playerInventory, class_3222 player) {
        super(class_3917.field_17326, syncId);
        this.player = player;
        this.container = new class_1277(27);

        for (int i = 0; i < 27; ++i)
            this.method_7621(new class_1735(container, i, 8 + (i % 9) * 18, 18 + (i / 9) * 18));

        // Inventory rows start at y 86, just below the three menu rows, and the hotbar follows at
        // y 144.
        for (int y = 0; y < 3; ++y)
            for (int x = 0; x < 9; ++x)
                this.method_7621(new class_1735(playerInventory, x + y * 9 + 9, 8 + x * 18, 86 + y * 18));

        for (int x = 0; x < 9; ++x)
            this.method_7621(new class_1735(playerInventory, x, 8 + x * 18, 144));

        fillMenu();
    }

    private void fillMenu() {
        class_1799 filler = new class_1799(class_1802.field_8871);
        filler.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
        for (int i = 0; i < 27; ++i)
            container.method_5447(i, filler.method_7972());

        // Slot 14 is skipped, which leaves a filler gap between the armour sections and the other
        // two.
        addSection(10, CosmeticType.HELMET, class_1802.field_8743, "§eHelmets");
        addSection(11, CosmeticType.CHESTPLATE, class_1802.field_8523, "§eChestplates");
        addSection(12, CosmeticType.LEGGINGS, class_1802.field_8396, "§eLeggings");
        addSection(13, CosmeticType.BOOT, class_1802.field_8660, "§eBoots");

        addSection(15, CosmeticType.WINGS, class_1802.field_8833, "§dWings");
        addSection(16, CosmeticType.BACKPACK, class_1802.field_8106, "§6Backpacks");

    }

    private void addSection(int slot, CosmeticType type, class_1792 icon, String name) {
        // Scans the whole cosmetic list once for each section, so the menu makes six passes in
        // all.
        long count = Main.instance.cosmeticManager.getAllCosmetics().stream()
                .filter(c -> c.cosmeticType == type)
                .count();

        class_1799 item = new class_1799(icon);
        item.method_57379(class_9334.field_49631, class_2561.method_43470(name));
        item.method_57379(class_9334.field_49632, new class_9290(List.of(
                class_2561.method_43470("§7Available: §f" + count)
        )));

        container.method_5447(slot, item);
        slotTypeMap.put(slot, type);
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 type, class_1657 player) {
        // Indices from 27 up, which are the player's own inventory, are ignored here, as are the
        // filler slots checked next.
        if (slotIndex < 0 || slotIndex >= 27) return;
        CosmeticType cosmeticType = slotTypeMap.get(slotIndex);
        if (cosmeticType == null) return;

        class_3222 serverPlayer = (class_3222) player;
        // Neither button nor click type is checked, so any kind of click on a section icon opens
        // its first page, titled the same way reopenPage titles it.
        player.method_17355(new class_747(
                (syncId, inv, p) -> new CosmeticSectionMenu(syncId, inv, serverPlayer, cosmeticType, 0),
                class_2561.method_43470("§8Cosmetics » §e" + cosmeticType.name())
        ));
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Returns true for every player.
        return true;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // Returns the empty stack for every index, so this handler moves nothing.
        return class_1799.field_8037;
    }
}

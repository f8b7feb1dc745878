// Stand-in for Minecraft's ScreenHandler (intermediary class_1703): a menu's type, sync id and slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final class_3917<?> type;
    public final int field_7763;
    public final List<class_1735> field_7761 = new ArrayList<>();

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) { return field_7761.get(index); }

    /**
     * Does nothing in this stub, unlike Minecraft, where a slot click moves items.
     */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {}

    public abstract boolean method_7597(class_1657 player);

    public abstract class_1799 method_7601(class_1657 player, int slot);
}

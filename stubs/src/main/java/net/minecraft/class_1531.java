// Stand-in for Minecraft's ArmorStandEntity (intermediary class_1531): the small and marker flags in its tracked flag byte.
package net.minecraft;

public class class_1531 extends class_1309 {
    public static final class_2940<Byte> field_7107 = new class_2940<>(15);

    public class_1531(class_1299<? extends class_1531> type, class_1937 world) {
        super(type, world);
        method_5841().method_12778(field_7107, (byte) 0);
    }

    private void method_6922(boolean small) { setFlag(0x01, small); }

    private void method_6902(boolean marker) { setFlag(0x10, marker); }

    private void setFlag(int bit, boolean on) {
        byte flags = method_5841().method_12789(field_7107);
        method_5841().method_12778(field_7107, (byte) (on ? flags | bit : flags & ~bit));
    }
}

// Stand-in for Minecraft's PlayerModelPart (intermediary class_1664): the skin layers and their bits.
package net.minecraft;

public enum class_1664 {
    field_7559, field_7564, field_7568, field_7570, field_7566, field_7565, field_7563;

    public int method_7430() { return 1 << ordinal(); }
}

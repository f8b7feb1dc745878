// Stand-in for Minecraft's ClientWorld (intermediary class_638).
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638() { super(class_1937.field_25179); }
}

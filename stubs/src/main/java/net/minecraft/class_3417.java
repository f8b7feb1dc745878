// Stand-in for Minecraft's SoundEvents (intermediary class_3417): the one sound the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14883 = new class_3414(class_2960.method_60656("ui.button.click"));
}

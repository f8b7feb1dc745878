// Stand-in for Minecraft's ModelPart (intermediary class_630): applies its pose to the matrices; the pose is the identity here.
package net.minecraft;

public class class_630 {
    public void method_22703(class_4587 matrices) {}
}

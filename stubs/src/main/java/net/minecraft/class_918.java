// Stand-in for Minecraft's ItemRenderer (intermediary class_918): keeps each stack it is asked to draw, and the pose it was drawn with.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_918 {
    public final List<class_1799> rendered = new ArrayList<>();
    public final List<Matrix4f> poses = new ArrayList<>();

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
                             class_4597 vertexConsumers, class_1937 world, int seed) {
        rendered.add(stack);
        poses.add(matrices.top());
    }
}

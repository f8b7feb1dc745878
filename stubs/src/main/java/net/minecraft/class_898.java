// Stand-in for Minecraft's EntityRenderDispatcher (intermediary class_898): players are drawn through one player renderer,
// built once; every entity drawn is kept.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Quaternionf;

public class class_898 {
    public final List<class_1297> rendered = new ArrayList<>();
    private class_1007 playerRenderer;

    public void method_24196(Quaternionf rotation) {}

    public void method_3948(boolean renderShadows) {}

    public void method_3954(class_1297 entity, double x, double y, double z, float yaw, float tickDelta,
                            class_4587 matrices, class_4597 vertexConsumers, int light) {
        rendered.add(entity);
        if (entity instanceof class_742 player) {
            // Ignores position; the game translates to x, y, z first.
            if (playerRenderer == null) playerRenderer = new class_1007(new class_5617.class_5618(), false);
            playerRenderer.method_4054(player, yaw, tickDelta, matrices, vertexConsumers, light);
        }
    }
}

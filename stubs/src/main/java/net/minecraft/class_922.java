// Stand-in for Minecraft's LivingEntityRenderer (intermediary class_922): its model and feature layers, run in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> implements class_3883<T, M> {
    protected final M field_4737;
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        this.field_4737 = model;
    }

    public final boolean method_4046(class_3887<T, M> feature) { return field_4738.add(feature); }

    @Override
    public M method_4038() { return field_4737; }

    /**
     * Runs only feature layers with zero limb and animation values; the game also draws the model.
     */
    public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        for (class_3887<T, M> feature : field_4738)
            feature.method_4199(matrices, vertexConsumers, light, entity, 0f, 0f, tickDelta, 0f, entity.field_6241, entity.method_36455());
    }
}

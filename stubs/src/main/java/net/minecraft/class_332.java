// Stand-in for Minecraft's DrawContext (intermediary class_332): keeps the text, items and textures drawn; fills draw nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> texts = new ArrayList<>();
    public final List<class_1799> items = new ArrayList<>();
    public final List<class_2960> textures = new ArrayList<>();
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 vertexConsumers = new class_4597.class_4598();

    public class_4587 method_51448() { return matrices; }
    public class_4597.class_4598 method_51450() { return vertexConsumers; }
    /**
     * Flushing does nothing, since the Immediate's draw is empty here, whereas the game renders
     * the buffered vertices.
     */
    public void method_51452() { vertexConsumers.method_22993(); }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {}

    public void method_25291(class_2960 texture, int x, int y, int z, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        textures.add(texture);
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        return x + textRenderer.method_1727(text);
    }

    public void method_51427(class_1799 stack, int x, int y) { items.add(stack); }
}

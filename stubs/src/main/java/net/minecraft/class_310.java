// Stand-in for Minecraft's MinecraftClient (intermediary class_310): window size, local player and world, the open screen,
// a task queue run on its tick, and the renderers the mod draws through. Nothing is really drawn.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public int width = 640;
    public int height = 360;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_757 field_1773 = new class_757();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_918 itemRenderer = new class_918();
    private final class_1071 skinProvider = new class_1071();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    /**
     * Unlike the game, the old screen gets no removed call.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, width, height);
    }

    public void execute(Runnable task) { tasks.add(task); }

    /** One client tick: queued tasks, then the end-of-tick listeners. */
    public void method_1574() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public class_898 method_1561() { return entityRenderDispatcher; }
    public class_918 method_1480() { return itemRenderer; }
    public class_1071 method_1582() { return skinProvider; }
}

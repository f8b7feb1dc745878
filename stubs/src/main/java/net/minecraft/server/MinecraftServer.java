// Stand-in for Minecraft's MinecraftServer: the overworld, the player manager, the command manager, and a task queue run on
// its tick (the thread that starts it is its thread); start, tick and stop fire the Fabric API events where the game fires
// them. No world simulation.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5455;

public class MinecraftServer {
    private final class_3218 overworld = new class_3218(this, class_1937.field_25179);
    private final class_3324 playerManager = new class_3324(this);
    private final class_5455 registryManager = new class_5455() {};
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_2170 commandManager;
    private Thread thread;

    /** Loads the commands, then tells the mods the server has started. */
    public void start() {
        thread = Thread.currentThread();
        commandManager = new class_2170();
        CommandRegistrationCallback.EVENT.invoker().register(commandManager.method_9235(), null, class_2170.class_5364.field_25419);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** One server tick: queued tasks, then the end-of-tick listeners. */
    public void method_3748(BooleanSupplier shouldKeepTicking) {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
    }

    public void execute(Runnable task) { tasks.add(task); }

    /** Whether the caller runs on the server thread: the one that started the server, and ticks it. */
    public boolean method_18854() { return Thread.currentThread() == thread; }

    public class_3324 method_3760() { return playerManager; }

    /**
     * Keys other than the overworld's give null; the game also has nether and end.
     */
    public class_3218 method_3847(class_5321<class_1937> key) { return key.equals(overworld.method_27983()) ? overworld : null; }

    public class_3218 method_30002() { return overworld; }

    public class_5455 method_30611() { return registryManager; }

    public class_2170 method_3734() { return commandManager; }
}

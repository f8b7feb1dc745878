package com.ralverix.customcosmetics.utils;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.server.MinecraftServer;

public abstract class FabricRunnable implements Runnable {

    private static final ConcurrentLinkedQueue<ScheduledTask> TASKS = new ConcurrentLinkedQueue<>();
    private boolean cancelled = false;

    private int delay = 0;   // updated by runTaskLater / runTaskTimer
    private int period = -1;
    private int ticksLived = 0;

    @Override
    public abstract void run();

    public void runTaskLater(int delayTicks) {
        this.delay = delayTicks;
        TASKS.add(new ScheduledTask(this));
    }

    /**
     * Corre la tarea de forma periódica al servidor, con un primer alcance de delay
     * @param delayTicks es el primer delay de alcance de la tarea.
     * @param periodTicks es la cantidad de ticks de espera para la siguiente repetición.
     * @return retorna la propia tarea
     */
    public FabricRunnable runTaskTimer(int delayTicks, int periodTicks) {
        this.delay = delayTicks;
        this.period = periodTicks;
        ScheduledTask task = new ScheduledTask(this);
        TASKS.add(task);
        // This returns the same instance, so a caller can keep it and cancel it later.
        return task.task();
    }

    public void cancel() { this.cancelled = true; }
    public boolean isCancelled() { return cancelled; }

    public static void tick(MinecraftServer server) {
        Iterator<ScheduledTask> it = TASKS.iterator();
        while (it.hasNext()) {
            ScheduledTask task = it.next();
            FabricRunnable runnable = task.task();
            if (runnable.cancelled) { it.remove(); continue; }
            runnable.ticksLived++;
            // A task first runs once ticksLived reaches delay. For example, with delay 20 it first
            // runs on tick 20, and with a delay of 0 or 1 it runs on the first tick.
            if (runnable.ticksLived < runnable.delay) continue;
            if (runnable.period == -1) {
                // The run is handed to the server executor rather than called inline. That means
                // the task executes later on the server thread, not inside this loop.
                server.execute(runnable);
                it.remove();
            } else if ((runnable.ticksLived - runnable.delay) % runnable.period == 0) {
                server.execute(runnable);
            }
        }
    }

    private record ScheduledTask(FabricRunnable task) {}
}

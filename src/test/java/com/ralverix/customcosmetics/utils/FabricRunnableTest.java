/*
 * Checks FabricRunnable's scheduling by recording, after each of ten ticks, how often three
 * Counter tasks have run, and then checks that cancel stops a timer.
 */
package com.ralverix.customcosmetics.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ralverix.customcosmetics.TestGame;

import org.junit.jupiter.api.Test;

class FabricRunnableTest {

    private static final class Counter extends FabricRunnable {
        int runs;

        @Override
        public void run() {
            runs++;
        }
    }

    @Test
    void tasksRunOnTheTickAfterTheirTurnOnceOrEveryPeriodUntilCancelled() {
        Counter now = new Counter(), later = new Counter(), timer = new Counter();
        // Recorded runs after each tick: the delay 0 task first runs on tick 2, the delay 3 task
        // on tick 4, and the timer with delay 2 and period 3 on ticks 3, 6 and 9.
        now.runTaskLater(0);
        later.runTaskLater(3);
        // runTaskTimer returns the same task it was called on.
        assertSame(timer, timer.runTaskTimer(2, 3));

        StringBuilder nowRuns = new StringBuilder(), laterRuns = new StringBuilder(), timerRuns = new StringBuilder();
        for (int tick = 1; tick <= 10; tick++) {
            TestGame.tick(1);
            nowRuns.append(now.runs);
            laterRuns.append(later.runs);
            timerRuns.append(timer.runs);
        }
        assertEquals("0111111111", nowRuns.toString());
        assertEquals("0001111111", laterRuns.toString());
        assertEquals("0011122233", timerRuns.toString());

        timer.cancel();
        // Six more ticks span two more periods, yet the count stays at 3.
        TestGame.tick(6);
        assertEquals(3, timer.runs);
    }
}

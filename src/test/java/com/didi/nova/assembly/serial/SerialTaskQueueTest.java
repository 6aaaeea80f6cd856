/*
 * Checks that SerialTaskQueue runs one task at a time in order, and checks the effect of its
 * append modes. Tasks log each phase into a shared list. The first task blocks its work step on a
 * latch, so every later task is still waiting while the test appends it. Cancellations happen
 * during append, which is why they come first in the expected log, before any work. drain then
 * idles the main looper until the queue is empty.
 */
package com.didi.nova.assembly.serial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The serial queue: one task at a time, in order, and the append modes' rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SerialTaskQueueTest {

    /**
     * Synchronized because work-thread and main-thread callbacks both add to it.
     */
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    /**
     * name is the task name the queue compares across tasks; label tells instances apart in the
     * log; gate holds back the work step.
     */
    private class Task extends SerialTask {
        final String name;
        final String label;
        final CountDownLatch gate;

        Task(String name, String label, CountDownLatch gate) {
            this.name = name;
            this.label = label;
            this.gate = gate;
        }

        @Override
        public void onWorkThread() {
            try {
                // Waits at most 5 s. A latch of count 0 passes at once. If interrupted, the task
                // still logs its work.
                gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            log.add("work " + label);
        }

        @Override
        public void onMainThread() {
            log.add("main " + label);
        }

        @Override
        public void cancel() {
            log.add("cancel " + label);
        }

        @Override
        public String getTaskName() {
            return name;
        }
    }

    /**
     * Alternates running posted main-looper work, where onMainThread entries come from, with 10 ms
     * sleeps for the work thread. It stops when size() is 0 or after 5 s, without failing; a
     * timeout shows up as a wrong log.
     */
    private void drain(SerialTaskQueue queue) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (queue.size() > 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void replaceDropsTheWaitingTaskOfTheSameNameAndDiscardDropsTheNewOne() throws Exception {
        SerialTaskQueue queue = new SerialTaskQueue();
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch open = new CountDownLatch(0);
        // p1 starts and blocks on gate. p2 waits. Replace-appending p3 cancels the waiting p2,
        // which has the same name "poll". r1 is accepted under Discard. r2 is cancelled itself
        // because r1 with the name "report" is already waiting. So p1, p3 and r1 run in that
        // order.
        queue.append(new Task("poll", "p1", gate), SerialTaskQueue.AppendMode.Normal);
        queue.append(new Task("poll", "p2", open), SerialTaskQueue.AppendMode.Normal);
        queue.append(new Task("poll", "p3", open), SerialTaskQueue.AppendMode.Replace);
        queue.append(new Task("report", "r1", open), SerialTaskQueue.AppendMode.Discard);
        queue.append(new Task("report", "r2", open), SerialTaskQueue.AppendMode.Discard);
        gate.countDown();
        drain(queue);
        assertEquals(Arrays.asList("cancel p2", "cancel r2",
                "work p1", "main p1", "work p3", "main p3", "work r1", "main r1"), log);
    }

    @Test
    public void aCancelledHandleTakesTheTaskOutOfTheQueue() throws Exception {
        SerialTaskQueue queue = new SerialTaskQueue();
        CountDownLatch gate = new CountDownLatch(1);
        queue.append(new Task("a", "a1", gate), SerialTaskQueue.AppendMode.Normal);
        // b1 is cancelled through the handle append returned while a1 is still blocked, so only
        // its cancel is logged and its work never runs.
        queue.append(new Task("b", "b1", new CountDownLatch(0)), SerialTaskQueue.AppendMode.Normal).cancel();
        gate.countDown();
        drain(queue);
        assertEquals(Arrays.asList("cancel b1", "work a1", "main a1"), log);
    }
}

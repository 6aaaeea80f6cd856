/*
 * Checks how RenderScheduler runs AnimationTasks. Each processNextTask steps only the head task
 * and passes it to the render callback. When update reports done, the scheduler calls onFinish and
 * drops the task, and the call returns whether tasks remain. An AnimationSet steps every child
 * once in a single frame. A stopped task is dropped without another step.
 */
package com.didi.map.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The render scheduler steps the head animation each frame and drops it once it is done. */
public class RenderSchedulerTest {

    /** An animation that needs a given number of frames. */
    private static class FrameTask extends AnimationTask {
        /**
         * Frames still to run; update counts it down and reports done on the frame where it
         * reaches zero.
         */
        private int framesLeft;
        /**
         * Counts onFinish calls, so the tests can see that a task finished exactly once.
         */
        int finished;

        FrameTask(int frames) {
            // One value starting at 0; each update adds one, so the value equals the frames
            // actually run.
            super(1, new double[]{0});
            framesLeft = frames;
        }

        @Override
        public boolean update() {
            values[0]++;
            return --framesLeft <= 0;
        }

        @Override
        public void onFinish() {
            finished++;
        }
    }

    @Test
    public void theHeadTaskRunsEachFrameUntilDoneAndIsThenFinishedAndDropped() {
        List<AnimationTask> rendered = new ArrayList<>();
        RenderScheduler scheduler = new RenderScheduler(rendered::add);
        FrameTask first = new FrameTask(2);
        FrameTask second = new FrameTask(1);
        scheduler.addTask(first);
        scheduler.addTask(second);

        // Frame 1 steps first (2 frames left, down to 1) and returns true, since tasks remain;
        // frame 2 finishes first and drops it, while second is still untouched at 0.
        assertTrue(scheduler.processNextTask());
        assertEquals(0, first.finished);
        assertTrue(scheduler.processNextTask());
        assertEquals(1, first.finished);
        assertEquals(0.0, second.getValues()[0], 0);

        // Frame 3 finishes second and empties the queue, so false comes back; the callback saw
        // first twice, then second.
        assertFalse(scheduler.processNextTask());
        assertEquals(1, second.finished);
        assertEquals(Arrays.asList(first, first, second), rendered);
    }

    @Test
    public void aSetAppliesEveryChildOnceAFrameAndIsDoneAtOnce() {
        List<AnimationTask> rendered = new ArrayList<>();
        RenderScheduler scheduler = new RenderScheduler(rendered::add);
        FrameTask a = new FrameTask(3);
        FrameTask b = new FrameTask(3);
        scheduler.addTask(new AnimationSet(new ArrayList<AnimationTask>(Arrays.asList(a, b))));

        // The set is done after one frame although each child needs three: each child got one step
        // (value 1.0) and was rendered once, in order.
        assertFalse(scheduler.processNextTask());
        assertEquals(1.0, a.getValues()[0], 0);
        assertEquals(1.0, b.getValues()[0], 0);
        assertEquals(Arrays.asList(a, b), rendered);
    }

    @Test
    public void aStoppedTaskIsDroppedWithoutAnotherFrame() {
        RenderScheduler scheduler = new RenderScheduler(task -> { });
        FrameTask task = new FrameTask(5);
        scheduler.addTask(task);
        // onStop before any frame: the next processNextTask drops the task through onFinish
        // without calling update, so its value stays 0.
        task.onStop();

        assertFalse(scheduler.processNextTask());
        assertEquals(0.0, task.getValues()[0], 0);
        assertEquals(1, task.finished);
    }
}

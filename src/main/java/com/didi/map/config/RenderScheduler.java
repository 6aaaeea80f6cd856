/*
 * Runs a background render loop and keeps an ordered list of animation tasks. Each pass of the
 * render thread waits up to 100 ms on taskQueue, so requestRender, and therefore addTask, wakes it
 * early. The pass then calls onRender with AnimationTask.IDLE, sleeps one frame interval, and
 * fires onMapStable once the map parameters have gone 500 ms without a change. pendingTasks is
 * guarded by its own monitor. processNextTask advances only the head task, and flushPendingTasks
 * splits the list by each task's deferred flag.
 */
package com.didi.map.config;

import com.didi.map.core.base.MapStableListener;
import com.didi.map.core.base.impl.MapMarker;
import com.didi.map.core.base.impl.MapParam;
import com.didi.map.core.base.impl.MapParamListener;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class RenderScheduler implements MapParamListener, MapMarker {
    private RenderListener renderListener;
    private MapStableListener callback;
    /**
     * Used only as a wake-up signal. Each queued IDLE marker lets one poll return at once instead
     * of after 100 ms, and the polled value is discarded.
     */
    private LinkedBlockingQueue<Object> taskQueue;
    private boolean paused;
    private RenderThread renderThread;
    private int frameRate = 60;
    /**
     * flushPendingTasks reuses spareTasks and deferredTasks as scratch lists and can swap
     * pendingTasks with spareTasks, so the object behind pendingTasks is not fixed.
     */
    private ArrayList<AnimationTask> pendingTasks = new ArrayList<>();
    private ArrayList<AnimationTask> spareTasks = new ArrayList<>();
    private ArrayList<AnimationTask> deferredTasks = new ArrayList<>();
    private volatile boolean touched;
    private volatile long lastTouchTime;
    private final Object pauseLock = new Object();

    private class RenderThread extends Thread {
        private volatile boolean running;

        RenderThread() {
            super("render");
        }

        /**
         * This only clears the flag. The loop sees it at the top of its next pass, after its
         * current poll, sleep and any pauseLock wait have finished.
         */
        public void destroy() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    RenderScheduler.this.taskQueue.poll(100, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on every pass, whether or not a request arrived, so the listener is called
                // at least once per 100 ms plus one frame interval.
                renderListener.onRender(AnimationTask.IDLE);
                // notify once the map parameters have not changed for 500 ms
                if (touched && System.currentTimeMillis() - lastTouchTime > 500) {
                    // Clearing touched first gives one callback per burst of changes, and the next
                    // onParamChanged arms it again.
                    touched = false;
                    if (callback != null) {
                        callback.onMapStable();
                    }
                }
                try {
                    Thread.sleep(getFrameInterval());
                } catch (InterruptedException e) {
                    // Restores the interrupt flag. The loop itself ends only when running is
                    // false.
                    Thread.currentThread().interrupt();
                    e.printStackTrace();
                }
                if (paused) {
                    synchronized (pauseLock) {
                        try {
                            RenderScheduler.this.pauseLock.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public synchronized void start() {
            // running is set before the thread starts, so the first loop check sees true.
            running = true;
            super.start();
        }
    }

    public void startRenderThread() {
        // There is at most one thread per scheduler, so a second call while one exists does
        // nothing.
        if (renderThread == null) {
            renderThread = new RenderThread();
            renderThread.start();
        }
    }

    public void setFrameRate(int frame) {
        if (frame <= 0)
            return;
        frameRate = frame;
    }

    public void addTask(AnimationTask task) {
        synchronized (pendingTasks) {
            // Past 200 queued tasks the whole backlog is dropped, not just the oldest task, before
            // the new one is added.
            if (pendingTasks.size() > 200) {
                pendingTasks.clear();
            }
            pendingTasks.add(task);
        }
        requestRender();
    }

    @Override
    public void onParamChanged(MapParam param) {
        touched = true;
        lastTouchTime = System.currentTimeMillis();
    }

    public void setCallback(MapStableListener callback) {
        this.callback = callback;
    }

    public RenderScheduler(RenderListener renderListener) {
        this.renderListener = renderListener;
        taskQueue = new LinkedBlockingQueue<>();
    }

    public void stopRenderThread() {
        if (renderThread != null) {
            renderThread.destroy();
            // Clearing the reference lets startRenderThread create a new thread, even while the
            // old one is still finishing its last pass.
            renderThread = null;
        }
    }

    public void resetFrameRate() {
        frameRate = 60;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void checkRenderThread() {
        if (renderThread == null) {
        }
    }

    public long getFrameInterval() {
        // This is integer division: 60 fps gives 16 ms. Any rate above 1000 gives 0, which is
        // raised to 1 ms.
        long res = 1000 / frameRate;
        if (res == 0) {
            res = 1;
        }
        return res;
    }

    public void requestRender() {
        try {
            taskQueue.put(AnimationTask.IDLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tasks whose deferred flag is true stay pending, collected in spareTasks and then swapped in
     * as the new pendingTasks. Tasks with the flag false go into deferredTasks and have
     * runDeferred called while the lock is still held.
     */
    public void flushPendingTasks() {
        synchronized (pendingTasks) {
            deferredTasks.clear();
            spareTasks.clear();
            boolean defer = false;
            for (AnimationTask task : pendingTasks) {
                if (task.deferred) {
                    spareTasks.add(task);
                    defer = true;
                } else {
                    deferredTasks.add(task);
                }
            }
            pendingTasks.clear();
            // When no task is kept, pendingTasks is already empty from the clear above, so no swap
            // is needed.
            if (defer) {
                ArrayList<AnimationTask> tmp = pendingTasks;
                pendingTasks = spareTasks;
                spareTasks = tmp;
            }
            if (deferredTasks.size() > 0) {
                for (AnimationTask task : deferredTasks) {
                    task.runDeferred();
                }
            }
        }
    }

    public interface RenderListener {
        public void onRender(AnimationTask task);
    }

    /**
     * Returns true while tasks remain. Each call checks only the first task. The lock is not held
     * while isDone and onFinish run, so addTask may append during that time.
     */
    public boolean processNextTask() {
        AnimationTask task;
        synchronized (pendingTasks) {
            if (pendingTasks.isEmpty()) {
                return false;
            }
            task = pendingTasks.get(0);
        }
        if (task != null && task.isDone(renderListener)) {
            task.onFinish();
            synchronized (pendingTasks) {
                pendingTasks.remove(task);
            }
        }
        synchronized (pendingTasks) {
            return !pendingTasks.isEmpty();
        }
    }
}

package com.didi.nova.assembly.serial;

import android.os.Handler;
import android.os.Looper;

import com.didi.app.nova.skeleton.tools.Cancellable;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one at a time, in the order they came, on one worker thread; each task's result goes
 * to the main thread before the next task starts. How a task joins the queue depends on the
 * tasks of the same name already there ({@link AppendMode}).
 */
public class SerialTaskQueue {

    public enum AppendMode {
        /** Always queued. */
        Normal,
        /** Waiting tasks of the same name are dropped; a running one finishes. */
        Replace,
        /** As Replace, and a running task of the same name is cancelled too. */
        ReplaceStrict,
        /** The new task is dropped while one of the same name waits or runs. */
        Discard
    }

    private final Deque<SerialTask> waiting = new ArrayDeque<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SerialTask running;

    /**
     * Adds the task; the returned handle takes it out of the queue, or cancels it if it runs.
     */
    public synchronized Cancellable append(final SerialTask task, AppendMode mode) {
        // Must not be null; the comparisons below call equals on it.
        String name = task.getTaskName();
        if (mode == AppendMode.Discard) {
            if (isPending(name)) {
                drop(task);
                // The task itself is returned; it is in no queue, so its handle has nothing to
                // remove.
                return task;
            }
        } else if (mode == AppendMode.Replace || mode == AppendMode.ReplaceStrict) {
            Iterator<SerialTask> it = waiting.iterator();
            while (it.hasNext()) {
                SerialTask old = it.next();
                if (name.equals(old.getTaskName())) {
                    it.remove();
                    drop(old);
                }
            }
            // A running task is only marked cancelled. Its work, once started, goes on, but
            // onMainThread is skipped and the next task waits for its main-thread step.
            if (mode == AppendMode.ReplaceStrict && running != null && name.equals(running.getTaskName())) {
                drop(running);
            }
        }
        // Added after any drops, so the new task goes last.
        waiting.add(task);
        scheduleNext();
        return new Cancellable() {
            @Override
            public void cancel() {
                synchronized (SerialTaskQueue.this) {
                    // A finished task is neither waiting nor running, so cancelling it late does
                    // nothing.
                    if (waiting.remove(task) || running == task) {
                        drop(task);
                    }
                }
            }
        };
    }

    public synchronized int size() {
        // Counts the running task too, even a cancelled one that is still finishing.
        return waiting.size() + (running == null ? 0 : 1);
    }

    private boolean isPending(String name) {
        if (running != null && name.equals(running.getTaskName())) {
            return true;
        }
        for (SerialTask task : waiting) {
            if (name.equals(task.getTaskName())) {
                return true;
            }
        }
        return false;
    }

    private void drop(SerialTask task) {
        // Makes sure each task gets cancel() at most once.
        if (task.isCancelled()) {
            return;
        }
        task.markCancelled();
        task.cancel();
    }

    private void scheduleNext() {
        // Only one task is in flight; the next one is started from the main-thread step of the one
        // before.
        if (running != null || waiting.isEmpty()) {
            return;
        }
        final SerialTask task = waiting.poll();
        running = task;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // A task dropped before the worker reaches it skips its work but still posts to
                // the main thread, so the queue moves on.
                if (!task.isCancelled()) {
                    task.onWorkThread();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the task may have been cancelled while it worked.
                        if (!task.isCancelled()) {
                            task.onMainThread();
                        }
                        // Runs on the main thread, outside append's lock, so the lock is taken
                        // again. running is cleared only here.
                        synchronized (SerialTaskQueue.this) {
                            running = null;
                            scheduleNext();
                        }
                    }
                });
            }
        });
    }
}

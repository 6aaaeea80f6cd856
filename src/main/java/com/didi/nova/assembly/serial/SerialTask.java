package com.didi.nova.assembly.serial;

import com.didi.app.nova.skeleton.tools.Cancellable;

/**
 * A piece of work for a {@link SerialTaskQueue}: {@link #onWorkThread()} runs on the queue's
 * worker, then {@link #onMainThread()} on the main thread. A task cancelled before it ends gets
 * {@link #cancel()} instead of {@link #onMainThread()}.
 */
public abstract class SerialTask implements Cancellable {

    /**
     * Volatile: set under the queue's lock, but read on the worker and main threads.
     */
    private volatile boolean cancelled;

    public abstract void onWorkThread();

    public abstract void onMainThread();

    /**
     * Called when the task is dropped or cancelled; nothing by default.
     */
    @Override
    public void cancel() {
    }

    /**
     * Tasks of one name replace or discard each other in the queue; the class name by default.
     */
    public String getTaskName() {
        // Instances of one class share a name unless they override this; every anonymous subclass
        // has a name of its own.
        return getClass().getName();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Only the queue sets this, and nothing clears it. Once it is set, the queue calls no more
     * hooks on the task.
     */
    final void markCancelled() {
        cancelled = true;
    }
}

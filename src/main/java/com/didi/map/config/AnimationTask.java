package com.didi.map.config;

/**
 * One animation that the render scheduler steps once a frame until it reports itself done. The
 * values array holds what the animation computed for the frame, for the host to apply.
 */
public class AnimationTask {
    /** The no-op task that a plain render request queues. */
    public static final AnimationTask IDLE = new AnimationTask(0, null);

    protected final int id;
    /** The kind of animation; the map manager's camera animations are 10000. */
    public final int type;
    protected final double[] values;
    /** A deferred task stays pending when the scheduler flushes; the others run runDeferred. */
    public boolean deferred;
    private boolean done;

    public AnimationTask() {
        this(0, null);
    }

    public AnimationTask(int id, double[] values) {
        this.id = id;
        // type always equals id, because both come from the one constructor argument.
        this.type = id;
        this.values = values;
    }

    public int getId() {
        return id;
    }

    public double[] getValues() {
        return values;
    }

    /** Computes one frame; true when the animation is finished. */
    public boolean update() {
        return true;
    }

    protected boolean step() {
        return update();
    }

    /** Steps the task and hands it to the listener to draw the frame; true when finished. */
    boolean apply(RenderScheduler.RenderListener listener) {
        // The listener is called after the step, so it sees the frame just computed, including the
        // last one.
        boolean finished = step();
        if (listener != null) {
            listener.onRender(this);
        }
        return finished;
    }

    /** Steps the task until it is finished or stopped, and then keeps answering true. */
    public boolean isDone(RenderScheduler.RenderListener listener) {
        // Once done, the task is never stepped and the listener never called again. The shared
        // IDLE task is done after its first step and then answers true at once.
        if (!done) {
            done = apply(listener);
        }
        return done;
    }

    public void onFinish() {
    }

    /** Stops the task; the scheduler drops it at its next step. */
    public void onStop() {
        // Ends the task without calling the listener or onFinish.
        done = true;
    }

    public void runDeferred() {
    }
}

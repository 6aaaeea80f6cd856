package com.didi.hawiinav.guidance;

import android.os.Handler;
import android.os.Looper;

import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;

/**
 * Plays the camera frames a provider queues, one every FRAME_MS on the main thread: while the
 * provider has frames (isAutoTiltEnabled) the next one, or only the last one when it asks to
 * jump (isAutoZoomEnabled), is handed to the listener to apply.
 */
public class AnimationDriver {
    static final long FRAME_MS = 40;

    private final OnMapAutoCameraExecutor executor;
    private final AutoCameraProvider provider;
    private final AutoCameraListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private MapAutoCameraDescriptor current;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // A frame that runs after stop does nothing and does not post itself again.
            if (!running) {
                return;
            }
            step();
            // Posts again even when step found nothing, so the provider is polled every 40 ms
            // until stop.
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public AnimationDriver(OnMapAutoCameraExecutor executor, AutoCameraProvider provider, AutoCameraListener listener) {
        this.executor = executor;
        this.provider = provider;
        this.listener = listener;
    }

    /** Plays one frame; false when nothing was queued. */
    boolean step() {
        if (provider == null || !provider.isAutoTiltEnabled()) {
            return false;
        }
        MapAutoCameraDescriptor next = provider.isAutoZoomEnabled() ? provider.getOverviewCamera() : provider.getCruiseCamera();
        if (next == null) {
            return false;
        }
        // Kept so that reset can restore a camera when the executor gives none.
        current = next;
        if (listener != null) {
            listener.onCameraApplied(next);
        }
        return true;
    }

    public synchronized void start() {
        // A second start is ignored, so only one frame loop is posted at a time.
        if (running) {
            return;
        }
        running = true;
        handler.post(frame);
    }

    public synchronized void stop() {
        running = false;
        handler.removeCallbacks(frame);
    }

    /** Stops and gives the camera back to the map as it was before the last frame. */
    public synchronized void reset() {
        stop();
        if (current != null && listener != null) {
            // The executor's context param is preferred; the last applied frame is the fallback.
            listener.onCameraRestored(executor != null && executor.getContextParam() != null ? executor.getContextParam() : current);
        }
        // Cleared, so a second reset reports nothing.
        current = null;
    }
}

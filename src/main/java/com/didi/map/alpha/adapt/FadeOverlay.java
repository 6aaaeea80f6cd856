/*
 * Fades a solid-colour mask layer on the map in and out. startFadeIn builds a FadeTask from the
 * colour packed in the options and starts it. The task posts handler messages that step an alpha
 * value and pass it to applyAlpha, which creates the mask layer the first time it is needed.
 * fade(ms) runs the reverse animation. When a fade-out finishes, the layer is removed and the map,
 * options and task are all cleared, after which startFadeIn returns false.
 */
package com.didi.map.alpha.adapt;

import android.os.Handler;
import android.os.Message;

import com.didi.hotpatch.Hack;
import com.didi.map.core.MapContext;
import com.didi.map.outer.model.MaskLayerOptions;

public class FadeOverlay {
    private int layerId = 0;
    private MapContext map;
    private MaskLayerOptions params;
    private FadeTask task;

    /**
     * Holds the colour as 0–1 floats and the state of one running fade; animate cancels pending
     * messages first, so only one fade runs at a time.
     */
    private class FadeTask {
        private float red = 0.0f;
        private float green = 0.0f;
        private float blue = 0.0f;
        private float mAlpha = 0.0f;
        private int layer = -1;
        private int steps = 1;
        private int stepDelay = 0;
        private float stepAlpha = 0.0f;
        private float currentAlpha = 0.0f;
        private int stepCount = 0;
        private boolean fadingOut = false;
        private Handler mHandler = new Handler() {
            {
                // Never runs; only references the hotpatch class.
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {
                    }
                }
            }

            @Override
            public void handleMessage(Message msg) {
                // Alpha moves one step before it is applied, so the first value shown is fromAlpha
                // + stepAlpha rather than fromAlpha.
                FadeTask.this.currentAlpha += FadeTask.this.stepAlpha;
                FadeOverlay.this.applyAlpha(FadeTask.this.red, FadeTask.this.green, FadeTask.this.blue, FadeTask.this.currentAlpha);
                // The post-increment compares the old count, so exactly `steps` messages are
                // handled: with steps=50, counts 0 to 48 reschedule and count 49 finishes.
                if (FadeTask.this.stepCount++ < FadeTask.this.steps - 1) {
                    FadeTask.this.mHandler.sendEmptyMessageDelayed(0, (long) FadeTask.this.stepDelay);
                } else if (FadeTask.this.fadingOut) {
                    // A finished fade-out removes the layer and, through destroy, releases the
                    // whole overlay.
                    FadeOverlay.this.removeLayer();
                    FadeTask.this.destroy();
                } else {
                    // The last fade-in write sets the exact target alpha, which absorbs float
                    // drift built up from adding stepAlpha repeatedly.
                    FadeOverlay.this.applyAlpha(FadeTask.this.red, FadeTask.this.green, FadeTask.this.blue, FadeTask.this.mAlpha);
                }
            }
        };

        FadeTask(int red, int green, int blue, int alpha, int layer) {
            if (red < 0) {
                red = 0;
            }
            if (red > 255) {
                red = 255;
            }
            if (green < 0) {
                green = 0;
            }
            if (green > 255) {
                green = 255;
            }
            if (blue < 0) {
                blue = 0;
            }
            if (blue > 255) {
                blue = 255;
            }
            if (alpha < 0) {
                alpha = 0;
            }
            if (alpha > 255) {
                alpha = 255;
            }
            // Channels are clamped to 0..255 above, then scaled to 0..1; for example, 128 becomes
            // about 0.502.
            this.red = ((float) red) / 255.0f;
            this.green = ((float) green) / 255.0f;
            this.blue = ((float) blue) / 255.0f;
            this.mAlpha = ((float) alpha) / 255.0f;
            this.layer = layer;
            // Never runs; only references the hotpatch class.
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable ignored) {
                }
            }
        }

        private void animate(float fromAlpha, float toAlpha, long ms) {
            if (this.mHandler != null) {
                cancel();
                if (fromAlpha < 0.0f) {
                    fromAlpha = 0.0f;
                }
                if (fromAlpha > 1.0f) {
                    fromAlpha = 1.0f;
                }
                if (toAlpha < 0.0f) {
                    toAlpha = 0.0f;
                }
                if (toAlpha > 1.0f) {
                    toAlpha = 1.0f;
                }
                if (ms < 0) {
                    ms = 0;
                }
                this.steps = 1;
                if (ms > 0) {
                    // 50 steps per whole second of duration
                    this.steps = (int) (ms / 1000 * 50);
                }
                if (this.steps == 0) {
                    this.steps = 1;
                }
                // For example, 1500 ms over 50 steps gives a 30 ms delay. With a single step, the
                // immediate first message completes the fade at once.
                this.stepDelay = (int) (ms / ((long) this.steps));
                this.stepAlpha = (toAlpha - fromAlpha) / ((float) this.steps);
                this.currentAlpha = fromAlpha;
                this.stepCount = 0;
                this.mHandler.sendEmptyMessage(0);
            }
        }

        private void destroy() {
            // Once the handler is null, later animate and cancel calls on this task do nothing.
            this.mHandler = null;
            FadeOverlay.this.release();
        }

        void fadeIn(long ms) {
            this.fadingOut = false;
            animate(0.0f, this.mAlpha, ms);
        }

        void fadeOut(long ms) {
            this.fadingOut = true;
            // The fade-out starts from the current alpha, so interrupting a fade-in reverses it
            // without a jump.
            animate(this.currentAlpha, 0.0f, ms);
        }

        void cancel() {
            if (this.mHandler != null) {
                this.mHandler.removeMessages(0);
            }
        }
    }

    public FadeOverlay(MapContext map, MaskLayerOptions params) {
        this.map = map;
        this.params = params;
        // Never runs; only references the hotpatch class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * These read bytes from a packed ARGB int; for 0x80FF0000, the masking gives alpha 128 despite
     * sign extension, and red 255.
     */
    private int alpha(int argb) {
        return (argb >> 24) & 255;
    }

    public int red(int argb) {
        return (argb >> 16) & 255;
    }

    private int green(int argb) {
        return (argb >> 8) & 255;
    }

    private int blue(int argb) {
        return argb & 255;
    }

    public boolean isReady() {
        return true;
    }

    public void release() {
        this.task = null;
        this.map = null;
        this.params = null;
    }

    public void setStep(int step) {
    }

    public void setVisible(boolean v) {
        if (v) {
            startFadeIn();
        } else {
            if (this.task != null) {
                this.task.cancel();
            }
            removeLayer();
        }
    }

    public void fade(long ms) {
        // A zero or negative duration, or no task, tears down at once: cancel, remove the layer
        // and release.
        if (ms <= 0 || this.task == null) {
            if (this.task != null) {
                this.task.cancel();
            }
            removeLayer();
            release();
            return;
        }
        this.task.fadeOut(ms);
    }

    public boolean startFadeIn() {
        if (this.params == null) {
            return false;
        }
        int color = this.params.getColor();
        // An existing task is reused, so the colour is read from the options only when the task is
        // first built.
        if (this.task == null) {
            this.task = new FadeTask(red(color), green(color), blue(color), alpha(color), -1);
        }
        this.task.fadeIn(this.params.getFadeDuration());
        return true;
    }

    private void createLayer(int r, int g, int b, int a) {
        if (this.map != null && this.params != null) {
            this.layerId = this.map.getMap().addMaskLayer(r, g, b, a, -1, this.params.getZIndex());
            this.map.requestRender();
        }
    }

    private void removeLayer() {
        if (this.map != null) {
            this.map.getMap().removeMaskLayer(this.layerId);
            this.map.getMap().refresh();
            // -1 marks "no layer" and makes applyAlpha create a new one next time.
            this.layerId = -1;
        }
    }

    private void applyAlpha(float red, float green, float blue, float alpha) {
        if (this.map != null) {
            // A layerId of 0 or less means no layer exists yet.
            if (this.layerId <= 0) {
                // The layer is created fully transparent; the setMaskLayerAlpha call below then
                // applies the real alpha.
                createLayer((int) (255.0f * red), (int) (255.0f * green), (int) (255.0f * blue), 0);
            }
            this.map.getMap().setMaskLayerAlpha(this.layerId, (int) (255.0f * alpha));
            this.map.getMap().refresh();
        }
    }
}

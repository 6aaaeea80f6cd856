// Stand-in for the maker's resource-monitor SDK: dims an activity's window after the app's dim
// delay without touch or key, to the app's minimum brightness, unless the app says never; any
// touch, key or regained focus lights it up again.
package com.didi.resouce.monitor.screenlightness;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.didi.resouce.monitor.ResourceManager;

public class ScreenLightnessManager {
    private final Activity activity;
    private final ResourceManager.DimScreenSaver saver;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean dimmed;
    private final Runnable dim = new Runnable() {
        @Override
        public void run() {
            if (saver.isScreenNeverDim()) {
                return;
            }
            setBrightness(Math.max(0, Math.min(100, saver.getScreenMinLightness())) / 100f);
            dimmed = true;
        }
    };

    public ScreenLightnessManager(Activity activity, ResourceManager.DimScreenSaver saver) {
        this.activity = activity;
        this.saver = saver;
    }

    public void onTouchEvent(MotionEvent ev) {
        lightUp();
    }

    public void onKeyEvent(KeyEvent event) {
        lightUp();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            lightUp();
        }
    }

    public void onPause() {
        handler.removeCallbacks(dim);
        restore();
    }

    public void onDestroy() {
        handler.removeCallbacks(dim);
    }

    private void lightUp() {
        handler.removeCallbacks(dim);
        restore();
        int delay = saver.getDimDelay();
        if (delay > 0 && !saver.isScreenNeverDim()) {
            handler.postDelayed(dim, delay);
        }
    }

    private void restore() {
        if (dimmed) {
            setBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
            dimmed = false;
        }
    }

    private void setBrightness(float value) {
        if (activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value;
        activity.getWindow().setAttributes(lp);
    }
}

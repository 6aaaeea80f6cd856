/*
 * Runs as a started service that holds one overlay view in the window manager. start launches it,
 * onCreate adds a tappable label at the right edge and middle height, and onDestroy removes it.
 * The button field ties the two together, so the view that was added is the one later removed.
 */
package com.didi.rider.floating;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.didi.rider.business.main.RiderMainActivity;

/**
 * A small button floating over other apps (when the rider allowed drawing over them) that brings
 * the rider app back to the front.
 */
public class FloatingService extends Service {
    /**
     * Stays null when the overlay permission was missing in onCreate, so onDestroy has nothing to
     * remove.
     */
    private View button;

    public static void start(Context context) {
        context.startService(new Intent(context, FloatingService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android M on, drawing over other apps needs the user's grant. Without it the
        // service stays started but shows nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return;
        }
        TextView view = new TextView(this);
        view.setText("Rider");
        view.setBackgroundColor(0xCCFC9153);
        view.setTextColor(0xFFFFFFFF);
        // The padding is in raw pixels, so its size differs between screen densities.
        view.setPadding(24, 16, 24, 16);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A service has no task of its own, so NEW_TASK is required. REORDER_TO_FRONT
                // brings a running main screen forward instead of stacking another one.
                startActivity(new Intent(FloatingService.this, RiderMainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });
        // Android O and later require TYPE_APPLICATION_OVERLAY. Not focusable, so key input still
        // reaches the app underneath.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(view, lp);
        button = view;
    }

    @Override
    public void onDestroy() {
        if (button != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(button);
            button = null;
        }
        super.onDestroy();
    }

    /**
     * Returns null, so the service cannot be bound and is used only through start.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

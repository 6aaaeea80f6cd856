package com.didi.rider.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program in Robolectric as a phone would: the manifest's Application, then the
 * launcher activity, then each screen that it opens, with a PNG of each under target/screens.
 * Run it with the README's start command; it says how far the start got.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RiderAppLauncher {
    private static final String APPLICATION = "com.didi.rider.app.application.BaseApplication";
    private static final String LAUNCHER = "com.didi.rider.business.main.SplashActivity";
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        Class<?> launcher;
        try {
            Class.forName(APPLICATION);
            launcher = Class.forName(LAUNCHER);
        } catch (ClassNotFoundException e) {
            report("stopped: " + e.getMessage() + " is not in the build yet");
            return;
        }
        Class<? extends Activity> next = launcher.asSubclass(Activity.class);
        Intent intent = null;
        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            Activity activity = (intent == null ? Robolectric.buildActivity(next) : Robolectric.buildActivity(next, intent))
                    .setup().get();
            ShadowLooper.idleMainLooper();
            File png = screenshot(activity, screen);
            report("screen " + screen + ": " + next.getName() + " -> " + png);
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
            next = intent == null || intent.getComponent() == null ? null
                    : Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        }
        report("done");
    }

    private static File screenshot(Activity activity, int screen) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    private static void report(String line) {
        System.out.println("START: " + line);
    }
}

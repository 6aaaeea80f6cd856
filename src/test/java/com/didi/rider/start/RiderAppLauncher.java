package com.didi.rider.start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.app.nova.skeleton.Page;
import com.didi.one.unifylogin.login.R;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.server.RiderServer;
import com.didi.sdk.logging.server.CatchLogServer;
import com.didi.upgrade.server.UpgradeServer;
import com.didichuxing.diface.server.FaceServer;
import com.didi.speechsynthesizer.server.SynthesisServer;
import com.didichuxing.routesearchsdk.server.RouteServer;
import com.didichuxing.tracklib.server.TrackServer;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.store.LoginStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the program in Robolectric as a phone would: the stand-in rider server on a loopback port
 * (the app's API and push host settings point at it), the speech server, the face service, the
 * upgrade and catch-log servers, the tracking gateway, the phone's storage, the manifest's Application, then the launcher
 * activity, then each screen that it opens, with a PNG of each under target/screens.
 * On the login screen it signs in as a rider would: a phone number and password of the stand-in
 * login service, then the button.
 * Run it with the README's start command; each step prints a START: line, the last says how far
 * the start got.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp") // a phone's screen, not Robolectric's small default
public class RiderAppLauncher {
    /**
     * Loaded by name, so a missing class stops the run with a report instead of failing the build.
     */
    private static final String LAUNCHER = "com.didi.rider.business.main.SplashActivity";
    /**
     * Caps the run, so screens that keep starting each other cannot loop forever.
     */
    private static final int MAX_SCREENS = 8;
    /** What a screen may take before it moves on (the splash waits up to 4 s). */
    private static final Duration SCREEN_TIME = Duration.ofSeconds(5);
    /** A rider account of the stand-in login service. */
    private static final String RIDER_CELL = "13800138000";
    private static final String RIDER_PASSWORD = "Rider2024";

    private static RiderServer server;
    private static RouteServer routeServer;
    private static UpgradeServer upgradeServer;
    private static CatchLogServer catchLogServer;
    private static SynthesisServer speechServer;
    private static TrackServer trackServer;

    /** Runs before Robolectric creates the Application, so the servers' settings are there. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Each URL setting is set right after its server starts, because only then is its port
        // known.
        server = RiderServer.start();
        System.setProperty("getui.server.url", server.baseUrl());
        speechServer = new SynthesisServer();
        routeServer = RouteServer.start();
        System.setProperty("route.server.url", routeServer.url());
        System.setProperty("rider.map.server", routeServer.baseUrl());
        upgradeServer = UpgradeServer.start();
        // Publishes with a 300 KiB body (307,200 bytes) of zeros.
        upgradeServer.publish(2, "1.1", "A newer version of the rider app", false, new byte[300 * 1024]);
        System.setProperty("rider.upgrade.url", upgradeServer.baseUrl());
        catchLogServer = CatchLogServer.start();
        System.setProperty("logging.server.url", catchLogServer.baseUrl());
        FaceServer.start();
        trackServer = TrackServer.start();
        System.setProperty("tracking.server.url", trackServer.url());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared, so later test classes in the same JVM do not reach the stopped servers.
        System.clearProperty("getui.server.url");
        System.clearProperty("route.server.url");
        System.clearProperty("rider.map.server");
        System.clearProperty("rider.upgrade.url");
        System.clearProperty("logging.server.url");
        System.clearProperty("tracking.server.url");
        server.stop();
        speechServer.stop();
        routeServer.stop();
        upgradeServer.stop();
        catchLogServer.stop();
        FaceServer.stop();
        trackServer.stop();
    }

    @Test
    public void start() throws Exception {
        report("rider server at " + server.baseUrl() + " (getui.server.url too); route server at " + routeServer.url()
                + "; tracking gateway at " + trackServer.url());
        report("upgrade server (version 1.1 published) at " + upgradeServer.baseUrl() + "; catch-log server at "
                + catchLogServer.baseUrl());
        // a phone's storage: 32 GB, half of it free (Robolectric reports none until it is set)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8_388_608, 4_194_304, 4_194_304);
        // The same figures for the data directory: 8,388,608 blocks, half free and available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8_388_608, 4_194_304, 4_194_304);
        // a phone's player plays each sound to its end (Robolectric's knows no media until told)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // The foundation's context is the Application only if its start chain ran.
        report("application " + app.getClass().getName() + (ServiceManager.getInstance().getContext() == app
                ? ", foundation start chain ran" : ", foundation start chain did not run"));
        pointHostsAt(app, server.baseUrl());
        com.didi.speechsynthesizer.config.Config.getInstance().getSettings().putString("serverUrl", speechServer.baseUrl() + "/tts");
        com.didi.speechsynthesizer.config.Config.getInstance().getSettings().putString("statsUrl", speechServer.baseUrl() + "/ttsrec");
        report("speech server at " + speechServer.baseUrl() + " (serverUrl, statsUrl)");
        // Granted before the launch, so no screen meets a denied permission.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        launch();
    }

    /**
     * Saves the server's URL as the API host, and its host and port as the push host, in the app's
     * debug settings and applies the settings (as the app does when it starts again after they are
     * saved).
     */
    private static void pointHostsAt(Application app, String url) {
        try {
            // Reflection lets this run report, instead of fail, when the classes are not in the
            // build. A missing class is told apart from other reflection errors.
            Class<?> storageClass = Class.forName("com.didi.rider.app.debug.DebugInfoStorage");
            Object storage = storageClass.getConstructor(android.content.Context.class).newInstance(app);
            Object info = storageClass.getMethod("getDebugInfo").invoke(storage);
            info.getClass().getField("apiHost").set(info, url);
            java.net.URI uri = java.net.URI.create(url);
            info.getClass().getField("pushIp").set(info, uri.getHost());
            info.getClass().getField("pushPort").set(info, String.valueOf(uri.getPort()));
            storageClass.getMethod("setData", Object.class).invoke(storage, info);
            // NetConfig.init is static, hence the null receiver. It runs after setData so it
            // applies the saved hosts.
            Class.forName("com.didi.rider.net.NetConfig").getMethod("init", android.content.Context.class)
                    .invoke(null, app);
            report("API host setting -> " + url + ", push host setting -> " + uri.getHost() + ":" + uri.getPort());
        } catch (ClassNotFoundException e) {
            report("API host setting not applied: " + e.getMessage() + " is not in the build yet");
        } catch (ReflectiveOperationException e) {
            report("API host setting not applied: " + e);
        }
    }

    private static void launch() throws Exception {
        Class<?> launcher;
        try {
            launcher = Class.forName(LAUNCHER);
        } catch (ClassNotFoundException e) {
            report("stopped: " + e.getMessage() + " is not in the build yet");
            return;
        }
        // Throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> next = launcher.asSubclass(Activity.class);
        Intent intent = null;
        int screen = 1;
        // The loop ends when a screen starts nothing or after MAX_SCREENS. screen is one past the
        // last shown, hence screen - 1 below.
        for (; next != null && screen <= MAX_SCREENS; screen++) {
            // The first screen is built without an intent. Each later one gets the intent its
            // predecessor started, extras included.
            Activity activity = (intent == null ? Robolectric.buildActivity(next)
                    : Robolectric.buildActivity(next, intent)).setup().get();
            // Five seconds of main-looper time, enough for the splash's 4 s wait to move on.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(SCREEN_TIME);
            File png = screenshot(activity, screen + "-" + next.getSimpleName());
            report("screen " + screen + ": " + next.getName() + " -> " + png);
            // Signs in before reading the next started activity, so the screen that login opens is
            // the one followed.
            if (activity instanceof OneLoginActivity) {
                signIn((OneLoginActivity) activity, screen);
            } else if (activity instanceof RiderMainActivity) {
                Page page = ((RiderMainActivity) activity).getInstrument().getTopPage();
                report("home: business page " + (page == null ? "none" : page.getClass().getSimpleName())
                        + ", rider state " + RiderStateMachine.getInstance().toString()
                        .replaceFirst(".*\\.", ""));
            }
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
            // An intent without a component ends the run.
            next = intent == null || intent.getComponent() == null ? null
                    : Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        }
        report("done: " + (screen - 1) + " screen(s)");
    }

    /** Types the phone number and password into the login page and presses its button. */
    private static void signIn(OneLoginActivity activity, int screen) throws Exception {
        // The login fragment sits in android.R.id.content; its view holds the input fields.
        View page = activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        ((EditText) page.findViewById(R.id.et_input)).setText(RIDER_CELL);
        ((EditText) page.findViewById(R.id.et_input2)).setText(RIDER_PASSWORD);
        report("login: typed phone " + RIDER_CELL + " and its password -> "
                + screenshot(activity, screen + "b-" + activity.getClass().getSimpleName()));
        page.findViewById(R.id.btn_next).performClick();
        // Lets the sign-in request and whatever it starts complete before the result is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(SCREEN_TIME);
        report("login: pressed the button; " + (LoginStore.getInstance().isLoggedIn()
                ? "signed in as uid " + LoginStore.getInstance().getUid() : "not signed in")
                + (activity.isFinishing() ? ", the login screen closed" : ", the login screen stays"));
    }

    private static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // At least 1 × 1, because createBitmap throws on a zero width or height, as a view not yet
        // laid out has.
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory of the test run.
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    private static void report(String line) {
        // The prefix lets the start's progress be picked out of the test output.
        System.out.println("START: " + line);
    }
}

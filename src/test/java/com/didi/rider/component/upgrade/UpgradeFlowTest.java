/*
 * Robolectric tests drive the app upgrade from version check to install against a local
 * UpgradeServer. setUp starts that server, publishes version code 20600 ("2.6.0") carrying a 300
 * KiB seeded random package, and points the static Upgrade.serverUrl at it; tearDown clears the
 * URL and stops the server. check() runs a real Upgrade check and blocks until its callback
 * answers. Each test then hosts the upgrade dialog or popup in HostActivity, finds and clicks
 * labels with withText, and uses waitFor to pump the main looper until the download's outcome
 * shows on screen.
 */
package com.didi.rider.component.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.app.nova.skeleton.SkeletonActivity;
import com.didi.nova.assembly.popup.PopupComponent;
import com.didi.rider.app.download.PopDownloadPresenter;
import com.didi.rider.app.download.PopupDownloadView;
import com.didi.upgrade.sdk.DownloadEntity;
import com.didi.upgrade.sdk.Upgrade;
import com.didi.upgrade.server.UpgradeServer;
import com.didichuxing.swarm.launcher.SwarmLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Callable;

/**
 * The upgrade: a newer version found on the upgrade server's stand-in, its dialog shown, the package
 * downloaded from it in segments and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeFlowTest {

    /**
     * Minimal host that gives the components a content view to attach to and a scope context for
     * show().
     */
    public static class HostActivity extends SkeletonActivity {
        @Override
        protected void onActivityCreate(Bundle savedInstanceState) {
            // An empty FrameLayout makes android.R.id.content hold a ViewGroup, which the
            // components below are built on.
            setContentView(new FrameLayout(this));
        }
    }

    private UpgradeServer server;
    /**
     * 300 * 1024 = 307,200 bytes, enough for the download to be split into three ranges; the last
     * test step compares the installed file with it byte for byte.
     */
    private final byte[] apk = new byte[300 * 1024];

    @Before
    public void setUp() throws IOException {
        // Seed 7 gives the same payload on every run.
        new Random(7).nextBytes(apk);
        // The Application is registered with SwarmLauncher before any Upgrade is built.
        SwarmLauncher.getInstance().registerService(Application.class, RuntimeEnvironment.getApplication());
        // External storage reports 100,000 total, free and available blocks to StatFs queries
        // during the test.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        server = UpgradeServer.start();
        server.publish(20600, "2.6.0", "<b>Faster maps</b>", false, apk);
        // serverUrl is static, so it must be set before check() runs and cleared afterwards so
        // later tests never reach a stopped server.
        Upgrade.serverUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        Upgrade.serverUrl = null;
        server.stop();
    }

    /**
     * The condition is checked first, so one that already holds returns at once; otherwise the
     * main looper is drained and the thread sleeps 20 ms per round, failing after about 15 s.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Results that background work posts to the main thread run only when the paused main
            // looper is idled here; without it the condition would never change.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search in child order; returns the first shown TextView whose characters equal
     * text, or null.
     */
    private static TextView withText(View root, String text) {
        // contentEquals compares characters, so styled text such as the notes "<b>Faster maps</b>"
        // still matches "Faster maps"; isShown skips views that are hidden or detached.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * One-element arrays let the anonymous callback write results the method then reads.
     */
    private DownloadEntity check() throws Exception {
        final DownloadEntity[] found = new DownloadEntity[1];
        final boolean[] answered = new boolean[1];
        new Upgrade.Builder().setContext(RuntimeEnvironment.getApplication()).build()
                .check(new Upgrade.CallBack<DownloadEntity>() {
                    @Override
                    public void success(DownloadEntity result) {
                        found[0] = result;
                        // answered is set on success and on fail alike, so waitFor ends either
                        // way; found stays null on fail.
                        answered[0] = true;
                    }

                    @Override
                    public void fail(int code) {
                        answered[0] = true;
                    }
                });
        waitFor(() -> answered[0]);
        return found[0];
    }

    @Test
    public void newVersionIsShownDownloadedInSegmentsAndInstalled() throws Exception {
        DownloadEntity entity = check();
        assertNotNull(entity);
        assertEquals("2.6.0", entity.mAppVersion);

        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The dialog needs its data set on the presenter before show() renders it.
        UpgradeComponent component = new UpgradeComponent((ViewGroup) activity.findViewById(android.R.id.content));
        activity.addComponent(component);
        ((UpgradePresenter) component.getPresenter()).setDownloadData(entity);
        ((UpgradeView) component.getLogicView()).show(activity.getScopeContext());
        View root = activity.getWindow().getDecorView();
        // The title joins the label with the version name taken from the entity.
        assertNotNull(withText(root, "发现新版本 2.6.0"));
        assertNotNull(withText(root, "Faster maps"));
        assertNotNull(withText(root, "暂不更新"));

        // performClick on a null lookup throws, so a missing button fails the test here too.
        withText(root, "立即更新").performClick();
        // The install label appears only once the download has finished.
        waitFor(() -> withText(root, "立即安装") != null);
        assertNotNull(withText(root, "下载完成"));
        // three workers fetched the package in three ranges
        assertEquals(3, server.parts());

        withText(root, "立即安装").performClick();
        // The click's started intent is the install request, taken from the shadowed Application.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data path names the downloaded file on disk.
        File file = new File(install.getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // a second look finds the package already downloaded
        assertEquals(file, new Upgrade.Builder().setContext(RuntimeEnvironment.getApplication()).build()
                .findDownloadedFile(entity.mUrl));
    }

    @Test
    public void downloadPopupShowsTheNewVersionAndDownloadsIt() throws Exception {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The popup variant is given the check() result through PopDownloadPresenter, and expand()
        // shows it.
        PopupComponent popup = new PopupComponent<>((ViewGroup) activity.findViewById(android.R.id.content),
                new PopupDownloadView(), new PopDownloadPresenter(check()));
        activity.addComponent(popup);
        popup.expand();
        View root = activity.getWindow().getDecorView();
        assertNotNull(withText(root, "发现新版本 2.6.0"));

        withText(root, "立即更新").performClick();
        waitFor(() -> withText(root, "立即安装") != null);
        assertNotNull(withText(root, "下载完成"));
    }

    @Test
    public void aFailedDownloadOffersARetry() throws Exception {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        UpgradeComponent component = new UpgradeComponent((ViewGroup) activity.findViewById(android.R.id.content));
        activity.addComponent(component);
        DownloadEntity entity = new DownloadEntity();
        // A URL on the running server that the test expects the download to fail on.
        entity.mUrl = server.baseUrl() + "packages/1.apk";
        entity.mAppVersion = "2.6.1";
        entity.mDescription = "fixes";
        ((UpgradePresenter) component.getPresenter()).setDownloadData(entity);
        ((UpgradeView) component.getLogicView()).show(activity.getScopeContext());
        View root = activity.getWindow().getDecorView();
        withText(root, "立即更新").performClick();
        waitFor(() -> withText(root, "下载失败，点击重试") != null);
        // once the download has failed the rider may close the dialog
        assertTrue(((UpgradePresenter) component.getPresenter()).pop());
        // After pop() the retry label is no longer shown, so withText returns null.
        waitFor(() -> withText(root, "下载失败，点击重试") == null);
    }

    @Test
    public void aVersionWithoutNotesIsShownToo() throws Exception {
        // Publishing 2.6.0 again with null notes before the check; only the title is then
        // asserted.
        server.publish(20600, "2.6.0", null, false, apk);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        UpgradeComponent component = new UpgradeComponent((ViewGroup) activity.findViewById(android.R.id.content));
        activity.addComponent(component);
        ((UpgradePresenter) component.getPresenter()).setDownloadData(check());
        ((UpgradeView) component.getLogicView()).show(activity.getScopeContext());
        assertNotNull(withText(activity.getWindow().getDecorView(), "发现新版本 2.6.0"));
    }

    @Test
    public void checkFindsNothingNewerThanTheApp() throws Exception {
        // With version code 0 the check must answer with no entity.
        server.publish(0, "0.1", "", false, apk);
        assertNull(check());
    }
}

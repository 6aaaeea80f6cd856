/*
 * Plays a PlayData chain, a raw sound followed by a high-priority text, through TtsController with
 * the synthesis server enabled. It checks that the finish callback runs once per item and that the
 * lock object passed to setData wakes its waiter at the end of the chain. The callback records the
 * item and calls playNext, which is what moves the chain on. ShadowMediaPlayer gives each source a
 * 100 ms length so playback can end.
 */
package com.didi.tts.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.rider.R;
import com.didi.speechsynthesizer.config.Config;
import com.didi.speechsynthesizer.server.SynthesisServer;
import com.didi.tts.PlayData;
import com.didichuxing.apollo.sdk.a_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** TtsController playing a chain of a sound and a text, with its finish callbacks. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class TtsControllerTest {
    private SynthesisServer server;

    @Before
    public void setUp() throws Exception {
        server = new SynthesisServer();
        Config.getInstance().getSettings().putString("serverUrl", server.baseUrl() + "/tts");
        // the remote toggle that lets the synthesis server speak beside the embedded engine
        a_2.put("Android_tts_param_online", true, null);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void tearDown() {
        a_2.put("Android_tts_param_online", false, null);
        server.stop();
    }

    @Test
    public void playsSoundThenTextAndWakesTheWaiterAtTheEnd() throws Exception {
        List<String> finished = new ArrayList<>();
        // A one-element array lets the lambda reach the controller, which is only assigned after
        // the lambda is created.
        TtsController[] controller = new TtsController[1];
        controller[0] = new TtsController(() -> {
            finished.add("item");
            controller[0].playNext();
        }, RuntimeEnvironment.getApplication(), 1);
        controller[0].initialize();

        PlayData head = new PlayData();
        head.resId = R.raw.rider_sound_new_trip;
        head.next = new PlayData("订单已完成", PlayData.TtsPriority.HIGH_PRIORITY);

        Object lock = new Object();
        Thread waiter = new Thread(() -> {
            synchronized (lock) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // ends the waiter
                }
            }
        });
        // The waiter starts while this thread holds the lock, so it can only reach lock.wait()
        // after setData has run and this block has ended.
        synchronized (lock) {
            waiter.start();
            controller[0].setData(head, lock);
        }
        // Spin until the waiter is inside lock.wait(), not merely blocked on entry; a notify sent
        // before that would be lost and the waiter would never wake.
        while (waiter.getState() != Thread.State.WAITING) {
            Thread.sleep(5);
        }
        controller[0].playCurrent();

        long end = System.currentTimeMillis() + 10000;
        // Playback callbacks are posted to the main looper, which Robolectric only runs when
        // idled, so advance it in 20 ms steps for up to 10 seconds.
        while (waiter.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertFalse("the waiter was not woken", waiter.isAlive());
        // One finish per item: the sound and the text.
        assertEquals(2, finished.size());
        // failures of the synthesizer show as toasts: the text was spoken, not skipped
        assertNull(ShadowToast.getLatestToast());
    }
}

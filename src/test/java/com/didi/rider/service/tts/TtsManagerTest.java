/*
 * Checks that TtsManager plays queued PlayData items through the media player, with each player
 * Robolectric creates recorded in creation order by a create listener. setUp starts a local
 * SynthesisServer and points the speech config's serverUrl at its /tts path, so spoken text is
 * synthesized there and played as a further player. Each test queues items, then calls
 * awaitFinished, which pumps the main looper until enough players reach END. It then compares each
 * player's data source with the raw resource URI that soundSource builds.
 */
package com.didi.rider.service.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.rider.R;
import com.didi.rider.business.trip.TripSoundManager;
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
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The rider's TTS service speaking the trip prompts that TripSoundManager builds: the prompt's sound,
 * then its text synthesized by the speech server, in priority order.
 */
@RunWith(RobolectricTestRunner.class)
public class TtsManagerTest {
    private SynthesisServer server;
    /**
     * Index i is the i-th player created. The test thread polls this list while players are still
     * being added, and the copy-on-write list lets finished() iterate it without failing on those
     * concurrent additions.
     */
    private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // the app's start has registered the TTS service; no prompt of an earlier test is queued
        SingletonHolder.clear();
        server = new SynthesisServer();
        // The text of a prompt is sent to the local server rather than a remote one; the server is
        // stopped again in tearDown.
        Config.getInstance().getSettings().putString("serverUrl", server.baseUrl() + "/tts");
        // Set to true for every test and put back to false in tearDown, so no later test inherits
        // it.
        a_2.put("Android_tts_param_online", true, null);
        // Every data source gets a 100 ms duration and no preparation delay. Without media info,
        // Robolectric's player knows nothing of a source and cannot play it to its end.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        a_2.put("Android_tts_param_online", false, null);
        server.stop();
    }

    @Test
    public void newTripPromptFromTheTripSoundManagerPlaysItsSoundAndTextTwice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the main screen does when it opens
        TripSoundManager.getInstance().init(app);

        TripSoundManager.getInstance().playNewTrip();

        // Four players make one new-trip prompt played twice, each time as its sound and then its
        // synthesized text.
        awaitFinished(4);
        assertEquals(4, finished());
        // sound, spoken text, sound, spoken text: the speech player played the synthesized audio
        DataSource sound = soundSource(app, R.raw.rider_sound_new_trip);
        assertEquals(sound, players.get(0).getDataSource());
        // The text players are only checked to have some source other than the prompt sound, since
        // the synthesized audio has no fixed resource to compare with.
        assertTrue(players.get(1).getDataSource() != null && !sound.equals(players.get(1).getDataSource()));
        assertEquals(sound, players.get(2).getDataSource());
        assertTrue(players.get(3).getDataSource() != null && !sound.equals(players.get(3).getDataSource()));
    }

    @Test
    public void waitingPromptsPlayHigherPriorityFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TtsManager.getInstance().play(sound(R.raw.rider_sound_timeout, PlayData.TtsPriority.NORMAL_PRIORITY));
        // The first item has to be playing before the other two are queued; otherwise all three
        // could wait together and the order would not test priority alone.
        while (players.isEmpty()) {
            Thread.sleep(5);
        }
        // the first plays; these two wait
        TtsManager.getInstance().play(sound(R.raw.rider_sound_trip_changed, PlayData.TtsPriority.NORMAL_PRIORITY));
        TtsManager.getInstance().play(sound(R.raw.rider_sound_new_trip, PlayData.TtsPriority.HIGH_PRIORITY));

        awaitFinished(3);
        assertEquals(3, finished());
        // The HIGH item was queued after the NORMAL one, yet it gets player 1 and the earlier
        // NORMAL item gets player 2.
        assertEquals(soundSource(app, R.raw.rider_sound_new_trip), players.get(1).getDataSource());
        assertEquals(soundSource(app, R.raw.rider_sound_trip_changed), players.get(2).getDataSource());
    }

    @Test
    public void anItemWithNothingToSayIsPassedOverAndTheQueueGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The item has neither resource nor priority set. Only its next item is expected to
        // produce a player, so the timeout sound becomes player 0.
        PlayData nothing = new PlayData();
        nothing.next = sound(R.raw.rider_sound_timeout, PlayData.TtsPriority.NORMAL_PRIORITY);
        TtsManager.getInstance().play(nothing);
        TtsManager.getInstance().play(sound(R.raw.rider_sound_new_trip, PlayData.TtsPriority.NORMAL_PRIORITY));

        // Two players, not three: the empty item adds none.
        awaitFinished(2);
        assertEquals(2, finished());
        assertEquals(soundSource(app, R.raw.rider_sound_timeout), players.get(0).getDataSource());
        assertEquals(soundSource(app, R.raw.rider_sound_new_trip), players.get(1).getDataSource());
    }

    /**
     * Builds an item with only a raw resource and a priority, which is what the tests need to
     * compare players by source.
     */
    private static PlayData sound(int resId, PlayData.TtsPriority priority) {
        PlayData data = new PlayData();
        data.resId = resId;
        data.priority = priority;
        return data;
    }

    private static DataSource soundSource(Application app, int resId) {
        return DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + resId));
    }

    /** Players that got to the end of what they played and were released. */
    /** Runs the main looper until that many players finished, for up to 10 s. */
    private void awaitFinished(int count) throws InterruptedException {
        // The wait is bounded at 10 s of wall time. If the deadline passes, the count assertion
        // that follows reports the shortfall.
        long end = System.currentTimeMillis() + 10000;
        while (finished() < count && System.currentTimeMillis() < end) {
            // Each pass advances the main looper's clock by 20 ms, so a 100 ms playback completes
            // after about five passes. The short real sleep lets work off the main thread, such as
            // synthesis over HTTP, progress.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /**
     * A Robolectric player is in END only after release(), so this counts players that were played
     * and then released.
     */
    private int finished() {
        int n = 0;
        for (ShadowMediaPlayer p : players) {
            if (p.getState() == ShadowMediaPlayer.State.END) {
                n++;
            }
        }
        return n;
    }
}

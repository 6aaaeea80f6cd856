/*
 * Runs SpeechSynthesizer's server engine end to end. Text goes to a local SynthesisServer, audio
 * comes back through the listener, and playback under Robolectric's MediaPlayer shadow runs until
 * the finish event. setUp points the serverUrl setting at a fresh server for each case and gives
 * every media file a 100 ms length. tearDown stops that server. Events records callbacks in a list
 * that await polls while stepping the main looper. The second case uses reflection to check that
 * switching the player setting releases the old file player's MediaPlayer and its executor.
 */
package com.didi.speechsynthesizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;

import com.didi.speechsynthesizer.config.Config;
import com.didi.speechsynthesizer.player.PlaybackControl;
import com.didi.speechsynthesizer.publicutility.SpeechError;
import com.didi.speechsynthesizer.server.SynthesisServer;
import com.didichuxing.apollo.sdk.a_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** SpeechSynthesizer speaking through its engines, the server engine against the loopback stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class SpeechSynthesizerTest {
    private SynthesisServer server;
    /**
     * Passed both as the synthesizer's listener and to each speak call, so every callback lands in
     * this one log.
     */
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        server = new SynthesisServer();
        // Config is a process-wide singleton, so this URL stays set until the next setUp
        // overwrites it.
        Config.getInstance().getSettings().putString("serverUrl", server.baseUrl() + "/tts");
        // every audio file plays for 100 ms under the MediaPlayer shadow
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void serverEngineStreamsChunksAndPlaysThemToTheEnd() {
        SpeechSynthesizer synthesizer = SpeechSynthesizer.newInstance(SpeechSynthesizer.SYNTHESIZER_SERVER,
                RuntimeEnvironment.getApplication(), events);
        assertEquals(0, synthesizer.initEngine());
        // the engine is one per process: its speed may have been set before
        synthesizer.setParam(SpeechSynthesizer.SPEAK_SPEED, "5");

        String text = "前方到店，请取餐。顾客在等您送达";
        assertEquals(SpeechSynthesizer.SYNTHESIZER_SUCCESS, synthesizer.synthesizeAndSpeak(text, true, events));
        // Waits until onSpeechFinish is logged, driving the main looper so the 100 ms playback can
        // end.
        events.await("finish");

        // milestones() drops pause and resume. Any synthesize_finish, cancel or error entry would
        // break this exact list.
        assertEquals(List.of("start_working", "speech_start", "finish"), events.milestones());
        // The flag is OR-ed across chunks, so it only shows that at least one chunk arrived marked
        // as last.
        assertTrue(events.lastDataFlagged);
        // three segments of 5, 4 and 7 characters, 16000*2/8 samples of 2 bytes per character
        assertEquals(16 * 4000 * 2, events.audio.size());
        assertEquals(null, events.error);
        assertTrue(!synthesizer.isPlaying());
    }

    @Test
    public void filePlayerReplacedByTheMediaPlayerFreesItsPlayerAndThread() {
        // the server engine alone, as SpeechRulesTest has it
        a_2.put("Android_tts_param_online", false, null);
        SpeechSynthesizer synthesizer = SpeechSynthesizer.newInstance(SpeechSynthesizer.SYNTHESIZER_SERVER,
                RuntimeEnvironment.getApplication(), events);
        synthesizer.initEngine();
        synthesizer.setParam(SpeechSynthesizer.SPEAK_SPEED, "5");
        // With the setting on file, the player kept after this speech is the file player whose
        // fields are read below.
        Config.getInstance().getSettings().putString(Config.KEY_PLAYER, Config.PLAYER_FILE);
        try {
            assertEquals(0, synthesizer.synthesizeAndSpeak("请取餐", true, events));
            events.await("finish");
            // Both objects are taken before the switch, because after the next speech player
            // refers to the replacement.
            PlaybackControl filePlayer = synthesizer.player;
            MediaPlayer mediaPlayer = ReflectionHelpers.getField(filePlayer, "mediaPlayer");

            // the setting goes back to the media player: the next speech replaces the file player
            Config.getInstance().getSettings().putString(Config.KEY_PLAYER, Config.PLAYER_MEDIA);
            // Cleared so the next await waits for this speech's finish instead of finding the
            // earlier one.
            events.log.clear();
            assertEquals(0, synthesizer.synthesizeAndSpeak("请取餐", true, events));
            events.await("finish");

            // END is the MediaPlayer state after release, so the old player was released and not
            // just stopped.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
            // The old player's executor must be shut down so its thread does not outlive the
            // player.
            assertTrue(((ExecutorService) ReflectionHelpers.getField(filePlayer, "executor")).isShutdown());
        } finally {
            // Removed in finally so a failed assertion does not leave the file player set for
            // later cases in the process.
            Config.getInstance().getSettings().remove(Config.KEY_PLAYER);
        }
    }

    /** Records the listener's events; milestones in order of arrival. */
    static class Events implements SpeechSynthesizerListener {
        final List<String> log = new ArrayList<>();
        final ByteArrayOutputStream audio = new ByteArrayOutputStream();
        boolean lastDataFlagged;
        SpeechError error;

        /**
         * Keeps every entry except pause and resume, in arrival order, including cancel and error
         * entries.
         */
        List<String> milestones() {
            List<String> out = new ArrayList<>();
            for (String e : log) {
                if (!e.equals("resume") && !e.equals("pause")) {
                    out.add(e);
                }
            }
            return out;
        }

        List<String> errors() {
            List<String> out = new ArrayList<>();
            for (String e : log) {
                if (e.startsWith("error")) {
                    out.add(e);
                }
            }
            return out;
        }

        /** Runs the main looper until the event arrives, 10 s at most. */
        void await(String event) {
            // A wall-clock deadline bounds the wait even though the looper's own clock is advanced
            // separately.
            long end = System.currentTimeMillis() + 10000;
            while (!log.contains(event) && System.currentTimeMillis() < end) {
                // Each round advances the main looper 20 ms, so posted callbacks and the 100 ms
                // playback move on.
                shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
                SystemClock.sleep(0);
                try {
                    // A short real sleep lets threads other than the main one make progress
                    // between rounds.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
            // On timeout the failure names the missing event and prints the log collected so far.
            assertTrue("no " + event + " in " + log, log.contains(event));
        }

        @Override public void onStartWorking(SpeechSynthesizer s) { log.add("start_working"); }
        @Override public void onSpeechStart(SpeechSynthesizer s) { log.add("speech_start"); }
        @Override public void onNewDataArrive(SpeechSynthesizer s, byte[] data, boolean isLast) {
            // Chunks are appended in arrival order into one buffer, whose total size the first
            // case checks.
            audio.write(data, 0, data.length);
            lastDataFlagged |= isLast;
        }
        @Override public void onSpeechPause(SpeechSynthesizer s) { log.add("pause"); }
        @Override public void onSpeechResume(SpeechSynthesizer s) { log.add("resume"); }
        @Override public void onCancel(SpeechSynthesizer s) { log.add("cancel"); }
        @Override public void onSynthesizeFinish(SpeechSynthesizer s) { log.add("synthesize_finish"); }
        @Override public void onSpeechFinish(SpeechSynthesizer s) { log.add("finish"); }
        /**
         * The error object is kept as well, so a case can assert that none arrived.
         */
        @Override public void onError(SpeechSynthesizer s, SpeechError e) { log.add("error " + e.code); error = e; }
    }
}

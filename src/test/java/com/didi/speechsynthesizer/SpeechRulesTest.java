/*
 * Exercises SpeechSynthesizer against a local SynthesisServer, whose /tts url is written into the
 * shared Config before each test. ShadowMediaPlayer gives every source a 100 ms duration so
 * playback can finish under Robolectric. serverEngine builds a server-backed synthesizer at speed
 * 5, so tests start from the same speed. Events, shared with SpeechSynthesizerTest, collects the
 * callbacks and lets a test wait for a named one. Teardown cancels any synthesizer, puts false
 * back for both toggle keys and stops the server, because these settings outlive a single test.
 */
package com.didi.speechsynthesizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.speechsynthesizer.config.Config;
import com.didi.speechsynthesizer.server.SynthesisServer;
import com.didichuxing.apollo.sdk.a_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;
import java.util.List;

/** The synthesizer's rules: parameters, request guards, server errors and the dual engine's fallback. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class SpeechRulesTest {
    private SynthesisServer server;
    private final SpeechSynthesizerTest.Events events = new SpeechSynthesizerTest.Events();
    private SpeechSynthesizer synthesizer;

    @Before
    public void setUp() throws Exception {
        server = new SynthesisServer();
        // The server gets a new port each time, so the url is rewritten for every test.
        Config.getInstance().getSettings().putString("serverUrl", server.baseUrl() + "/tts");
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void tearDown() {
        if (synthesizer != null) {
            synthesizer.cancel();
        }
        a_2.put("Android_tts_param_online", false, null);
        a_2.put("Android_tts_badcase_171115_share_toggle", false, null);
        server.stop();
    }

    private SpeechSynthesizer serverEngine() {
        synthesizer = SpeechSynthesizer.newInstance(SpeechSynthesizer.SYNTHESIZER_SERVER,
                RuntimeEnvironment.getApplication(), events);
        synthesizer.initEngine();
        synthesizer.setParam(SpeechSynthesizer.SPEAK_SPEED, "5");
        return synthesizer;
    }

    @Test
    public void speedAndVolumeAreMappedToTheServerEnginesScale() {
        SpeechSynthesizer s = serverEngine();
        // 0 means accepted; 7 is kept as given.
        assertEquals(0, s.setParam(SpeechSynthesizer.SPEAK_SPEED, "7"));
        assertEquals("7", s.config.getParams().getString(SpeechSynthesizer.SPEAK_SPEED));
        // A larger value is converted to another scale: speed 75 becomes 2 and, below, volume 155
        // becomes 7.
        s.setParam(SpeechSynthesizer.SPEAK_SPEED, "75");
        assertEquals("2", s.config.getParams().getString(SpeechSynthesizer.SPEAK_SPEED));
        s.setParam(SpeechSynthesizer.SPEAK_VOLUME, "155");
        assertEquals("7", s.config.getParams().getString(SpeechSynthesizer.SPEAK_VOLUME));
        // An unknown key and an empty value are refused with two different codes.
        assertEquals(SpeechSynthesizer.PARAM_KEY_INVALID, s.setParam("pitch", "3"));
        assertEquals(SpeechSynthesizer.PARAM_VALUE_INVALID, s.setParam(SpeechSynthesizer.TTS_TEXT_MODEL_FILE, ""));
    }

    @Test
    public void requestsAreGuardedAndASecondOneWhileBusyCancelsTheFirst() {
        SpeechSynthesizer s = serverEngine();
        // Empty text is refused before any request is sent.
        assertEquals(SpeechSynthesizer.SYNTHESIZER_ERROR_EMPTY_TEXT_ERROR, s.synthesizeAndSpeak("", true, events));
        // 513 Chinese characters are 1026 GBK bytes, over the 1024 limit
        String tooLong = String.join("", Collections.nCopies(513, "单"));
        assertEquals(SpeechSynthesizer.SYNTHESIZER_ERROR_TOO_LONG_TEXT_ERROR, s.synthesizeAndSpeak(tooLong, true, events));
        // Nothing has played yet, so pause is refused.
        assertEquals(SpeechSynthesizer.SYNTHESIZER_ERROR_PLAYER_NOT_STARTED, s.pause());

        assertEquals(0, s.synthesizeAndSpeak("请尽快送达", true, events));
        assertTrue(s.isPlaying());
        // resume is refused while the synthesizer is playing and not paused.
        assertEquals(SpeechSynthesizer.SYNTHESIZER_ERROR_PLAYER_NOT_PAUSED, s.resume());
        // A second request while the first plays returns BUSY and cancels the first, so playing
        // stops.
        assertEquals(SpeechSynthesizer.SYNTHESIZER_ERROR_BUSY, s.synthesizeAndSpeak("取餐已超时", true, events));
        assertFalse(s.isPlaying());
        // the busy request left the synthesizer idle, so the next one is taken
        assertEquals(0, s.synthesizeAndSpeak("取餐已超时", true, events));
        // Waits for the accepted request to finish so no playback outlives the test.
        events.await("finish");
    }

    @Test
    public void badCaseListReplacesWordsBeforeSynthesis() {
        // Turns the bad-case toggle on with a JSON map of word replacements.
        a_2.put("Android_tts_badcase_171115_share_toggle", true,
                Collections.singletonMap("mandarinBadCaseList", "{\"单\":\"订单\"}"));
        SpeechSynthesizer s = serverEngine();
        assertEquals(0, s.synthesizeAndSpeak("新单", true, events));
        events.await("finish");
        // "新订单": three characters of 4000 samples at the default speed
        assertEquals(3 * 4000 * 2, events.audio.size());
    }

    @Test
    public void serverRefusalEndsTheSynthesisWithABackendError() {
        SpeechSynthesizer s = serverEngine();
        // the server speaks only PCM; an mp3 request is refused with an error reply
        s.setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE, "3");
        try {
            // The request itself is accepted; the refusal arrives later through the error
            // callback.
            assertEquals(0, s.synthesizeAndSpeak("订单已完成", true, events));
            events.await("synthesize_finish");
        } finally {
            // Restored in finally so later tests start with encode 4 even when this one fails.
            s.setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE, "4");
        }
        assertEquals(SpeechSynthesizer.SYNTHESIZER_BACKEND_ERROR, events.error.code);
        assertFalse(s.isPlaying());
    }

    @Test
    public void dualEngineFallsBackToTheEmbeddedEngineWhenTheServerFails() {
        // Turns on the online path for the dual engine; stopping the server next makes that path
        // fail with a connection error.
        a_2.put("Android_tts_param_online", true, null);
        server.stop();
        synthesizer = SpeechSynthesizer.newInstance(SpeechSynthesizer.SYNTHESIZER_RESERVE,
                RuntimeEnvironment.getApplication(), events);
        // SYNTHESIZER_RESERVE yields the dual engine.
        assertTrue(synthesizer instanceof DualEngineSynthesizer);
        synthesizer.initEngine();
        assertEquals(0, synthesizer.synthesizeAndSpeak("订单已完成", true, events));
        events.await("synthesize_finish");
        // the server's connection error is held back; the embedded engine has no native library here
        List<String> errors = events.errors();
        // Exactly one error reaches the listener, and it comes from the embedded engine.
        assertEquals(Collections.singletonList("error " + SpeechSynthesizer.SYNTHESIZER_SO_UNSATISFIED_LINK_ERROR), errors);
    }
}

package com.didi.speechsynthesizer.config;

import android.os.Bundle;

import com.didi.speechsynthesizer.SpeechSynthesizer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The synthesis parameters of one engine: speaker, speed, volume, audio format and model files,
 * sent with each server request and applied to the embedded engine.
 */
public class SpeechConfig {
    /**
     * setParam accepts only these keys.
     */
    private static final Set<String> KEYS = new HashSet<>(Arrays.asList(
            SpeechSynthesizer.PARAM_SPEAKER, SpeechSynthesizer.SPEAK_SPEED, SpeechSynthesizer.SPEAK_VOLUME,
            SpeechSynthesizer.PARAM_PRODUCT_ID, SpeechSynthesizer.PARAM_AUDIO_RATE,
            SpeechSynthesizer.PARAM_AUDIO_ENCODE, SpeechSynthesizer.PARAM_TEXT_ENCODE,
            SpeechSynthesizer.PARAM_LANGUAGE, SpeechSynthesizer.AUDIO_SAMPLE_RATE,
            SpeechSynthesizer.TTS_TEXT_MODEL_FILE, SpeechSynthesizer.TTS_SPEECH_MODEL_FILE));

    /**
     * A request's own parameters (speakWithParams); null when it has none.
     */
    public Bundle params;

    /**
     * Each instance has its own defaults, so setParam changes only this engine's parameters.
     */
    private final Bundle base = defaults();

    private static Bundle defaults() {
        Bundle b = new Bundle();
        b.putString(SpeechSynthesizer.PARAM_SPEAKER, "0");
        b.putString(SpeechSynthesizer.SPEAK_SPEED, "5");
        b.putString(SpeechSynthesizer.SPEAK_VOLUME, "5");
        b.putString(SpeechSynthesizer.PARAM_PRODUCT_ID, "1");
        // 4: 16 kHz mono 16-bit PCM, 3: mp3
        b.putString(SpeechSynthesizer.PARAM_AUDIO_ENCODE, "4");
        b.putString(SpeechSynthesizer.PARAM_AUDIO_RATE, "16000");
        b.putString(SpeechSynthesizer.PARAM_TEXT_ENCODE, SpeechSynthesizer.TEXT_ENCODE_UTF8);
        b.putString(SpeechSynthesizer.PARAM_LANGUAGE, SpeechSynthesizer.LANGUAGE_ZH);
        return b;
    }

    /**
     * The parameters in force: those set through setParam over the defaults, and over them the
     * request's own.
     */
    public Bundle getParams() {
        if (params == null) {
            // Returns base itself rather than a copy, so a caller's changes alter it.
            return base;
        }
        // Merging into a copy keeps request parameters out of base. The request's value wins: a
        // base speed of "5" and a request speed of "8" give "8".
        Bundle merged = new Bundle(base);
        merged.putAll(params);
        return merged;
    }

    /**
     * @return 0, or PARAM_KEY_INVALID for an unknown key, PARAM_VALUE_INVALID for a null value
     */
    public int setParam(int synthesizerType, String key, String value) {
        // A null or unknown key is rejected before the value is checked.
        if (key == null || !KEYS.contains(key)) {
            return SpeechSynthesizer.PARAM_KEY_INVALID;
        }
        if (value == null) {
            return SpeechSynthesizer.PARAM_VALUE_INVALID;
        }
        base.putString(key, value);
        return SpeechSynthesizer.SYNTHESIZER_SUCCESS;
    }
}

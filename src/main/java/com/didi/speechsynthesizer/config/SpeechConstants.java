package com.didi.speechsynthesizer.config;

import com.didi.speechsynthesizer.SpeechSynthesizer;

/**
 * Names of the embedded engine's model files, as shipped in the app's assets, and the speech
 * model in use.
 */
public class SpeechConstants {
    public static final String TTS_TEXT_MODLE = "text_hts_didi.dat";

    public static final String TTS_SPEECH_MODLE = "speech_chn_didi";

    public static String TTS_SPEECH_PATH;

    public static void init() {
        // Only an unset path is filled in; a value set earlier is kept.
        if (TTS_SPEECH_PATH == null) {
            TTS_SPEECH_PATH = SpeechSynthesizer.TTS_SPEECH_MODEL_FILE;
        }
    }
}

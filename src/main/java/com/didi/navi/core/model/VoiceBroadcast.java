package com.didi.navi.core.model;

/**
 * A voice message with the voice it is to be spoken in.
 */
public class VoiceBroadcast extends NaviVoiceInfo {
    /**
     * The voice to speak in; TtsText and the voice classes inherit it.
     */
    public int voiceType;
}

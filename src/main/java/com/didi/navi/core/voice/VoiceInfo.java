package com.didi.navi.core.voice;

/**
 * A voice message of a controller.
 */
public class VoiceInfo extends com.didi.navi.core.tts.TtsText {
}

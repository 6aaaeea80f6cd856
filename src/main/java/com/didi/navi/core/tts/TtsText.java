package com.didi.navi.core.tts;

/**
 * A voice message as text for the speech engine.
 */
public class TtsText extends com.didi.navi.core.model.VoiceBroadcast {
}

package com.didi.navi.core.voice;

/**
 * A voice message that the engine produced: its text, priority and the kind of target it speaks of.
 */
public class VoiceItem extends VoiceBroadcastItem {
    /**
     * Kind codes set by the engine; this class gives them no meaning.
     */
    public int prefixKind;
    public int targetKind;
    public String voiceName;
}

package com.didi.hawiinav.guidance;

import com.didi.navi.core.voice.VoiceItem;

/**
 * Makes the voice messages of the navigation: one object that every part of the SDK can take as
 * its own kind of voice message.
 */
public class TtsFactory extends VoiceItem {

    /** A message of the engine: what to say, its priority and what it speaks of. */
    public static VoiceItem create(String voiceName, String content, int priority, int prefixKind, int targetKind) {
        // Built as a TtsFactory, so code that expects either type accepts the same object.
        TtsFactory item = new TtsFactory();
        item.voiceName = voiceName;
        item.text = content;
        item.priority = priority;
        item.prefixKind = prefixKind;
        item.targetKind = targetKind;
        item.type = 0;
        return item;
    }
}

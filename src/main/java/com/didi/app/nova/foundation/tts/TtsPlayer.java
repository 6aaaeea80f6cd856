package com.didi.app.nova.foundation.tts;

import com.didi.tts.PlayData;

/**
 * The speech service: speaks what it is given.
 */
public interface TtsPlayer {
    void play(PlayData data);
}

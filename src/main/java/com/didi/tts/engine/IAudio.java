/*
 * Common contract for the playback back ends that TtsController drives. Each implementation keeps
 * its own PLAY or IDLE status.
 */
package com.didi.tts.engine;

import com.didi.tts.PlayData;

public interface IAudio {
    void play(PlayData data);

    void stop();

    void release();

    void pause();

    void resume();

    void setStatus(TtsStatus status);

    TtsStatus getStatus();

    void init();

    enum TtsStatus {
        PLAY, IDLE
    }
}

/*
 * Holds the state shared by the players and maps the public pause() and stop() onto the protected
 * hooks setPaused(true) and stopPlayback(true, false), which do nothing unless a subclass
 * overrides them.
 */
package com.didi.speechsynthesizer.player;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.data.BaseAudioSource;

public abstract class BasePlayer implements PlaybackControl {
    protected BaseAudioSource dataSource;
    protected SpeechConfig config;
    protected PlayerListener listener;

    /**
     * Passed as the stream type to the audio output in AudioTrackPlayer and FilePlayer;
     * setStreamType replaces it.
     */
    protected int streamType = 3;
    protected boolean started = false;
    protected boolean startNotified = false;
    protected boolean paused = false;
    protected boolean unusedFlag = false;
    protected boolean stopped = false;
    /**
     * volatile so a write on one thread, such as AudioTrackPlayer's marker callback, is seen by
     * the others.
     */
    protected volatile boolean finished = false;

    @Deprecated protected void setPaused(boolean flag){}
    @Deprecated protected void stopPlayback(boolean stopped, boolean cancel){}

    @Override
    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    @Override
    public void pause() {
        setPaused(true);
    }

    @Override
    public void stop() {
        stopPlayback(true, false);
    }
}

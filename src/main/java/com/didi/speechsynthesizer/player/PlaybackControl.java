/*
 * Minimal transport controls for an audio output: play, stop, pause and choice of stream type.
 */
package com.didi.speechsynthesizer.player;

public interface PlaybackControl {

    void play();

    void stop();

    void pause();

    void setStreamType(int stream);
}

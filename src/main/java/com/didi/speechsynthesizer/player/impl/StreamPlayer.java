/*
 * Feeds chunks from an AudioDataSource to an AudioTrackOutput on a single-thread executor. play()
 * sets the state to playing and, when no loop is running, queues a PlayLoop that writes each chunk
 * to the output until the source is complete or pause or stop changes the state. state is shared
 * between caller threads and the loop, and loopDone tells play() whether a new loop has to be
 * queued.
 */
package com.didi.speechsynthesizer.player.impl;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.AudioDataSource;
import com.didi.speechsynthesizer.player.AudioTrackOutput;
import com.didi.speechsynthesizer.player.BasePlayer;
import com.didi.speechsynthesizer.player.PlayerListener;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StreamPlayer extends BasePlayer {
    private final int STATE_IDLE = 0;
    private final int STATE_PLAYING = 1;
    private final int STATE_PAUSED = 2;
    private final int STATE_STOPPED = 3;
    private final int STATE_ENDED = 4;

    private int state = STATE_IDLE;

    /**
     * Starts true so the first play() queues a loop.
     */
    private boolean loopDone = true;
    private AudioDataSource source;
    private AudioTrackOutput output;
    private ExecutorService executor;
    private PlayLoop playLoop;


    public StreamPlayer(AudioDataSource source, SpeechConfig config, PlayerListener listener) {
        this.source = source;
        this.config = config;
        this.listener = listener;
        init();
    }


    protected void init() {
        this.output = new AudioTrackOutput();
        this.executor = Executors.newSingleThreadExecutor();
    }



    @Override
    public void play() {
        SpeechLogger.logE("  play  ");
        if (listener != null) {
            listener.onStart(StreamPlayer.this);
            listener.onResume(StreamPlayer.this);
        }
        setState(STATE_PLAYING);
        // While an earlier loop is still running, only the state changes and that loop carries on.
        if (loopDone ||playLoop==null) {
            playLoop = new PlayLoop();
            executor.execute(playLoop);
        }
    }

    @Override
    public void stop() {
        // The loop ends at its next state check; the output is stopped.
        setState(STATE_STOPPED);
        if (output != null) {
            output.stop();
        }
    }

    @Override
    public void pause() {
        SpeechLogger.logE("  pause  ");
        // Pausing also ends the loop, so a later play() queues a new PlayLoop that reads on from
        // the source.
        setState(STATE_PAUSED);
        if (output != null) {
            output.pause();
        }
        if (listener != null) {
            listener.onPause(StreamPlayer.this);
        }
    }


    protected void setState(int state) {
        this.state = state;
    }


    private class PlayLoop implements Runnable {
        @Override
        public void run() {
            synchronized (this) {
                // Cleared on entry so play() does not queue a second loop while this one runs.
                loopDone = false;
                while (isPlaying() && StreamPlayer.this.source != null) {
                    // onFinish fires once when the source completes, and the loop then exits.
                    // Otherwise the loop exits when the state changes.
                    if (source.isComplete()) {
                        if (listener != null) {
                            listener.onFinish(StreamPlayer.this);
                            SpeechLogger.logD("------  onSpeechFinish ---------");
                        }
                        setState(STATE_ENDED);
                        break;
                    }
                    AudioChunk next = source.nextChunk();
                    if (next == null) {
                        // A null chunk sends the loop straight back to its state and completion
                        // checks.
                        continue;
                    }
                    byte[] chunk = next.data;
                    if (StreamPlayer.this.output != null) {
                        StreamPlayer.this.output.write(chunk);
                        // play() is issued after every write.
                        StreamPlayer.this.output.play();
                    }
                }
                // Set on exit so the next play() queues a fresh loop.
                loopDone = true;
                SpeechLogger.logD("------thread died---------  " + this);
            }
        }

        /**
         * Only STATE_PLAYING keeps the loop going; paused, stopped and ended all end it.
         */
        public boolean isPlaying() {
            return state == STATE_PLAYING;
        }
    }


}

/*
 * Plays 16 kHz mono 16-bit PCM from a BaseAudioSource through a streaming AudioTrack, writing from
 * its own HandlerThread. The first play() creates the track and starts the thread. Once the looper
 * is ready, the handler posts message 2, and each handled message writes at most one chunk and
 * posts the next, so writes form a self-rescheduling chain. When the source is complete, a
 * notification marker is set at the number of frames written, and reaching it calls stopPlayback,
 * which clears the handler, joins the thread and releases the track. Pause, play, marker and
 * release calls on the track are made under lock, which the caller threads and the writer thread
 * share.
 */
package com.didi.speechsynthesizer.player;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.BaseAudioSource;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

public class AudioTrackPlayer extends BasePlayer {

    private AudioTrack track;
    private PlaybackThread thread;
    private Handler handler;
    /**
     * Used both for getMinBufferSize and for the track constructor, so the two always agree.
     */
    private int sampleRate = 16000;
    private int bufferSize;

    /**
     * Chunk parked by writeChunk when a pause arrived after it was read; the next write message
     * writes it before anything new is read from the source.
     */
    private byte[] pendingChunk;
    /**
     * Running total of bytes taken from the source; at the end it is halved to give the marker
     * frame.
     */
    private int writtenBytes = 0;
    private int chunkOffset = 0;
    private int unusedCount = 0;
    /**
     * Zero-length array used only as a monitor.
     */
    private byte[] lock = new byte[0];

    public AudioTrackPlayer(BaseAudioSource dataSource, SpeechConfig config, PlayerListener listener) {
        this.dataSource = dataSource;
        this.config = config;
        this.listener = listener;

        bufferSize = AudioTrack.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        SpeechLogger.logD("min buffer size = " + bufferSize);
        // Example: a platform minimum of 3200 bytes is raised to 6400 here and doubled to 12800
        // below; a minimum of 8000 stays 8000 and becomes 16000.
        bufferSize = bufferSize > 1600 * 4 ? bufferSize : 1600 * 4;
        SpeechLogger.logV("buffer size = " + bufferSize);
        // The doubled size is both the track's buffer and the length of each silence write.
        bufferSize = bufferSize << 1;
    }

    @SuppressLint("NewApi") @Override
    public void play() {
        // The first call builds the track and the writer thread. Later calls resume, so they queue
        // another write.
        if (!started) {
            createTrack();
            thread = new PlaybackThread("AudioTrackPlayThread");
            thread.setPriority(Thread.MAX_PRIORITY);
            // The track must exist before the thread starts, because the first write message,
            // posted as soon as the looper is ready, calls playTrack on it.
            thread.start();
            started = true;
            stopped = false;
            finished = false;
        } else {
            listener.onResume(this);
            // paused must be cleared before the write is queued, because handleMessage ignores
            // message 2 while paused and writeChunk would park the chunk again.
            paused = false;
            playTrack();
            // After a resume, the marker position is still computed from the start of the stream,
            // matching the track's playback head.
            requestWrite();
        }
    }

    /**
     * Drops the request once playback has stopped, or before the writer looper has created the
     * handler; message code 2 is the only one the handler acts on.
     */
    private void requestWrite() {
        if (stopped || handler == null) {
            return;
        }
        handler.sendEmptyMessage(2);
    }

    private void createTrack() {
        track = new AudioTrack(streamType, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override public void onPeriodicNotification(AudioTrack audioTrack) {
                if (finished) {
                    return;
                }
                SpeechLogger.logV("keep running");
            }

            // The marker is set only after the source is complete, so reaching it means the
            // written audio has played out.
            @Override public void onMarkerReached(AudioTrack audioTrack) {
                finished = true;
                stopPlayback(false, true);
                SpeechLogger.logD("player stopped");
            }
        });
    }

    @Override
    protected void setPaused(boolean force) {
        // paused is set even when there is no usable track, but the early return then skips
        // onPause.
        synchronized(lock) {
            paused = force;
            if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
                track.pause();
            } else {
                return;
            }
        }

        // Only a forced pause notifies; pause() always passes true.
        if (force) {
            listener.onPause(this);
        }
    }

    @SuppressLint("NewApi") @Override
    protected void stopPlayback(boolean force, boolean notify) {
        SpeechLogger.logD("player will stop");
        // This guard makes later calls, such as stop() after the marker has fired, a no-op.
        if (stopped) {
            SpeechLogger.logV("player has stopped, return");
            return;
        }

        stopped = true;
        finished = true;

        try {
            // Pending writes are removed before the looper quits, and join waits for the current
            // message to end before the track is released. If play was never called, the thread is
            // null and the exception is caught here.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            thread.quit();
            SpeechLogger.logV("audioPlayThread quit");
            thread.join();
        } catch (Exception e) {
        }
        SpeechLogger.logV("audioPlayThread joined");

        synchronized(lock) {
            if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
                // The track is muted, then given 20 ms before pause, flush and release; nulling it
                // makes later track calls skip it.
                track.setStereoVolume(0.0f, 0.0f);
                try {
                    Thread.sleep(20L);
                } catch (InterruptedException e) {
                }
                track.pause();
                track.flush();
                track.release();
                track = null;
            }
        }

        // Reset so the next start sends onStart again.
        startNotified = false;
        SpeechLogger.logV("track released");

        // onFinish is sent only if playback had started and notify is true: stop() passes false,
        // the marker callback passes true.
        if (started) {
            started = false;
            if (notify) {
                listener.onFinish(this);
            }
        }

        // With both cleared, requestWrite does nothing, and because started is now false, the next
        // play() builds a new track and thread.
        thread = null;
        handler = null;

        System.gc();
    }

    private void playTrack() {
        // onStart is sent once per start, even when there is no usable track.
        if (!startNotified) {
            startNotified = true;
            listener.onStart(this);
        }

        synchronized(lock) {
            // play() is only issued when the track is initialized and not already playing, so the
            // call made before every chunk costs little after the first.
            if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED && track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                track.play();
            } else {
                return;
            }
        }
        SpeechLogger.logD(" mAudioTrack.play()---");
    }

    private class PlaybackThread extends HandlerThread {
        public PlaybackThread(String name) {
            super(name);
        }

        protected void onLooperPrepared() {
            super.onLooperPrepared();
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
            // The handler is bound to this thread's looper, so all writes run here one after
            // another.
            handler = new Handler(getLooper()) {
                @SuppressLint("NewApi")
                public void handleMessage(Message message) {
                    SpeechLogger.logV("mAudioTrackHandler#handleMessage: " + message.what);
                    // Branches in order: the parked chunk, then silence once finished, then the
                    // end of the source, then a 20 ms poll when no chunk is ready, else the next
                    // chunk is read and written.
                    if (message.what == 2 && !paused) {
                        if (pendingChunk != null) {
                            byte[] chunk = pendingChunk;
                            pendingChunk = null;
                            writeChunk(chunk.clone());
                        } else if (finished && track != null) {
                            // playback finished: pad the track with silence
                            SpeechLogger.logV("write empty: " + bufferSize);
                            try {
                                // One buffer of zeros is written, and clearing the queue ends the
                                // chain.
                                track.write(new byte[bufferSize], 0, bufferSize);
                            } catch (Exception e) {
                            }
                            removeCallbacksAndMessages(null);
                        } else if (dataSource.isComplete()) {
                            SpeechLogger.logD("no more data, will stop");
                            finished = true;
                            try {
                                // With nothing written, primeTrack starts the track with the
                                // marker at frame 1 behind a buffer of silence, so onMarkerReached
                                // still fires and ends playback.
                                if (writtenBytes == 0) {
                                    primeTrack();
                                } else {
                                    // Example: 32000 bytes written gives marker 16000, which is
                                    // one second at 16 kHz.
                                    synchronized(lock) {
                                        if (track != null) {
                                            // 16-bit mono: two bytes per frame
                                            track.setNotificationMarkerPosition(writtenBytes / 2);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else if (!dataSource.hasNext()) {
                            try {
                                // Blocks the writer thread for 20 ms, then re-posts, polling until
                                // data arrives or the source is complete.
                                Thread.sleep(20L);
                            } catch (InterruptedException e) {
                                SpeechLogger.logD("cancel wait package");
                            }
                            SpeechLogger.logV("wait for new data...");
                            requestWrite();
                        } else if (!paused) {
                            try {
                                // Starts the track and sends onStart before the first chunk is
                                // written.
                                playTrack();
                                AudioChunk chunk = dataSource.nextChunk();
                                writtenBytes += chunk.data.length;
                                chunkOffset = chunk.index;
                                writeChunk(chunk.data);
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                private void writeChunk(byte[] data) {
                    // A pause that arrives after a read parks the chunk instead of dropping it,
                    // and no write is requested, so the chain waits for play() to re-post.
                    if (paused) {
                        pendingChunk = data;
                        SpeechLogger.logE("track paused");
                        return;
                    }

                    try {
                        // In stream mode a write blocks until the data fits in the buffer, which
                        // paces the chain to the playback rate.
                        track.write(data, 0, data.length);
                        requestWrite();
                    } catch (Exception e) {
                    }
                }

                private void primeTrack() {
                    synchronized(lock) {
                        if (track != null) {
                            track.play();
                            track.setNotificationMarkerPosition(1);
                            track.write(new byte[bufferSize], 0, bufferSize);
                        }
                    }
                }
            };
            requestWrite();
        }
    }
}

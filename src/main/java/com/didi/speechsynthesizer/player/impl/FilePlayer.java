/*
 * Plays each chunk of a BaseAudioSource by writing it to a temporary file in the cache directory
 * and handing that file to a MediaPlayer. loadAndPlay queues a WriteTask on a single-thread
 * executor; the task waits for a chunk, writes it out, and prepares and starts the player. On
 * completion the file is deleted and, unless the source is complete, another WriteTask is queued,
 * so chunks play one after another. The volatile state tells a waiting task to give up on stop.
 * release shuts down the executor and frees the player.
 */
package com.didi.speechsynthesizer.player.impl;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.BaseAudioSource;
import com.didi.speechsynthesizer.player.BasePlayer;
import com.didi.speechsynthesizer.player.PlayerListener;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FilePlayer extends BasePlayer {
    private final int STATE_IDLE = 0;
    private final int STATE_PLAYING = 1;
    private final int STATE_PAUSED = 2;
    private final int STATE_STOPPED = 3;
    private final int STATE_ENDED = 4;
    /**
     * volatile because the caller thread writes it while the writer task's wait loop reads it.
     */
    private volatile int state = STATE_IDLE;

    private final Context context;
    private ExecutorService executor;
    private MediaPlayer mediaPlayer;
    /**
     * The most recent temporary file; each write task replaces it, and completion deletes it.
     */
    private File tempFile;

    public FilePlayer(Context context, BaseAudioSource source, SpeechConfig config, PlayerListener listener) {
        this.context = context;
        this.dataSource = source;
        this.config = config;
        this.listener = listener;
        init();
    }

    protected void init() {
        // A single thread means write tasks run one at a time, in the order they were queued.
        executor = Executors.newSingleThreadExecutor();
        createPlayer();
    }

    private void createPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The finished file is deleted before the next task replaces tempFile.
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                    SpeechLogger.logD(tempFile.getName() + " deleted");
                }

                if (FilePlayer.this.dataSource.isComplete()) {
                    if (listener != null) {
                        listener.onFinish(FilePlayer.this);
                        SpeechLogger.logD("------  onSpeechFinish ---------");
                    }
                } else {
                    // false skips onStart for the chunks that follow the first.
                    startWriter(false);
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer player, int what, int extra) {
                SpeechLogger.logE("MediaPlayer " + " is error==" + what);
                // Returning false makes MediaPlayer also call the completion listener, so after an
                // error the file is still deleted and the next chunk is still fetched.
                return false;
            }
        });

        // Left empty because prepare() in writeToFile is synchronous.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
            }
        });
    }


    /**
     * Starts the chain for the first chunk and is the only path that passes true, so onStart is
     * sent once here.
     */
    public void loadAndPlay() {
        startWriter(true);
    }

    private void startWriter(boolean initial) {
        if (initial) {
            if (listener != null) {
                listener.onStart(FilePlayer.this);
            }
        }

        // The state is reset to playing before the task is queued, so the task's wait loop runs
        // and the stopped check does not end it at once.
        setState(STATE_PLAYING);
        executor.execute(new WriteTask());
    }


    @Override
    public void play() {
        // Resumes the current MediaPlayer and sends both onStart and onResume on every call; no
        // write task is queued, so this does not start the chain.
        SpeechLogger.logE("  play  ");
        if (listener != null) {
            listener.onStart(FilePlayer.this);
            listener.onResume(FilePlayer.this);
        }
        setState(STATE_PLAYING);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }

    }

    @Override
    public void stop() {
        // A waiting WriteTask returns without reading once it sees STATE_STOPPED; the player is
        // stopped but not released.
        setState(STATE_STOPPED);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Frees the MediaPlayer and the writer thread once the player is replaced; it cannot play again.
     */
    public void release() {
        // shutdown still lets an already queued task run; after this, play, stop and pause skip
        // the null player.
        executor.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void pause() {
        SpeechLogger.logE("  pause  ");
        // A paused state does not end the write task's wait loop, which keeps polling until a
        // chunk arrives.
        setState(STATE_PAUSED);

        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

        if (listener != null) {
            listener.onPause(FilePlayer.this);
        }
    }


    protected void setState(int state) {
        this.state = state;
    }

    private class WriteTask implements Runnable {
        private WriteTask() {
        }

        public void run() {
            synchronized (this) {
                // Returning here queues nothing more, so no further chunk is played.
                if (dataSource == null) {
                    return;
                }
                // Polls every 20 ms until a chunk arrives. Stop or end breaks the wait. After a stop
                // nothing more is read; after an end nextChunk is still called.
                while (!dataSource.hasNext()
                        && state != STATE_STOPPED
                        && state != STATE_ENDED) {
                    SystemClock.sleep(20L);
                }
                if (state == STATE_STOPPED) {
                    return;
                }

                AudioChunk chunk = dataSource.nextChunk();
                // With a null chunk nothing is started, so no completion callback follows and no
                // further task is queued.
                if (chunk != null) {
                    writeToFile(chunk.data);
                }
            }
        }

        private void writeToFile(byte[] data) {
            FileOutputStream out = null;
            FileInputStream in = null;
            try {
                // Each chunk gets a new temporary file; deleteOnExit covers files whose completion
                // callback never runs.
                tempFile = File.createTempFile("tts_speech", "mp3", context.getCacheDir());
                tempFile.deleteOnExit();
                out = new FileOutputStream(tempFile);
                out.write(data);
                out.close();
                // The lock on the player keeps reset, setDataSource, prepare and start together;
                // reset returns a player that has been used to its idle state so setDataSource is
                // allowed.
                synchronized (mediaPlayer) {
                    mediaPlayer.reset();
                    in = new FileInputStream(tempFile);
                    mediaPlayer.setDataSource(in.getFD());
                    in.close();
                    mediaPlayer.setAudioStreamType(streamType);
                    // prepare blocks this writer thread until the player is ready.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
            } catch (IOException e) {
                // Failures are only printed; no listener callback is sent.
                e.printStackTrace();
            } catch (IllegalStateException exc) {
                exc.printStackTrace();
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // On success both streams are already closed; these closes serve the failure
                // paths.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

/*
 * Plays queued synthesized audio chunk by chunk through a MediaPlayer by writing each chunk to a
 * temporary file. A HandlerThread created on the first play() runs a loop of two messages: 0 waits
 * for data, polling every 20 ms, and 2 takes the next chunk and plays it. The next chunk is
 * requested when the current file completes or fails. This repeats until the data source reports
 * completion, and then stopPlayback releases everything and reports onFinish. The lock monitor
 * keeps stopPlayback and the player setup in playFile from interleaving.
 */
package com.didi.speechsynthesizer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.BaseAudioSource;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaPlayerOutput extends BasePlayer {

    private MediaPlayer mediaPlayer;
    private Context appContext;
    private boolean playing = false;
    private File tempFile;
    private int lastChunkSeq;
    private PlayerThread playerThread;
    private Handler handler;
    private int prepareState = 0;
    /**
     * Empty array used only as a monitor shared by playFile and stopPlayback.
     */
    private byte[] lock;

    public MediaPlayerOutput(Context appContext, BaseAudioSource dataSource, SpeechConfig config, PlayerListener listener) {
        this.appContext = appContext.getApplicationContext();
        this.dataSource = dataSource;
        this.config = config;
        this.listener = listener;
        setupListeners();
        lock = new byte[0];
    }

    private void setupListeners() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Once a file finishes, its temp file is removed. The player then either stops for
                // good, if the source has delivered everything, or asks the thread for the next
                // chunk.
                playing = false;
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                    SpeechLogger.logV(tempFile.getName() + " deleted");
                }
                if (dataSource.isComplete()) {
                    stopPlayback(false,true);
                    SpeechLogger.logD("player stopped");
                } else {
                    sendEvent(2);
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                SpeechLogger.logE("mediaPaly  is error==" + i);
                // Errors do not restart the play path; returning false lets MediaPlayer call
                // onCompletion, which moves on to the next chunk or finishes.
                playing = false;
                return false;
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                prepareState = 0;
            }
        });
    }

    private void playMp3(byte[] chunk) {
        playFile(chunk,"mp3");
    }

    private void playWav(byte[] chunk) {
        byte[] payload = ServerCommonUtility.addCAFHeaderForPCMData(chunk);
        playFile(payload,"wav");
    }

    private void playFile(byte[] payload, String format) {
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            // Each chunk gets its own file in the app cache directory, with the format string as
            // suffix; finished files are deleted in onCompletion.
            tempFile = File.createTempFile("didi_speech", format, appContext.getCacheDir());
            tempFile.deleteOnExit();
            fos = new FileOutputStream(tempFile);
            fos.write(payload);
            fos.close();
            // startNotified turns true only after a successful start below. So onStart is reported
            // before the first chunk begins playing, and again for a later chunk if no start has
            // yet succeeded.
            if (!startNotified){
                listener.onStart(this);
            }
            synchronized (lock){
                // Checking stopped under the same lock that stopPlayback holds means a stop that
                // lands while the file was being written keeps the player from being reset and
                // started again.
                if (stopped){
                    SpeechLogger.logD("player has stopped by user");
                    return;
                }
                mediaPlayer.reset();
                fis = new FileInputStream(tempFile);
                mediaPlayer.setDataSource(fis.getFD());
                fis.close();
                mediaPlayer.setAudioStreamType(streamType);
                mediaPlayer.prepare();
                playing = true;
                mediaPlayer.start();
                if (!startNotified){
                    startNotified = true;
                }
            }
        } catch (IOException e) {
            // Every failure, whatever the exception type, ends in handlePlayFailure, which drops
            // this chunk and moves on.
            e.printStackTrace();
            handlePlayFailure();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            handlePlayFailure();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            handlePlayFailure();
        } catch (Exception e){
            e.printStackTrace();
            handlePlayFailure();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handlePlayFailure() {
        // A failed chunk is skipped: after a user stop nothing more happens; otherwise the player
        // finishes if no data remains or requests the next chunk.
        playing = false;
        if (stopped) {
            return;
        }
        if (dataSource.isComplete()) {
            stopPlayback(false,true);
        } else {
            sendEvent(2);
        }
    }

    @Override
    public void play() {
        // The first call starts the player thread, whose handler posts message 0 once its looper
        // is ready; the flags are cleared for the new run.
        if (!started) {
            playerThread = new PlayerThread("MediaPlayerThread");
            playerThread.start();
            stopped = false;
            paused = false;
            started = true;
        } else {
            paused = false;
            // On resume, a file paused mid-way continues where it stopped, while a player that was
            // between chunks asks the thread for the next one.
            if (playing) {
                mediaPlayer.start();
            } else {
                sendEvent(2);
            }
        }
        listener.onResume(this);
    }

    @Override
    protected void setPaused(boolean paused) {
        // Pause stops a playing file at once, otherwise it holds back the next chunk; onPause is reported.
        this.paused = paused;
        if (playing) {
            mediaPlayer.pause();
        }
        listener.onPause(this);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void stopPlayback(boolean isInterrupt, boolean isFinish) {
        SpeechLogger.logD("player will stop");
        // A normal finish after play() with no chunk ever started is reported as error 4001 before
        // the finish callback. The no-data path in message 0 passes isInterrupt true and so skips
        // this.
        if (!startNotified && isFinish && !isInterrupt && started){
            listener.onError(this,4001);
        }
        synchronized (lock){
            stopped = true;
            playing = false;
            paused = false;
            unusedFlag = false;
            // MediaPlayer.stop is valid only after the player has been prepared, so it is called
            // only once a start has been reported.
            if (startNotified){
                startNotified = false;
                mediaPlayer.stop();
            }
        }
        // After release mediaPlayer is null. The thread is quit and pending messages are dropped
        // so that no queued 0 or 2 runs against the released player.
        releasePlayer();
        SpeechLogger.logV("media player released");
        if (playerThread != null) {
            playerThread.quit();
            playerThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (started) {
            started = false;
            if (isFinish){
                listener.onFinish(this);
            }
        }
    }

    private class PlayerThread extends HandlerThread {
        public PlayerThread(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // The handler lives on the player thread's looper, so every message and every playFile
            // call runs on that thread in order.
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            if (dataSource.hasNext()) {
                                // Data is available: while not stopped or paused, a starvation
                                // pause reported earlier is answered with onResume, then message 2
                                // fetches the chunk.
                                if (!stopped && !paused) {
                                    if (unusedFlag){
                                        listener.onResume(MediaPlayerOutput.this);
                                        unusedFlag = false;
                                    }
                                    sendEvent(2);
                                }
                            } else {
                                // No data and the source is complete: this stops only if nothing
                                // was ever started; otherwise the last file's onCompletion does
                                // the finishing.
                                if (dataSource.isComplete()) {
                                    SpeechLogger.logD("no more data");
                                    if (!startNotified && started) { // 直到播完了，引擎读完了，都没取到数据，再调StopPlay
                                        stopPlayback(true,true);
                                    }
                                } else {
                                    // The source is still producing: wait 20 ms and poll again.
                                    // The first wait after playback has started reports onPause
                                    // once, and unusedFlag records that a resume is owed.
                                    try {
                                        Thread.sleep(20L);
                                    } catch (InterruptedException e) {
                                        SpeechLogger.logD("cancel wait package");
                                    }
                                    if (startNotified && !unusedFlag){
                                        unusedFlag = true;
                                        listener.onPause(MediaPlayerOutput.this);
                                    }
                                    SpeechLogger.logV("wait for new data...");
                                    sendEvent(0);
                                }
                            }
                            break;
                        case 2:
                            if (!paused) {
                                if (dataSource.hasNext()) {
                                    AudioChunk pkg = dataSource.nextChunk();
                                    lastChunkSeq = Math.abs(pkg.index);
                                    byte[] chunk = pkg.data;
                                    // An empty chunk once the source is complete marks the end, so
                                    // playback stops. An empty chunk before that is skipped by
                                    // posting 2 again, and the stopped check keeps the end case
                                    // from reposting.
                                    if (dataSource.isComplete()){
                                        SpeechLogger.logD("all data enqueued");
                                        if (chunk.length == 0) {
                                            stopPlayback(false,true);
                                        }
                                    }
                                    if (chunk.length > 0) {
                                        // "aue" of "3" means the chunk is mp3, otherwise raw PCM wrapped as wav
                                        if (((String) config.getParams().get("aue")).equals("3")) {
                                            playMp3(chunk);
                                        } else {
                                            playWav(chunk);
                                        }
                                        SpeechLogger.logD("player playing");
                                    } else if (!stopped) {
                                        sendEvent(2);
                                    }
                                } else {
                                    sendEvent(0);
                                }
                            }
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
            sendEvent(0);
        }
    }

    public void sendEvent(int e) {
        if (handler != null) {
            handler.sendEmptyMessage(e);
        }
    }

}

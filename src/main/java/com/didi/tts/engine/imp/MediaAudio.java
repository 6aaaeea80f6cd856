/*
 * Plays a packaged resource, named by PlayData.resId, through one MediaPlayer at a time. play
 * builds an android.resource URI, reuses or creates the player, prepares it synchronously and
 * starts it from the prepared listener. The completion listener, stop and release each free the
 * player and set it to null, so the next play creates a new one. Completion, an item with no
 * resource and setup failures all report through PlayCallback.onFinish; stop and release report
 * nothing. The object's monitor guards the player across play, stop, release and completion.
 */
package com.didi.tts.engine.imp;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.didi.tts.PlayData;
import com.didi.tts.engine.IAudio;
import com.didi.tts.engine.PlayCallback;
import com.didi.tts.util.LogUtil;

public class MediaAudio implements IAudio {
    private final PlayCallback callback;
    private final Context context;
    private MediaPlayer player;
    /**
     * Set only when pause actually paused a playing player, so resume never starts an idle one.
     */
    private boolean paused = false;
    private PlayData currentData;
    private TtsStatus status = TtsStatus.IDLE;
    /**
     * Runs when a track ends. It frees the player only if it is still the same instance that
     * finished, so a callback from an older player cannot release the current one.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            setStatus(TtsStatus.IDLE);
            LogUtil.log("TtsService", "media thread: " + Thread.currentThread().getId());
            synchronized (MediaAudio.this) {
                if (player != null && mp != null && player == mp) {
                    LogUtil.log("tts_MediaAudioImp", "onCompletion: release media");
                    try {
                        player.stop();
                        player.release();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } finally {
                        player = null;
                    }
                }
            }
            // The finish is reported outside the lock, and even when the player was already gone.
            notifyFinish();
        }
    };

    public MediaAudio(PlayCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public synchronized void play(PlayData data) {
        LogUtil.log("tts_MediaAudioImp", "play: " + data.resId + data.text);
        if (data == null || data.resId <= 0) {
            setStatus(TtsStatus.IDLE);
            notifyFinish();
            return;
        }
        this.currentData = data;
        Uri mediaUri = Uri.parse("android.resource://" + context.getPackageName() + "/"
                + data.resId);
        // Creation failure finishes the item at once so the chain is not left waiting.
        if (player == null) {
            try {
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                LogUtil.log("tts_MediaAudioImp", "play: 创建media成功");
            } catch (Exception e) {
                LogUtil.log("tts_MediaAudioImp", "play: 创建media失败");
                notifyFinish();
                e.printStackTrace();
                return;
            }

        }
        try {
            player.setOnCompletionListener(completionListener);
            // reset returns a reused player to the idle state, which setDataSource requires.
            player.reset();
            player.setDataSource(context, mediaUri);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        player.start();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            player.prepare();
            status = TtsStatus.PLAY;
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.log("tts_MediaAudioImp", "play: start失败");
            notifyFinish();
        }
    }

    @Override
    public synchronized void stop() {
        setStatus(TtsStatus.IDLE);
        if (player != null) {
            synchronized (player) {
                try {
                    player.stop();
                    player.release();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } finally {
                    player = null;
                }
            }
        }

    }

    @Override
    public synchronized void release() {
        // Unlike stop, this skips player.stop() and leaves status unchanged.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    @Override
    public void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    @Override
    public void setStatus(TtsStatus status) {
        this.status = status;
    }

    @Override
    public TtsStatus getStatus() {
        return status;
    }

    private void notifyFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void init() {

    }
}

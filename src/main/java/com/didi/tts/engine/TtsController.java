/*
 * Plays a linked chain of PlayData items through two back ends: one built from the given type, and
 * a MediaAudio built with type 3. playCurrent sends an item with a nonzero resId to the media back
 * end and every other item to the primary one. playNext follows the next links. At the end of the
 * chain it wakes threads waiting on the lock given to setData, and stop wakes them too. setData
 * must run before playCurrent, playNext or stop, because they use the current item and the lock.
 */
package com.didi.tts.engine;

import android.content.Context;

import com.didi.tts.PlayData;
import com.didi.tts.util.LogUtil;

public class TtsController {
    private final IAudio primaryAudio;
    private final IAudio mediaAudio;
    private PlayData currentData;
    /**
     * Monitor supplied by the caller. notifyAll on it signals that the chain ended or was stopped.
     */
    private Object lock;

    private AudioFactory factory = new AudioFactory();

    public void initialize() {
        primaryAudio.init();
        mediaAudio.init();
    }

    public TtsController(PlayCallback callback, Context context, int ttsType) {
        primaryAudio = factory.create(ttsType, context, callback);
        mediaAudio = factory.create(3, context, callback);
    }

    public void setData(PlayData data, Object lock) {
        this.currentData = data;
        this.lock = lock;
    }

    public void playCurrent() {
        // resId is checked first, so an item with both a resource and text plays only the
        // resource. Only the primary back end is marked PLAY here; MediaAudio sets its own status.
        if (this.currentData.resId != 0) {
            mediaAudio.play(currentData);
        } else {
            primaryAudio.play(currentData);
            primaryAudio.setStatus(IAudio.TtsStatus.PLAY);
        }
    }

    public void playNext() {
        if (this.currentData != null && this.currentData.next != null) {
            currentData = currentData.next;
            playCurrent();
        } else {
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    public void stop() {
        if ((primaryAudio != null && primaryAudio.getStatus() == IAudio.TtsStatus.PLAY)
                || (mediaAudio != null && mediaAudio.getStatus() == IAudio.TtsStatus.PLAY)) {

            if (primaryAudio != null && primaryAudio.getStatus() == IAudio.TtsStatus.PLAY) {
                primaryAudio.stop();
            }

            if (mediaAudio.getStatus() == IAudio.TtsStatus.PLAY) {
                mediaAudio.stop();
            }
            // With the current item cleared, a later playNext treats the chain as finished and
            // stopIfCurrent returns at once.
            currentData = null;
            LogUtil.log("TtsService", "主动stop: ");
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    public void stopIfCurrent(PlayData data) {
        if (data == null || currentData == null) {
            return;
        }
        // Identity, not equals: only the exact item now playing triggers a stop.
        if (data == currentData) {
            stop();
        }
    }

    public void release() {
        if (primaryAudio != null) {
            primaryAudio.release();
        }
        if (mediaAudio != null) {
            mediaAudio.release();
        }
    }

    public void pause() {
        primaryAudio.pause();
        mediaAudio.pause();
    }

    public void resume() {
        mediaAudio.resume();
        primaryAudio.resume();
    }

}

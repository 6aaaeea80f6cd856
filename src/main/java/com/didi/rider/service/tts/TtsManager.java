/*
 * A singleton, kept by SingletonHolder, that passes play data to the TtsPlayer service resolved
 * when the instance is created; null data is ignored and never reaches the player.
 */
package com.didi.rider.service.tts;

import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.app.nova.foundation.tts.TtsPlayer;
import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.tts.PlayData;

public class TtsManager {

    private TtsPlayer player = ServiceManager.getService(TtsPlayer.class);

    private TtsManager() {

    }

    public static TtsManager getInstance() {
        return SingletonHolder.getInstance(TtsManager.class);
    }

    public void play(PlayData data) {
        if (data == null) {
            return;
        }

        player.play(data);
    }
}

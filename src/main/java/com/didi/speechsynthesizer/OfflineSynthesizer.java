/*
 * Offline speech engine used as a single shared instance. create rebinds it to the latest Context,
 * folder name and listener. synthesizeToData prepares a reusable StreamingAudioSource, and
 * setPlayerListener then plays that source through a FilePlayer or a MediaPlayerOutput, depending
 * on Config. Engine preparation and model application return 0 with no work, and its type is
 * always 0, the value DualEngineSynthesizer checks before falling back to online.
 */
package com.didi.speechsynthesizer;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.speechsynthesizer.config.Config;
import com.didi.speechsynthesizer.data.AudioCallback;
import com.didi.speechsynthesizer.data.StreamingAudioSource;
import com.didi.speechsynthesizer.player.MediaPlayerOutput;
import com.didi.speechsynthesizer.player.PlayerListener;
import com.didi.speechsynthesizer.player.impl.FilePlayer;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * 离线合成引擎
 */
public class OfflineSynthesizer extends SpeechSynthesizer {

    public static OfflineSynthesizer create(Context ctx,
                                            String cacheFolderName,
                                            SpeechSynthesizerListener listener) {
        // The same instance is returned every time; a Context change discards dataSource so the
        // next synthesizeToData rebuilds it with the new context.
        final OfflineSynthesizer synthesizer = InstanceHolder.INSTANCE;
        if (synthesizer.context != ctx) {
            synthesizer.context = ctx;
            synthesizer.dataSource = null;
        }
        // textEncode holds the cache folder name passed to create.
        if (!synthesizer.textEncode.equals(cacheFolderName)) {
            synthesizer.textEncode = cacheFolderName;
        }

        if (synthesizer.listener != listener) {
            synthesizer.listener = listener;
        }
        return synthesizer;
    }

    private OfflineSynthesizer() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public int initEngine() {
        return prepareEngine(false);
    }

    @Override
    protected int prepareEngine(boolean resetConfig) {
        // No preparation is done; 0 is returned unconditionally, and initEngine returns the same
        // value.
        return 0;
    }

    @Override
    protected void synthesizeToData(boolean streaming, AudioCallback listener) {
        // The audio source is created once and reused across requests; only its listener and
        // streaming mode are refreshed on each call.
        if (dataSource == null) {
            dataSource = new StreamingAudioSource(context, config);
        }
        dataSource.setListener(listener);
        dataSource.setStreaming(streaming);
    }

    @Override
    protected void synthesizeWithListener(boolean streaming, AudioCallback audioCallback,
                                          SpeechSynthesizerListener callback) {
        if (listener != callback) {
            listener = callback;
        }
        synthesizeToData(streaming, audioCallback);
    }

    @Override
    protected int getSynthesizerType() {
        return 0;
    }

    @Override
    protected int applyModel(String modelJsonString) {
        return 0;
    }

    @Override
    protected void setPlayerListener(PlayerListener listener) {
        // Setting the player listener also starts playback, so synthesizeToData must run first to
        // give dataSource the StreamingAudioSource the players are built on.
        startPlayer(listener);
    }

    private void startPlayer(PlayerListener listener) {
        if (Config.isOfflinePlayerEnabled()) {
            SpeechLogger.logD("  init  OffLineSpeechPlayer ........" + Config.getPlayerConfig());
            // An existing FilePlayer is reused; a player of any other type, or none, is replaced
            // with a new FilePlayer.
            if (!(player instanceof FilePlayer)) {
                player = new FilePlayer(context, (StreamingAudioSource) dataSource, config, listener);
            }
            ((FilePlayer) player).loadAndPlay();
        } else {
            SpeechLogger.logD("  init  AudioFilePlayer ........" + Config.getPlayerConfig());
            // The old player is stopped, and released if it is a FilePlayer, before a new
            // MediaPlayerOutput replaces it; this branch builds a new player on every call.
            if (player != null) {
                player.stop();
            }
            if (player instanceof FilePlayer) {
                ((FilePlayer) player).release();
            }
            player = new MediaPlayerOutput(
                    context, (StreamingAudioSource) dataSource, config, listener);
            player.setStreamType(streamType);
            player.play();
        }
        // Set in both branches, after play has been requested.
        playerStarted = true;
    }

    @Override
    public void releaseSynthesizer() {
        // Only the audio source is cancelled; the instance, player and listener stay in place for
        // later requests.
        if (dataSource != null) {
            dataSource.cancel();
        }
    }

    @Override
    public int synthesizeDomainVoice(String currentText, String voiceType,
                                     SpeechSynthesizerListener listener) {
        // voiceType is ignored; domain voice requests are spoken as ordinary text with accurate
        // set to true.
        return synthesizeAndSpeak(currentText, true, listener);
    }

    private static final class InstanceHolder {
        static final OfflineSynthesizer INSTANCE = new OfflineSynthesizer();

        static {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}

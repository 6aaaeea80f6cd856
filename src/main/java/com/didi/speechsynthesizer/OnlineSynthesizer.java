/*
 * Single shared engine that fills the SpeechSynthesizer hooks with an embedded data source and an
 * AudioTrackPlayer. create hands back the one instance each time, swapping in the context, text
 * encoding and listener, and opens the statistics database on its first call. Every hook that
 * needs the data source builds it lazily through ensureDataSource from the current context and
 * config, so engine init, model change and synthesis may come in any order. setPlayerListener then
 * plays whatever that source produces.
 */
package com.didi.speechsynthesizer;

import android.content.Context;

import com.didi.speechsynthesizer.data.AudioCallback;
import com.didi.speechsynthesizer.data.BaseAudioSource;
import com.didi.speechsynthesizer.player.AudioTrackPlayer;
import com.didi.speechsynthesizer.player.PlayerListener;
import com.didi.speechsynthesizer.stats.StatDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The reserve engine (SYNTHESIZER_RESERVE): the embedded native engine synthesizes PCM
 * (data.OfflineSynthesizer) and an AudioTrack plays it. Errors are recorded for the statistics.
 */
public class OnlineSynthesizer extends SpeechSynthesizer {

    /**
     * Runs the embedded syntheses and the statistics records, one at a time.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        // A single daemon thread runs the queued tasks one after another and does not hold the
        // process alive.
        Thread thread = new Thread(runnable, "tts_engine");
        thread.setDaemon(true);
        return thread;
    });

    public static OnlineSynthesizer create(Context ctx, String textEncode, SpeechSynthesizerListener listener) {
        final OnlineSynthesizer synthesizer = InstanceHolder.INSTANCE;
        // Contexts are compared by identity; a different one drops the source built for the old
        // context, so the next ensureDataSource rebuilds it.
        if (synthesizer.context != ctx) {
            synthesizer.context = ctx;
            synthesizer.dataSource = null;
        }
        synthesizer.textEncode = textEncode;
        synthesizer.listener = listener;
        // The database is opened once, on the first create, and kept for later contexts.
        if (synthesizer.mStatDb == null) {
            synthesizer.mStatDb = StatDatabase.getInstance(ctx);
            synthesizer.mStatDb.open();
        }
        return synthesizer;
    }

    private OnlineSynthesizer() {
    }

    private void ensureDataSource() {
        if (dataSource == null) {
            dataSource = new com.didi.speechsynthesizer.data.OfflineSynthesizer(context, config);
        }
    }

    @Override
    public int initEngine() {
        return prepareEngine(false);
    }

    @Override
    protected int prepareEngine(boolean reset) {
        ensureDataSource();
        return dataSource.init(reset);
    }

    @Override
    protected void synthesizeToData(boolean streaming, AudioCallback callback) {
        ensureDataSource();
        // Points the source at the callback that receives its audio and sets whether it streams.
        dataSource.setListener(callback);
        dataSource.setStreaming(streaming);
    }

    @Override
    protected void synthesizeWithListener(boolean streaming, AudioCallback callback, SpeechSynthesizerListener listener) {
        this.listener = listener;
        synthesizeToData(streaming, callback);
    }

    @Override
    protected int applyModel(String speechModel) {
        ensureDataSource();
        return dataSource.updateTextModel(speechModel);
    }

    @Override
    protected void setPlayerListener(PlayerListener listener) {
        if (player != null) {
            player.stop();
        }
        // Any earlier player is stopped first, so two AudioTracks never play at once; the cast
        // expects the source to be a BaseAudioSource.
        player = new AudioTrackPlayer((BaseAudioSource) dataSource, config, listener);
        player.setStreamType(streamType);
        player.play();
        playerStarted = true;
    }

    @Override
    public void releaseSynthesizer() {
        if (dataSource != null) {
            // Nothing is released when no hook has built the source yet.
            dataSource.release2();
        }
    }

    @Override
    protected int getSynthesizerType() {
        return SYNTHESIZER_RESERVE;
    }

    /**
     * The instance is built when create first touches this holder, and class initialisation makes
     * that happen once across threads.
     */
    private static final class InstanceHolder {
        static final OnlineSynthesizer INSTANCE = new OnlineSynthesizer();
    }
}

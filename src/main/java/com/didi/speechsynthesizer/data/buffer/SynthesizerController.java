/*
 * Adapts an EngineController into one Synthesizer that is also an AudioDataSource. The engine
 * pushes audio through onAudioData, which hands each block to the listener and appends it to a
 * DefaultAudioBuffer. The engine's finish listener then marks that buffer idle, so isComplete can
 * turn true once it drains. Reads, the idle flag and release are passed straight to the buffer,
 * and getDataSource returns this object, so players consume the same queue the engine fills.
 */
package com.didi.speechsynthesizer.data.buffer;

import android.content.Context;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.data.AudioCallback;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.AudioDataSource;
import com.didi.speechsynthesizer.data.EmbeddedSynthesizerEngine;
import com.didi.speechsynthesizer.data.EngineController;
import com.didi.speechsynthesizer.data.Synthesizer;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

public class SynthesizerController implements EmbeddedSynthesizerEngine.AudioDataCallback, Synthesizer, AudioDataSource {
    private AudioCallback callback;

    private EngineController engine;
    private AudioDataSource buffer = new DefaultAudioBuffer();
    private boolean enabled;


    public SynthesizerController(Context appContext, SpeechConfig config){
        engine = new EngineController(appContext,config,this);
        engine.setOnFinishListener(new EngineController.OnFinishListener() {
            @Override
            public void onFinished() {
                buffer.setIdle(true);
            }
        });
    }

    @Override
    public void setRawData(byte[] datas) {
        buffer.setRawData(datas);
    }

    @Override
    public boolean isComplete() {
        return buffer.isComplete();
    }

    @Override
    public AudioChunk nextChunk() {
        return buffer.nextChunk();
    }

    @Override
    public void setIdle(boolean idle) {
        buffer.setIdle(idle);
    }

    @Override
    public void release() {
        buffer.release();
    }

    @Override
    public void synthesize(String text, String language) {
        // Clearing the buffer and cancelling the current engine run before speaking keeps chunks
        // of the previous utterance out of the new one and restarts the write index at 0.
        buffer.release();
        engine.cancel();
        engine.speak(text, language);
    }

    @Override
    public void cancel() {
        engine.cancel();
        buffer.release();
        SpeechLogger.logD("  ----------cancel---------  ");
    }

    @Override
    public void setStreaming(boolean streaming) {
        enabled = streaming;
    }

    @Override
    public void setListener(AudioCallback listener) { // 其他回调
        callback = listener;
        engine.setListener(listener);
    }

    @Override
    public int updateTextModel(String path) {
        return engine.refreshModel(path);
    }

    @Override
    public int init(boolean pcm) {
        return engine.start(pcm);
    }

    @Override
    public void release2() { // 引擎
        SpeechLogger.logD("  ----------releaseSynthesizer---------  ");
        // cancel() stops the engine and empties the buffer before the engine itself is released.
        cancel();
        engine.release();
    }

    @Override
    public int onAudioData(byte[] chunk) {
        if (callback != null) {
            // The listener sees every block as it arrives, before the block is queued for
            // playback.
            callback.onAudioData(null,chunk,false);
        }
        this.buffer.setRawData(chunk);
        return 0;
    }

    @Override
    public AudioDataSource getDataSource() {
        return this;
    }
}

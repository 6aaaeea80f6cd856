/*
 * Shared base for audio sources that keeps received chunks in a SparseArray keyed by chunk index.
 * readIndex marks the last chunk consumed, and ended marks that no more chunks will come. Most
 * Synthesizer and AudioDataSource methods here do nothing, or return 0 or null, so a subclass
 * overrides only what it uses. Every read or write of chunks in this class locks on the array
 * itself.
 */
package com.didi.speechsynthesizer.data;

import android.content.Context;
import android.util.SparseArray;

import com.didi.speechsynthesizer.config.SpeechConfig;

public abstract class BaseAudioSource implements Synthesizer, AudioDataSource {
    protected static boolean autoPlay = true;
    protected SparseArray<AudioChunk> chunks;
    protected AudioCallback callback;
    /**
     * Index of the last chunk read; the next one to read is readIndex + 1
     */
    protected int readIndex;
    protected boolean ended;
    protected boolean keepData = false;
    protected Context context;
    protected SpeechConfig config;


    public BaseAudioSource(Context context, SpeechConfig config) {
        reset();
        this.context = context;
        this.config = config;
    }

    /**
     * A readIndex of 0 means the next chunk expected is index 1. The array is created on the first
     * call, which comes from the constructor, and is cleared under its lock on later calls, so the
     * lock object never changes.
     */
    public void reset() {
        readIndex = 0;
        ended = false;
        if (chunks == null) {
            chunks = new SparseArray<AudioChunk>();
        } else synchronized (chunks) {
            chunks.clear();
        }
    }

    @Override
    public void setListener(AudioCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setStreaming(boolean streaming) {
        keepData = streaming;
    }

    @Override
    public int init(boolean release) {
        return 0;
    }

    @Override
    public int updateTextModel(String textModel) {
        return 0;
    }

    @Override
    public void release2() {

    }

    @Override
    public void release() {

    }

    @Override
    public void setRawData(byte[] rawData) {

    }

    @Override
    public void setIdle(boolean idle) {
        // Being idle is stored as ended, so a subclass that checks ended treats an idle source as
        // finished.
        this.ended = idle;
    }

    public boolean hasNext() {
        synchronized (chunks) {
            // This is true only if a non-null value is stored at readIndex + 1; a key that holds
            // null counts as absent.
            return chunks.get(readIndex + 1) != null;
        }
    }

    @Override
    public AudioDataSource getDataSource() {
        return null;
    }
}

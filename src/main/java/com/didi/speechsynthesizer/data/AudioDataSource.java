package com.didi.speechsynthesizer.data;

/**
 * Get audio data and set params from external
 */
public interface AudioDataSource {
    /**
     * Get next audio data chunk
     *
     * @return null if no chunk is ready
     */
    AudioChunk nextChunk();

    /**
     * Checks if synthesis is complete
     */
    boolean isComplete();

    /**
     * Set raw audio data to this AudioDataSource
     */
    void setRawData(byte[] data);

    /**
     * Implementations in this package leave this empty; it has no effect on them.
     */
    void release();

    /**
     * BaseAudioSource maps this onto its ended flag, so true marks the stream as finished.
     */
    void setIdle(boolean idle);
}

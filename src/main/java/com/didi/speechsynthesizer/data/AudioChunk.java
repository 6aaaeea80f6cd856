package com.didi.speechsynthesizer.data;

/**
 * Index starts at 1; a negative index marks the final chunk, whose position is its absolute value.
 */
public class AudioChunk {
    public byte[] data;
    public int index;

    /**
     * Progress of this piece of synthesize data
     */
    public int progress;
    public String text;
    public int duration;
    public int code;
    public String message;
    public int flag;
}

/*
 * Receives a source's audio bytes with an end flag, its progress values and its error codes.
 */
package com.didi.speechsynthesizer.data;

public interface AudioCallback {
    void onAudioData(BaseAudioSource source, byte[] data, boolean end);

    void onProgress(BaseAudioSource source, int progress);

    void onError(BaseAudioSource source, int errCode, String msg);

}

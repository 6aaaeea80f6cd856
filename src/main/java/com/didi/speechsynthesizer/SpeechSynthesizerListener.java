/*
 * Callbacks that a SpeechSynthesizer raises during one synthesis: start of work and of speech,
 * each arriving audio chunk with isLast marking the final one, pause and resume, cancel, the end
 * of synthesis and of playback, and errors carrying a SpeechError.
 */
package com.didi.speechsynthesizer;

import com.didi.speechsynthesizer.publicutility.SpeechError;

/**
 * Events of one synthesis, delivered on the main thread (see SpeechSynthesizer.initHandler).
 */
public interface SpeechSynthesizerListener {
    void onStartWorking(SpeechSynthesizer synthesizer);

    void onSpeechStart(SpeechSynthesizer synthesizer);

    void onNewDataArrive(SpeechSynthesizer synthesizer, byte[] data, boolean isLast);

    void onSpeechPause(SpeechSynthesizer synthesizer);

    void onSpeechResume(SpeechSynthesizer synthesizer);

    void onCancel(SpeechSynthesizer synthesizer);

    void onSynthesizeFinish(SpeechSynthesizer synthesizer);

    void onSpeechFinish(SpeechSynthesizer synthesizer);

    void onError(SpeechSynthesizer synthesizer, SpeechError error);
}

/*
 * Bridges SpeechSynthesizer events to one SynthesizerAudio. Speech start marks it playing, and
 * both normal finish and errors call its onFinish so the chain moves on. Cancel, pause, resume and
 * the other events are ignored, and the audio bytes passed to onNewDataArrive are discarded.
 */
package com.didi.tts.engine.imp;

import android.content.Context;
import android.widget.Toast;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.SpeechSynthesizerListener;
import com.didi.speechsynthesizer.publicutility.SpeechError;
import com.didi.tts.util.LogUtil;

class SynthesizerListener implements SpeechSynthesizerListener {
    private SynthesizerAudio audio;
    private Context context;

    SynthesizerListener(SynthesizerAudio audio, Context context) {
        this.audio = audio;
        this.context = context;
    }

    @Override
    public void onStartWorking(SpeechSynthesizer synthesizer) {

    }

    @Override
    public void onSpeechStart(SpeechSynthesizer synthesizer) {
        audio.onStart();
    }

    @Override
    public void onNewDataArrive(SpeechSynthesizer synthesizer, byte[] datas,
                                boolean endOfSentence) {

    }

    @Override
    public void onSpeechResume(SpeechSynthesizer synthesizer) {

    }


    @Override
    public void onSpeechPause(SpeechSynthesizer synthesizer) {

    }

    @Override
    public void onSpeechFinish(SpeechSynthesizer synthesizer) {
        audio.onFinish();
    }

    @Override
    public void onError(SpeechSynthesizer synthesizer, SpeechError error) {
        LogUtil.log("tts_listener", "onCompleted:start ");
        // Errors show a toast with the error code and still finish the item, so one failure does
        // not stall the chain. A null error skips the toast but finishes the same way.
        if (error != null) {
            Toast.makeText(context, "tts 播放失败" + error.code, Toast.LENGTH_SHORT).show();
        }
        LogUtil.log("tts_listener", "onCompleted:end ");
        audio.onFinish();
    }

    @Override
    public void onCancel(SpeechSynthesizer synthesizer) {

    }

    @Override
    public void onSynthesizeFinish(SpeechSynthesizer synthesizer) {

    }
}

/*
 * Maps an integer engine type to an IAudio implementation. Type 1 builds a SynthesizerAudio, type
 * 3 builds a MediaAudio, and any other value yields null.
 */
package com.didi.tts.engine;

import android.content.Context;

import com.didi.tts.engine.imp.MediaAudio;
import com.didi.tts.engine.imp.SynthesizerAudio;

class AudioFactory {

    public IAudio create(int type, Context context, PlayCallback playCallback) {
        switch (type) {
            case 1:
                return new SynthesizerAudio(playCallback, context);
            case 3:
                return new MediaAudio(playCallback, context);
            default:
                return null;
        }

    }
}

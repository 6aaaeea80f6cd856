/*
 * Speech output contract: initTts, then textToSpeech for each SpeechText prompt.
 */
package com.didi.navi.outer.navigation;

/**
 * 播放语音接口
 *
 */
public interface TtsEngine {
    void initTts();

    void textToSpeech(SpeechText speechText);
}

/*
 * One voice prompt handed to TtsEngine.textToSpeech, carrying text, an audio path and key, plus
 * type, priority, id, source and duration.
 */
package com.didi.navi.outer.navigation;

import com.didi.hotpatch.Hack;

/**
 * 将要播报的语音信息
 *
 */
public class SpeechText {
    public String text; // 文本
    public String audioUrl; // 音频文件路径
    public String textKey; // 文本-时长的索引 key。
    public int voiceType; // 播报类型
    public int priority; // 优先级
    public String detail;
    public int id;
    public int source;
    public int duration; // 该条内容播报时长

    public SpeechText() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}

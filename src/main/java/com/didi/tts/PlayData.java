package com.didi.tts;

/**
 * One item of speech: a text to speak, or a sound resource to play (resId), with its priority;
 * items are linked through next and played in that order.
 */
public class PlayData {

    /**
     * The constants' order is the ranking, lowest first. TtsService compares them by ordinal, so
     * reordering them changes which chain plays first.
     */
    public enum TtsPriority {
        NORMAL_PRIORITY, MIDDLE_PRIORITY, HIGH_PRIORITY
    }

    public String text;

    /** A raw sound resource, 0 for none. */
    public int resId;

    public TtsPriority priority = TtsPriority.NORMAL_PRIORITY;

    public PlayData next;

    public PlayData() {
    }

    public PlayData(String text, TtsPriority priority) {
        this.text = text;
        this.priority = priority;
    }

    @Override
    public String toString() {
        return "PlayData{text=" + text + ", resId=" + resId + ", priority=" + priority
                + (next != null ? ", next=" + next : "") + "}";
    }
}

package com.didi.navi.core.voice;

/**
 * A voice message in a broadcast queue.
 */
public class VoiceBroadcastItem extends VoiceInfo {
}

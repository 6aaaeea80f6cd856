package com.didi.navi.core.model;

/**
 * A voice message as a broadcast listener receives it.
 */
public class VoiceBroadcastInfo extends VoiceMessage {
}

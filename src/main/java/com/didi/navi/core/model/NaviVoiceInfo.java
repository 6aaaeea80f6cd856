package com.didi.navi.core.model;

/**
 * A voice message of the guidance engine.
 */
public class NaviVoiceInfo extends VoiceBroadcastInfo {
}

package com.didi.navi.core.model;

/**
 * A voice message handed to the speaker; type 1 marks a message that is only shown, not spoken.
 */
public class VoiceMessage extends NavigationIVR {
    /**
     * Any value other than 1 is spoken.
     */
    public int type;
}

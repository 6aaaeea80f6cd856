package com.didi.push;

/**
 * Receives the push messages of one topic: a numeric message type on the long connection, or a
 * third-party channel's name ("getui", "xiaomi").
 */
public interface PushListener {

    /**
     * Compared with equals to the topic a message comes with; a null topic never matches.
     */
    String topic();

    /**
     * @param pushType the channel that delivered it ({@link DPushType#getName()})
     */
    void onPushReceived(String pushType, PushMessage message);
}

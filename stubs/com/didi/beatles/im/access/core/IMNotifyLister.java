package com.didi.beatles.im.access.core;

/**
 * Stand-in for the IM SDK's push hook: the app hands each IM push body to it with the channel it
 * came on.
 */
public interface IMNotifyLister {
    void onPushArrive(String pushBody, int channel);
}

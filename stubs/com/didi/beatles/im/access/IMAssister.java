package com.didi.beatles.im.access;

import com.didi.beatles.im.access.core.IMNotifyLister;

/**
 * Stand-in for the IM SDK's host hooks: the app opens the push channel that carries IM pushes.
 */
public abstract class IMAssister {
    public abstract void createPushChannel(IMNotifyLister notifyLister);
}

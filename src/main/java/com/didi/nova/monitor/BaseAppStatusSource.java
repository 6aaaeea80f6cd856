/*
 * A base for status sources that keep one callback: register replaces any earlier callback,
 * unregister clears it, and subclasses call notifyStatusChanged when their status changes.
 */
package com.didi.nova.monitor;

import android.content.Context;

/**
 * A status source that tells its one registered callback of changes.
 */
public abstract class BaseAppStatusSource implements IAppStatusSource {
    protected final Context context;
    private IStatusChanged callback;

    public BaseAppStatusSource(Context context) {
        this.context = context;
    }

    @Override
    public void register(IStatusChanged callback) {
        this.callback = callback;
    }

    @Override
    public void unregister() {
        callback = null;
    }

    protected void notifyStatusChanged() {
        // The callback is copied to a local, so the null check and the call use the same object.
        IStatusChanged c = callback;
        if (c != null) {
            c.onStatusChanged();
        }
    }
}

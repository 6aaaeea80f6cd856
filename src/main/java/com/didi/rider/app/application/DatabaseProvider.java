package com.didi.rider.app.application;

import android.app.Application;

import com.didi.rider.net.entity.message.MessageEntityModel;
import com.didichuxing.swarm.launcher.util.ContextHolder;

import io.objectbox.BoxStore;

/**
 * The app's one ObjectBox store (the messages), opened in the app's files on first use. Opening
 * needs ObjectBox's native library for this machine.
 */
public final class DatabaseProvider {
    private static BoxStore store;

    private DatabaseProvider() {
    }

    /**
     * Synchronized so that two first calls open a single store.
     */
    public static synchronized BoxStore get() {
        // A store closed elsewhere is rebuilt on the next call instead of being handed out closed.
        if (store == null || store.isClosed()) {
            store = MessageEntityModel.createModel()
                    .androidContext(ContextHolder.get(Application.class))
                    .build();
        }
        return store;
    }
}

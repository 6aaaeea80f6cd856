package com.didi.app.nova.foundation.storage;

import android.content.Context;

/**
 * One value kept across runs (see BaseStorage); the form used by the app's repositories.
 */
public class DataStorage<T> extends BaseStorage<T> {

    public DataStorage() {
        super();
    }

    public DataStorage(Context context) {
        super(context);
    }
}

package com.didi.app.nova.foundation.storage;

import android.content.Context;

/**
 * One value kept across runs (see BaseStorage) that may be changed in place and then saved.
 */
public class Storage<T> extends BaseStorage<T> {

    public Storage() {
        super();
    }

    public Storage(Context context) {
        super(context);
    }

    /** Writes the value as it is now, after changes made to it in place. */
    public void save() {
        setData(getData());
    }
}

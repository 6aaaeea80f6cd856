/*
 * Checks that BaseStorage persists a value beyond the object that wrote it, keys storage by the
 * storage class and forgets the value on clear. Every step builds a new storage object, so a read
 * cannot be served from a field of the object that wrote the value.
 */
package com.didi.app.nova.foundation.storage;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * A stored value outlives the storage object (a later run reads it back, with its class), each
 * storage class keeps its own value, and clearing removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseStorageTest {
    /**
     * The stored value's class; both of its fields are checked after the read-back.
     */
    public static class Host {
        public String apiHost;
        public int port;
    }

    static class HostStorage extends BaseStorage<Host> {
        HostStorage(Context context) {
            super(context);
        }
    }

    /**
     * Same value type as HostStorage but a different class, so its empty result shows that values
     * are kept per storage class, not per value type.
     */
    static class OtherStorage extends BaseStorage<Host> {
        OtherStorage(Context context) {
            super(context);
        }
    }

    @Test
    public void valueIsKeptAcrossInstancesAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        Host host = new Host();
        host.apiHost = "http://127.0.0.1:8080/";
        host.port = 25264;
        new HostStorage(context).setData(host);

        Host read = new HostStorage(context).getData();
        assertEquals("http://127.0.0.1:8080/", read.apiHost);
        assertEquals(25264, read.port);
        assertFalse(new OtherStorage(context).hasData());

        // Cleared through one instance and read as null through another.
        new HostStorage(context).clear();
        assertNull(new HostStorage(context).getData());
    }
}

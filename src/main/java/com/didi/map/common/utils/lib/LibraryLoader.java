package com.didi.map.common.utils.lib;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads a native library once. A library that is not packaged (as the renderer is not, on a
 * machine without it) is reported and the call returns false, so the Java side goes on without
 * its engine.
 */
public final class LibraryLoader {
    /**
     * Holds only names loaded through this class. A failed load is not recorded, so a later call
     * tries again.
     */
    private static final Set<String> loaded = new HashSet<>();

    private LibraryLoader() {
    }

    /**
     * Synchronized because the set is a plain HashSet, which must not be read and written by two
     * threads at once.
     */
    public static synchronized boolean loadLibrary(Context context, String name) {
        if (loaded.contains(name)) {
            return true;
        }
        try {
            System.loadLibrary(name);
            loaded.add(name);
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            // Either error means the engine is missing; it is logged, not thrown.
            Log.w("LibraryLoader", "native library " + name + " not loaded: " + e.getMessage());
            return false;
        }
    }

    public static synchronized boolean isLoaded(String name) {
        return loaded.contains(name);
    }
}

/*
 * Writes into the bundle the caller passes in, not a copy. Each put returns the builder so calls
 * chain, and build hands back that same bundle, so earlier contents stay and later puts through
 * the builder still change it.
 */
package com.didi.app.nova.support.util;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Fills a bundle in a chain of calls.
 */
public class BundleBuilder {

    private final Bundle bundle;

    public BundleBuilder(Bundle bundle) {
        this.bundle = bundle;
    }

    public BundleBuilder put(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public BundleBuilder put(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    /**
     * A String value, even a null literal, picks this overload, since String is more specific than
     * CharSequence and Serializable.
     */
    public BundleBuilder put(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleBuilder put(String key, CharSequence value) {
        bundle.putCharSequence(key, value);
        return this;
    }

    /**
     * Types that are only Serializable end here; a value that is both a CharSequence and
     * Serializable needs a cast to choose one.
     */
    public BundleBuilder put(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleBuilder putBundle(String key, Bundle value) {
        bundle.putBundle(key, value);
        return this;
    }

    public BundleBuilder putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}

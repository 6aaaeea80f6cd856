// Stand-in for the maker's page router SDK (not served): one request to open a page by its path
// or URL, with the extras that the page receives.
package com.didi.soda.router;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class Request {
    private final String url;
    private final String path;
    private final Class<?> target;
    private final Bundle extras;

    Request(String url, String path, Class<?> target, Bundle extras) {
        this.url = url;
        this.path = path;
        this.target = target;
        this.extras = extras;
    }

    /** The path or URL as asked for. */
    public String getUrl() {
        return url;
    }

    /** The route path that it resolved to, e.g. "main/order", or the web route for a web URL. */
    public String getPath() {
        return path;
    }

    /** The page class registered for the path, or null when none is. */
    public Class<?> getTarget() {
        return target;
    }

    public Bundle getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "Request{" + url + " -> " + (target == null ? null : target.getName()) + "}";
    }

    public static class Builder {
        private String url;
        private final Bundle extras = new Bundle();

        public Builder path(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Bundle bundle) {
            if (bundle != null) {
                extras.putAll(bundle);
            }
            return this;
        }

        public Builder putExtras(Bundle bundle) {
            return params(bundle);
        }

        public Builder putString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public Builder putInt(String key, int value) {
            extras.putInt(key, value);
            return this;
        }

        public Builder putBundle(String key, Bundle value) {
            extras.putBundle(key, value);
            return this;
        }

        public Builder putSerializable(String key, Serializable value) {
            extras.putSerializable(key, value);
            return this;
        }

        public Builder putParcelable(String key, Parcelable value) {
            extras.putParcelable(key, value);
            return this;
        }

        public Builder putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
            extras.putParcelableArrayList(key, value);
            return this;
        }

        public Request build() {
            return Router.resolve(url, extras);
        }

        /** Hands the request to the handler of its host or first path segment. */
        public Request open() {
            Request request = build();
            Router.dispatch(request);
            return request;
        }
    }
}

/*
 * Immutable description of an HTTP call, built by Request.Builder and read directly by HttpCall
 * through its package-private fields. The builder starts as a GET with an empty header set. post
 * switches it to POST and attaches the body, and build refuses to produce a Request without a URL.
 */
package com.didi.sdk.logging.file.catchlog.BamaiHttp;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.file.params.CommonParams;

public final class Request {
    final String method;
    final String url;
    final Headers headers;
    final CommonParams body;

    Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers;
        this.body = builder.body;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static class Builder {
        Headers headers;
        String method;
        String url;
        CommonParams body;

        public Builder() {
            this.method = "GET";
            this.headers = new Headers();
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        /**
         * Rejects null and empty strings alike with a NullPointerException.
         */
        public Request.Builder url(String url) {
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException("url == null");
            } else {
                this.url = url;
                return this;
            }
        }

        public Request.Builder header(String key, String value) {
            this.headers.add(key, value);
            return this;
        }

        public Request.Builder get() {
            this.method = "GET";
            return this;
        }

        /**
         * A POST always has a body, since null is rejected before the method changes. Calling get
         * afterwards sets the method back to GET but leaves the body in place, where HttpCall
         * ignores it.
         */
        public Request.Builder post(CommonParams commonParams) {
            if (commonParams == null) {
                throw new IllegalArgumentException(" must have a request body.");
            } else {
                this.method = "POST";
                this.body = commonParams;
                return this;
            }
        }

        public Request build() {
            // The URL is checked again here because url may never have been called on this
            // builder.
            if (TextUtils.isEmpty(this.url)) {
                throw new NullPointerException("url == null");
            } else {
                return new Request(this);
            }
        }
    }
}

// Stand-in for the maker's RPC library: an HTTP request (URL, method, headers, body). Both the
// full member names and the short ones that the code calls are here.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.http.g;
import com.didichuxing.foundation.net.http.h;
import com.didichuxing.foundation.net.http.j;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HttpRpcRequest implements j {
    private final String url;
    private final HttpMethod method;
    private final List<h> headers;
    private final g entity;

    private HttpRpcRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
        this.entity = builder.entity;
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public List<h> getHeaders() {
        return headers;
    }

    public String getHeader(String name) {
        for (h header : headers) {
            if (header.a().equalsIgnoreCase(name)) {
                return header.b();
            }
        }
        return null;
    }

    public HttpEntity getEntity() throws IOException {
        return HttpBody.of(entity);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.url = url;
        builder.method = method;
        builder.headers.addAll(headers);
        builder.entity = entity;
        return builder;
    }

    /** The target. */
    public com.didichuxing.foundation.rpc.e a() {
        return new com.didichuxing.foundation.rpc.e(url);
    }

    @Override
    public String a(String name) {
        return getHeader(name);
    }

    /** The URL. */
    public String b() {
        return url;
    }

    /** The headers. */
    public List<h> c() {
        return headers;
    }

    /** The body, null when there is none. */
    public g d() {
        return entity;
    }

    /** The method. */
    public HttpMethod e() {
        return method;
    }

    /** A builder holding this request. */
    public Builder i() {
        return newBuilder();
    }

    @Override
    public String toString() {
        return method + " " + url;
    }

    public static class Builder {
        private String url;
        private HttpMethod method = HttpMethod.GET;
        private final List<h> headers = new ArrayList<>();
        private g entity;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(HttpMethod method, g body) {
            this.method = method;
            this.entity = body;
            return this;
        }

        public Builder get(String url) {
            return setUrl(url).setMethod(HttpMethod.GET, null);
        }

        public Builder post(g body) {
            return setMethod(HttpMethod.POST, body);
        }

        public Builder addHeader(String name, String value) {
            headers.add(new h(name, value));
            return this;
        }

        public Builder setHeader(String name, String value) {
            return removeHeaders(name).addHeader(name, value);
        }

        public Builder removeHeaders(String name) {
            for (int i = headers.size() - 1; i >= 0; i--) {
                if (headers.get(i).a().equalsIgnoreCase(name)) {
                    headers.remove(i);
                }
            }
            return this;
        }

        public HttpRpcRequest build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new HttpRpcRequest(this);
        }
    }
}

// Stand-in for the maker's RPC library: an HTTP request (URL, method, headers, body). Both the
// full member names and the short ones that the code calls are here.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.http.g;
import com.didichuxing.foundation.net.http.h;

import java.util.ArrayList;
import java.util.List;

public class HttpRpcRequest extends HttpRpcMessage {
    private final String url;
    private final HttpMethod method;

    private HttpRpcRequest(Builder builder) {
        super(builder.headers, builder.entity);
        this.url = builder.url;
        this.method = builder.method;
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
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

    /** The URL. */
    public String b() {
        return url;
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

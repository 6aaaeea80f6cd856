// Stand-in for the maker's RPC library: what an HTTP request and response share (headers, body).
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.g;
import com.didichuxing.foundation.net.http.h;
import com.didichuxing.foundation.net.http.j;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class HttpRpcMessage implements j {
    final List<h> headers;
    final g entity;

    HttpRpcMessage(List<h> headers, g entity) {
        this.headers = Collections.unmodifiableList(new ArrayList<>(headers));
        this.entity = entity;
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

    @Override
    public String a(String name) {
        return getHeader(name);
    }

    /** The headers. */
    public List<h> c() {
        return headers;
    }

    /** The body, null when there is none. */
    public g d() {
        return entity;
    }
}

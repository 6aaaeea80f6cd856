// Stand-in for the maker's RPC library: an HTTP response (status, headers, body). Both the full
// member names and the short ones that the code calls are here.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.g;
import com.didichuxing.foundation.net.http.h;
import com.didichuxing.foundation.rpc.RpcResponse;

import java.util.ArrayList;
import java.util.List;

public class HttpRpcResponse extends HttpRpcMessage implements RpcResponse {
    private final HttpRpcRequest request;
    private final int status;
    private final String reason;

    private HttpRpcResponse(Builder builder) {
        super(builder.headers, builder.entity);
        this.request = builder.request;
        this.status = builder.status;
        this.reason = builder.reason;
    }

    public HttpRpcRequest getRequest() {
        return request;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public boolean isSuccessful() {
        return status >= 200 && status < 300;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.request = request;
        builder.status = status;
        builder.reason = reason;
        builder.headers.addAll(headers);
        builder.entity = entity;
        return builder;
    }

    /** Where the response came from. */
    public com.didichuxing.foundation.rpc.e a() {
        return request.a();
    }

    /** The request that was answered. */
    public HttpRpcRequest e() {
        return request;
    }

    /** The status code. */
    public int f() {
        return status;
    }

    /** The reason phrase. */
    public String h() {
        return reason;
    }

    /** A builder holding this response. */
    public Builder j() {
        return newBuilder();
    }

    public static class Builder {
        private HttpRpcRequest request;
        private int status;
        private String reason = "";
        private final List<h> headers = new ArrayList<>();
        private g entity;

        public Builder setRequest(HttpRpcRequest request) {
            this.request = request;
            return this;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder setReason(String reason) {
            this.reason = reason == null ? "" : reason;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(new h(name, value));
            return this;
        }

        public Builder setEntity(g entity) {
            this.entity = entity;
            return this;
        }

        public HttpRpcResponse build() {
            return new HttpRpcResponse(this);
        }
    }
}

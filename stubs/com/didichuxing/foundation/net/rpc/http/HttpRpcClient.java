// Stand-in for the maker's RPC library: sends HTTP requests with HttpURLConnection, each through
// the client's interceptors first.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.codec.StreamUtils;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.g;
import com.didichuxing.foundation.net.http.h;
import com.didichuxing.foundation.rpc.HttpRpcInterceptor;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HttpRpcClient {
    static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "rpc-worker");
        thread.setDaemon(true);
        return thread;
    });

    private final List<HttpRpcInterceptor> interceptors;
    private final SSLSocketFactory sslSocketFactory;
    private final HostnameVerifier hostnameVerifier;
    private final int connectTimeout;
    private final int readTimeout;

    private HttpRpcClient(Builder builder) {
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        this.sslSocketFactory = builder.sslSocketFactory;
        this.hostnameVerifier = builder.hostnameVerifier;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public HttpRpc newRpc(HttpRpcRequest request) {
        return new HttpRpc(this, request);
    }

    /** Short name of newRpc. */
    public HttpRpc a(HttpRpcRequest request) {
        return newRpc(request);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.interceptors.addAll(interceptors);
        builder.sslSocketFactory = sslSocketFactory;
        builder.hostnameVerifier = hostnameVerifier;
        builder.connectTimeout = connectTimeout;
        builder.readTimeout = readTimeout;
        return builder;
    }

    /** Short name of newBuilder. */
    public Builder b() {
        return newBuilder();
    }

    HttpRpcResponse execute(HttpRpcRequest request) throws IOException {
        return new Chain(0, request).proceed(request);
    }

    private final class Chain implements RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse> {
        private final int index;
        private final HttpRpcRequest request;

        Chain(int index, HttpRpcRequest request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public HttpRpcRequest getRequest() {
            return request;
        }

        @Override
        public HttpRpcResponse proceed(HttpRpcRequest next) throws IOException {
            if (index < interceptors.size()) {
                return (HttpRpcResponse) interceptors.get(index).intercept(new Chain(index + 1, next));
            }
            return send(next);
        }
    }

    private HttpRpcResponse send(HttpRpcRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        if (connection instanceof HttpsURLConnection) {
            if (sslSocketFactory != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }
            if (hostnameVerifier != null) {
                ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
            }
        }
        try {
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(request.getMethod().name());
            for (h header : request.getHeaders()) {
                connection.addRequestProperty(header.a(), header.b());
            }
            g body = request.d();
            if (body != null) {
                if (body.getContentType() != null && request.getHeader("Content-Type") == null) {
                    connection.setRequestProperty("Content-Type", body.getContentType().toString());
                }
                connection.setDoOutput(true);
                try (InputStream in = body.getContent(); OutputStream out = connection.getOutputStream()) {
                    StreamUtils.copy(in, out);
                }
            }
            int status = connection.getResponseCode();
            HttpRpcResponse.Builder response = new HttpRpcResponse.Builder()
                    .setRequest(request)
                    .setStatus(status)
                    .setReason(connection.getResponseMessage());
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        response.addHeader(field.getKey(), value);
                    }
                }
            }
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] content = in == null ? new byte[0] : StreamUtils.readBytes(in);
            if (in != null) {
                in.close();
            }
            return response.setEntity(HttpBody.newInstance(MimeType.parse(connection.getContentType()), content))
                    .build();
        } finally {
            connection.disconnect();
        }
    }

    public static class Builder {
        private final List<HttpRpcInterceptor> interceptors = new ArrayList<>();
        private SSLSocketFactory sslSocketFactory;
        private HostnameVerifier hostnameVerifier;
        private int connectTimeout = 10_000;
        private int readTimeout = 10_000;

        public Builder addInterceptor(HttpRpcInterceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder setSSLSocketFactory(SSLSocketFactory factory) {
            this.sslSocketFactory = factory;
            return this;
        }

        public Builder setHostnameVerifier(HostnameVerifier verifier) {
            this.hostnameVerifier = verifier;
            return this;
        }

        public Builder setConnectTimeout(long millis) {
            this.connectTimeout = (int) millis;
            return this;
        }

        public Builder setReadTimeout(long millis) {
            this.readTimeout = (int) millis;
            return this;
        }

        public HttpRpcClient build() {
            return new HttpRpcClient(this);
        }
    }
}

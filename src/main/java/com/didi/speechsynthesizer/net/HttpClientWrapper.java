package com.didi.speechsynthesizer.net;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import java.io.IOException;

/**
 * One HTTP client for one request to the synthesis or statistics server; release() closes it.
 */
public class HttpClientWrapper {
    /**
     * The connect timeout also bounds the wait for a pooled connection. The socket timeout bounds
     * each wait for data, not the whole request.
     */
    static final int CONNECT_TIMEOUT_MS = 5000;
    static final int READ_TIMEOUT_MS = 10000;

    private final CloseableHttpClient client;

    public HttpClientWrapper(Context context) {
        this(context, new NetworkUtil(context));
    }

    public HttpClientWrapper(Context context, NetworkUtil networkUtil) {
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(CONNECT_TIMEOUT_MS)
                .setConnectionRequestTimeout(CONNECT_TIMEOUT_MS)
                .setSocketTimeout(READ_TIMEOUT_MS)
                .build();
        // plain http: the servers are set by address (Config); a connection manager of our own keeps
        // the builder from loading the TLS factory, which clashes with the platform's old copy
        Registry<ConnectionSocketFactory> schemes = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory())
                .build();
        // With retries off, a failed request fails once. The basic manager holds a single
        // connection, so requests on one client run one at a time.
        client = HttpClients.custom()
                .setConnectionManager(new BasicHttpClientConnectionManager(schemes))
                .setDefaultRequestConfig(config)
                .disableAutomaticRetries()
                .build();
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public void release() {
        // Close errors are only printed, so release can be called after a failed request.
        try {
            client.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

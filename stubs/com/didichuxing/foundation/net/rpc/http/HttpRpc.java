// Stand-in for the maker's RPC library: one HTTP call of an HttpRpcClient, run now or queued.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.Rpc;

import java.io.IOException;

public class HttpRpc implements Rpc {
    private final HttpRpcClient client;
    private final HttpRpcRequest request;
    private volatile boolean canceled;

    HttpRpc(HttpRpcClient client, HttpRpcRequest request) {
        this.client = client;
        this.request = request;
    }

    /** Runs the call on this thread. */
    public HttpRpcResponse execute() throws IOException {
        return client.execute(request);
    }

    /** Short name of execute. */
    public HttpRpcResponse d() throws IOException {
        return execute();
    }

    /** Runs the call on a worker thread and tells the callback there, unless cancelled. */
    public void enqueue(final Callback callback) {
        HttpRpcClient.WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                HttpRpcResponse response;
                try {
                    response = execute();
                } catch (IOException e) {
                    if (!canceled) {
                        callback.onFailure(request, e);
                    }
                    return;
                }
                if (!canceled) {
                    callback.onSuccess(response);
                }
            }
        });
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    public interface Callback {
        void onSuccess(HttpRpcResponse response);

        void onFailure(HttpRpcRequest request, IOException exception);
    }
}

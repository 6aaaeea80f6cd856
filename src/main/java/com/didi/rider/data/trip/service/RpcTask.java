/*
 * Adapts one RPC call to the serial task queue. onWorkThread runs execute and keeps either its
 * response or its exception, and onMainThread turns that stored outcome into one callback call, so
 * it must run after onWorkThread.
 */
package com.didi.rider.data.trip.service;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.nova.assembly.serial.SerialTask;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.api.RiderResponse;

import java.io.IOException;

public abstract class RpcTask<T> extends SerialTask {
    private RiderRpcCallback<T> callback;
    private RiderResponse<T> result;
    private Exception exception;

    public RpcTask(RiderRpcCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onWorkThread() {
        try {
            result = execute();
        } catch (Exception e) {
            exception = e;
            e.printStackTrace();
        }
    }

    @Override
    public void onMainThread() {
        if (callback == null) { return; }

        // Checks run in this order: a non-null response goes to onSuccess; a null response with no
        // exception becomes an SFRpcException with code -1; an SFRpcException passes through as
        // is; an IOException goes to onFailure; any other exception is wrapped in an
        // SFRpcException.
        if (result != null) {
            callback.onSuccess(result);
        } else if (exception == null) {
            callback.onRpcFailure(new SFRpcException(-1, "Unknown exception: Response is null!!"));
        } else if (exception instanceof SFRpcException) {
            callback.onRpcFailure((SFRpcException)exception);
        } else if (exception instanceof IOException) {
            callback.onFailure((IOException)exception);
        } else {
            callback.onRpcFailure(new SFRpcException(exception));
        }
    }

    @Override
    public void cancel() {
        // Cancellation reports through onFailure with an IOException, the same path as an I/O
        // error from execute.
        if (callback != null) {
            callback.onFailure(new IOException("Request is canceled!!"));
        }
    }

    protected abstract RiderResponse<T> execute() throws Exception;
}

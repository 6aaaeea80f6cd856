/*
 * Puts one RiderHttpLoggingRpcInterceptor into the RPC chain and sends its output to the SDK
 * logger with HTML line breaks. Before each request the level is read again from
 * NetConfig.verboseLog, so a change to that flag takes effect on the next call without rebuilding
 * anything.
 */
package com.didi.rider.net;

import android.util.Log;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.sdk.logging.SdkLogger;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.net.rpc.http.f;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcResponse;
import com.didichuxing.foundation.spi.a.a;

import java.io.IOException;

@a
public class RiderHttpLoggingInterceptorWrapper implements f {

    private  RiderHttpLoggingRpcInterceptor interceptor;
    private static SdkLogger logger = Loggers.getLogger(RiderHttpLoggingInterceptorWrapper.class);

    @Override
    public RpcResponse intercept(RpcInterceptor.RpcChain chain) throws IOException {
        return interceptRequest(chain);
    }

    public RiderHttpLoggingInterceptorWrapper() {
        Log.d("HttpInterceptor", "RiderHttpLoggingInterceptorWrapper constructor");
        interceptor = new RiderHttpLoggingRpcInterceptor(new MyLogger());
        interceptor.setLevel(RiderHttpLoggingRpcInterceptor.Level.BODY);
        interceptor.useHtmlLineBreaks();
    }

    public HttpRpcResponse interceptRequest(RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        // The level is never NONE here, so the inner interceptor always reaches its timing step
        // and records a latency sample for ServerClock.
        interceptor.setLevel(NetConfig.verboseLog
                ? RiderHttpLoggingRpcInterceptor.Level.BODY
                : RiderHttpLoggingRpcInterceptor.Level.BASIC);
        return interceptor.interceptRequest(chain);
    }

    private static class MyLogger implements RiderHttpLoggingRpcInterceptor.Logger {

        @Override
        public void log(String message) {
            // Every entry is written at error level, whatever it contains.
            logger.error(message);
        }
    }
}

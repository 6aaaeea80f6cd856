/*
 * Turns raw RiderResponse callbacks into onRpcSuccess and onRpcFailure. With error code 0,
 * ServerClock is first synced to the server's time and then onRpcSuccess runs. Any other code is
 * first stored in RpcErrorRepo, which notifies its subscribers, and then onRpcFailure runs.
 * Transport IOExceptions are also turned into SFRpcException.
 */
package com.didi.rider.net;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.rider.net.api.RiderResponse;
import com.didi.sdk.logging.SdkLogger;
import com.didi.soda.andy.tools.AppLog;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * @param <T> 请求的实体
 */
public abstract class RiderRpcCallback<T> implements RpcService.Callback<RiderResponse<T>> {

    private static final String TAG = "RiderRpcCallback";
    private SdkLogger mLogger = Loggers.getLogger(TAG);

    @Override
    public void onSuccess(RiderResponse<T> result) {
        if (result.getErrorCode() == 0) {
            // Exceptions from onRpcSuccess are caught and logged here, so they never reach the RPC
            // layer and onRpcFailure is not called for them.
            try {
                ServerClock.syncServerTime(result.getTime());
                onRpcSuccess(result.getData(), result.getTime());
            } catch (Exception e) {
                mLogger.warn(AppLog.locate("⚠️onSuccess() called with: result = [" + result + "]"), e);
                mLogger.warn("⚠️onSuccess() called with error: result = [" + result + "]", e);
            }
        } else {
            //统一错误处理
            RpcErrorRepo.RpcErrorModel rpcErrorModel = new RpcErrorRepo.RpcErrorModel(result.getErrorCode(), result.getErrorMessage(), result.getH5Url());
            RpcErrorRepo.getInstance().setRpcError(rpcErrorModel);
            onRpcFailure(new SFRpcException(result));
        }
    }

    @Override
    public void onFailure(IOException e) {
        // Transport failures create no RpcErrorRepo entry; only server error codes do.
        onRpcFailure(new SFRpcException(e));
    }

    public abstract void onRpcSuccess(T result, long time);

    public abstract void onRpcFailure(SFRpcException e);

    protected T getDataOnRpcFailure(SFRpcException e, Class<T> clazz) {
        // 业务方调用有可能解析的时候clazz的类型不对, 在这里校验, 避免ClassCastException
        if (e.getResponse() != null && e.getResponse().getData() != null && e.getResponse().getData().getClass() != null
                && e.getResponse().getData().getClass().equals(clazz)) {
            return (T) e.getResponse().getData();
        }
        return null;
    }

}

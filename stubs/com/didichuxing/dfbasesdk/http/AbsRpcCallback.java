// Stand-in for the maker's face base SDK (dfbasesdk): a callback of the face service that hands
// on the result of a done call (service code 100000) and the code and message of any other.
package com.didichuxing.dfbasesdk.http;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public abstract class AbsRpcCallback<R extends NewBaseResult<T>, T> implements RpcService.Callback<R> {

    public static final int CODE_SUCCESS = 100000;
    public static final int CODE_NETWORK = -1;
    public static final int CODE_SERVER = -2;

    protected abstract void success(T data, int code, String msg);

    protected abstract void failure(int code, String msg);

    @Override
    public void onSuccess(R result) {
        if (result == null || result.apiCode != 200 || result.data == null) {
            failure(CODE_SERVER, result == null ? "no answer" : result.apiMsg);
        } else if (result.data.code != CODE_SUCCESS) {
            failure(result.data.code, result.data.message);
        } else {
            success(result.data.result, result.data.code, result.data.message);
        }
    }

    @Override
    public void onFailure(IOException e) {
        failure(CODE_NETWORK, e.getMessage());
    }
}

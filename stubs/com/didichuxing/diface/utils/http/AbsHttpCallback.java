// Stand-in for the face SDK's HTTP layer: the answer of a face service call, or its failure.
package com.didichuxing.diface.utils.http;

public abstract class AbsHttpCallback<T> {

    /** The call reached the service; the service's own code is in the result. */
    protected abstract void onSuccess(T result);

    /** errno 1: no answer; 2: the gateway refused the call. */
    protected abstract void onFailed(int errno, String errMsg);
}

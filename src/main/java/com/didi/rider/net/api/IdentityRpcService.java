/*
 * Declares two identity calls under the class-level "trip" value, each returning an Rpc handle and
 * reporting through a RiderRpcCallback marked ThreadType.MAIN. checkIdentity sends nothing but its
 * callback and yields a CheckInfoEntity. submitIdentityCallback sends a type, a task ID and a face
 * string and yields an untyped Object. Apart from the path, both methods carry identical
 * annotation values.
 */
package com.didi.rider.net.api;

import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.entity.CheckInfoEntity;
import com.didi.rider.net.codec.GsonResponseDeserializer;
import com.didi.rider.net.codec.ParamsSerializer;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

@com.didichuxing.foundation.rpc.annotation.e(a = "trip")
public interface IdentityRpcService extends RpcService {

    /**
     * The key "taskID" keeps a capital D while the Java parameter is taskId, so change the string,
     * not the identifier, to rename the key; the callback is typed Object, so no entity class
     * describes the reply.
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = GsonResponseDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.k(a = 5000L, b = 5000L, c = 5000L)
    @com.didichuxing.foundation.rpc.annotation.h(a = 5)
    @com.didichuxing.foundation.rpc.annotation.e(a = "/control/checkIdentityCallback")
    Rpc submitIdentityCallback(@com.didichuxing.foundation.rpc.annotation.a(a = "type") int type,
                               @com.didichuxing.foundation.rpc.annotation.a(a = "taskID") String taskId,
                               @com.didichuxing.foundation.rpc.annotation.a(a = "face") String face,
                               @com.didichuxing.foundation.rpc.annotation.j(a = ThreadType.MAIN) RiderRpcCallback<Object> callback);

    /**
     * Takes no request values besides the callback; its h(a = 5) matches submitIdentityCallback
     * but differs from the 2 on the upload call and the 3 used throughout UserRpcService.
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = GsonResponseDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.k(a = 5000L, b = 5000L, c = 5000L)
    @com.didichuxing.foundation.rpc.annotation.h(a = 5)
    @com.didichuxing.foundation.rpc.annotation.e(a = "/control/checkIdentity")
    Rpc checkIdentity(@com.didichuxing.foundation.rpc.annotation.j(a = ThreadType.MAIN) RiderRpcCallback<CheckInfoEntity> callback);

}

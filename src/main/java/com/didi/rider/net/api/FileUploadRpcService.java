/*
 * Declares one upload call that sends a File and an int type tag to "/file/upload" and returns an
 * Rpc handle. The parsed UploadImageResultEntity comes back through a RiderRpcCallback marked
 * ThreadType.MAIN.
 */
package com.didi.rider.net.api;

import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.entity.UploadImageResultEntity;
import com.didi.rider.net.codec.GsonResponseDeserializer;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.io.File;

/**
 * The class-level e value "common" sits beside the method-level path "/file/upload";
 * UserRpcService has no such class-level value and writes "common/" into its own paths instead.
 */
@com.didichuxing.foundation.rpc.annotation.e(a = "common")
public interface FileUploadRpcService extends RpcService {

    /**
     * This is the only call in these services whose a.e names "multipart/form-data", and the only
     * one that passes net.http.m where every other method passes ParamsSerializer, so keep the two
     * together if the parameters change.
     */
    @com.didichuxing.foundation.net.rpc.http.a.e(a = "multipart/form-data")
    @com.didichuxing.foundation.rpc.annotation.i(a = com.didichuxing.foundation.net.http.m.class)
    @com.didichuxing.foundation.rpc.annotation.b(a = GsonResponseDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.e(a = "/file/upload")
    @com.didichuxing.foundation.rpc.annotation.h(a = 2)
    @com.didichuxing.foundation.rpc.annotation.k(a = 5000L, b = 5000L, c = 5000L)
    Rpc uploadFile(@com.didichuxing.foundation.rpc.annotation.a(a = "file") File file,
                   @com.didichuxing.foundation.rpc.annotation.a(a = "type") int type,
                   @com.didichuxing.foundation.rpc.annotation.j(a = ThreadType.MAIN) RiderRpcCallback<UploadImageResultEntity> callback);

}

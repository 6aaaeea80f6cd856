/*
 * Declares the app bootstrap endpoints under the app prefix: a menu list, the config for a given
 * version and the fence areas. Each posts a ParamsSerializer form body and parses with
 * GsonResponseDeserializer, so the callback names only the data type. For example,
 * List<MenuItemEntity> is read as RiderResponse<List<MenuItemEntity>>. Each callback asks for the
 * MAIN thread type.
 */
package com.didi.rider.net.api;

import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.codec.GsonResponseDeserializer;
import com.didi.rider.net.codec.ParamsSerializer;
import com.didi.rider.net.entity.ConfigEntity;
import com.didi.rider.net.entity.MenuItemEntity;
import com.didi.rider.net.entity.fence.FenceAreas;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Retry;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.util.List;

@Path("app")
public interface RiderAppService extends RpcService {
    @Timeout(connectTimeout = 5000)
    @Path("/menu")
    @Post
    @Retry(3)
    @Serialization(ParamsSerializer.class)
    @Deserialization(GsonResponseDeserializer.class)
    void getMenu(@TargetThread(ThreadType.MAIN) RiderRpcCallback<List<MenuItemEntity>> callback);

    @Timeout(connectTimeout = 5000)
    @Path("/config")
    @Post
    @Retry(5)
    @Serialization(ParamsSerializer.class)
    @Deserialization(GsonResponseDeserializer.class)
    void getConfig(@Param("configVersion") String configVersion, @TargetThread(ThreadType.MAIN) RiderRpcCallback<ConfigEntity> callback);

    /**
     * Has no timeout annotation, unlike its siblings. It returns an Rpc
     * handle so the caller can cancel it.
     */
    @Path("/fence")
    @Post
    @Retry(3)
    @Serialization(ParamsSerializer.class)
    @Deserialization(GsonResponseDeserializer.class)
    Rpc getFence(@TargetThread(ThreadType.MAIN) RiderRpcCallback<FenceAreas> callback);
}

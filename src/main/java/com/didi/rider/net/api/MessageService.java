/*
 * Declares three message endpoints under /message. All three post form bodies built by
 * ParamsSerializer and parse replies with ResponseDeserializer rather than the Gson wrapper, so
 * each declared type spells out RiderResponse itself. The two callback methods return an Rpc
 * handle and ask for their callback on the MAIN thread type; no method here sets a timeout or
 * retry count.
 */
package com.didi.rider.net.api;

import com.didi.app.nova.foundation.net.ResponseDeserializer;
import com.didi.rider.net.codec.GsonResponseDeserializer;
import com.didi.rider.net.codec.ParamsSerializer;
import com.didi.rider.net.entity.message.MessagePage;
import com.didi.rider.net.entity.message.MessageTypeListNetEntity;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

@Path("/message")
public interface MessageService extends RpcService {
    @Path("/lists/app")
    @Post
    @Serialization(ParamsSerializer.class)
    @Deserialization(ResponseDeserializer.class)
    RiderResponse<MessagePage> listMessages(@Param("stopTime") long stopTime);

    /**
     * Uses ResponseDeserializer, so the callback type names RiderResponse itself instead of having
     * it added.
     */
    @Path("/lists/type")
    @Post
    @Serialization(ParamsSerializer.class)
    @Deserialization(ResponseDeserializer.class)
    Rpc listMessageTypes(@TargetThread(ThreadType.MAIN) Callback<RiderResponse<MessageTypeListNetEntity>> callback);

    /**
     * Uses ResponseDeserializer, so the callback type names RiderResponse itself instead of having
     * it added.
     */
    @Path("/push/read")
    @Post
    @Serialization(ParamsSerializer.class)
    @Deserialization(ResponseDeserializer.class)
    Rpc markRead(@Param("ids") String ids, @TargetThread(ThreadType.MAIN) Callback<RiderResponse<MessagePage>> callback);
}

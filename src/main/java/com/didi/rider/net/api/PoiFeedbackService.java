/*
 * Declares two endpoints about a point of interest: one fetches a question for a rider, the other
 * reports a chosen answer. With no interface-level path, each method names its full path under
 * trip/poi. Both share the same timeouts and three retries, send ParamsSerializer form bodies,
 * parse with GsonResponseDeserializer and return an Rpc handle.
 */
package com.didi.rider.net.api;

import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.codec.GsonResponseDeserializer;
import com.didi.rider.net.codec.ParamsSerializer;
import com.didi.rider.net.entity.PoiFeedbackEntity;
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

public interface PoiFeedbackService extends RpcService {
    @Timeout(connectTimeout = 5000, readTimeout = 5000, writeTimeout = 5000)
    @Path("trip/poi/question")
    @Post
    @Retry(3)
    @Deserialization(GsonResponseDeserializer.class)
    @Serialization(ParamsSerializer.class)
    Rpc queryPoiQuestion(@Param("riderID") String riderId, @TargetThread(ThreadType.MAIN) RiderRpcCallback<PoiFeedbackEntity> callback);

    @Timeout(connectTimeout = 5000, readTimeout = 5000, writeTimeout = 5000)
    @Path("trip/poi/report")
    @Post
    @Retry(3)
    @Deserialization(GsonResponseDeserializer.class)
    @Serialization(ParamsSerializer.class)
    Rpc reportPoi(@Param("poiID") String poiId, @Param("poiName") String poiName, @Param("questionID") String questionId, @Param("answerID") int answerId, @TargetThread(ThreadType.MAIN) RiderRpcCallback<Object> callback);
}

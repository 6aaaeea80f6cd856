/*
 * Declares rider account calls: online flow, user info, an app list upload, account, verification
 * and level. There is no class-level e value, so each path starts with "common/" or "rider/"
 * itself and has no leading slash, unlike the other services. All six methods share
 * GsonResponseDeserializer, ParamsSerializer and h(a = 3), and none carries a k annotation.
 */
package com.didi.rider.net.api;

import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.entity.OnlineStatEntity;
import com.didi.rider.net.entity.RiderLevelEntity;
import com.didi.rider.net.entity.user.UserInfoEntity;
import com.didi.rider.net.entity.user.UserVerifyEntity;
import com.didi.rider.net.entity.user.WithdrawEntity;
import com.didi.rider.net.codec.GsonResponseDeserializer;
import com.didi.rider.net.codec.ParamsSerializer;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

public interface UserRpcService extends RpcService {

    /**
     * Sends accumulationTime as a long to "common/flow" and yields an OnlineStatEntity; the unit
     * of that long is not fixed by this declaration, so callers must agree on it elsewhere.
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = GsonResponseDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.h(a = 3)
    @com.didichuxing.foundation.rpc.annotation.e(a = "common/flow")
    Rpc getAccumulationFlow(@com.didichuxing.foundation.rpc.annotation.a(a = "accumulationTime") long accumulationTime,
                            @com.didichuxing.foundation.rpc.annotation.j(a = ThreadType.MAIN) RiderRpcCallback<OnlineStatEntity> callback);

    /**
     * This and getUserAppList return void rather than Rpc, so callers get no handle back and see
     * results only through the callback; the other four methods here return Rpc.
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = GsonResponseDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.h(a = 3)
    @com.didichuxing.foundation.rpc.annotation.e(a = "rider/user/get")
    void getUserInfo(@com.didichuxing.foundation.rpc.annotation.j(a = ThreadType.MAIN) RiderRpcCallback<UserInfoEntity> callback);

    /**
     * Sends the whole app list as a single String under "appList" and reports a UserInfoEntity,
     * the same type getUserInfo reports.
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = GsonResponseDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.h(a = 3)
    @com.didichuxing.foundation.rpc.annotation.e(a = "rider/user/appList")
    void getUserAppList(@com.didichuxing.foundation.rpc.annotation.a(a = "appList") String appList,
                        @com.didichuxing.foundation.rpc.annotation.j(a = ThreadType.MAIN) RiderRpcCallback<UserInfoEntity> callback);

    /**
     * Its "common/" prefix matches getAccumulationFlow and getRiderLevel; it yields a
     * WithdrawEntity.
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = GsonResponseDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.h(a = 3)
    @com.didichuxing.foundation.rpc.annotation.e(a = "common/account")
    Rpc getAccountInfo(@com.didichuxing.foundation.rpc.annotation.j(a = ThreadType.MAIN) RiderRpcCallback<WithdrawEntity> callback);

    /**
     * Takes only the callback and yields a UserVerifyEntity from "rider/user/multicard".
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = GsonResponseDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.h(a = 3)
    @com.didichuxing.foundation.rpc.annotation.e(a = "rider/user/multicard")
    Rpc getUserVerifyInfo(@com.didichuxing.foundation.rpc.annotation.j(a = ThreadType.MAIN) RiderRpcCallback<UserVerifyEntity> callback);

    /**
     * Takes only the callback and yields a RiderLevelEntity from "common/level".
     */
    @com.didichuxing.foundation.net.rpc.http.a.e
    @com.didichuxing.foundation.rpc.annotation.b(a = GsonResponseDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.i(a = ParamsSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.h(a = 3)
    @com.didichuxing.foundation.rpc.annotation.e(a = "common/level")
    Rpc getRiderLevel(@com.didichuxing.foundation.rpc.annotation.j(a = ThreadType.MAIN) RiderRpcCallback<RiderLevelEntity> callback);

}

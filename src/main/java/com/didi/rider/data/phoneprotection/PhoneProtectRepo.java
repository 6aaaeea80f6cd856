package com.didi.rider.data.phoneprotection;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.VirtualNumberService;
import com.didi.rider.net.entity.phoneprotection.PhoneBindEntity;
import com.didi.sdk.logging.SdkLogger;

/**
 * Binds the rider to a shop or customer number through the virtual number service; the two calls
 * differ only in the role sent.
 */
public class PhoneProtectRepo extends Repo {

    private SdkLogger logger = Loggers.getLogger(PhoneProtectRepo.class.getName());
    private VirtualNumberService phoneProtectApi;

    public PhoneProtectRepo() {
        super();
        phoneProtectApi = RpcServiceFactory.createService(VirtualNumberService.class);
    }

    /**
     * 绑定商家电话
     *
     * @param scopeContext       作用域
     * @param deliveryId         配送单ID
     * @param ppToken            骑手的号码保护token
     * @param targetVirtualToken 目标电话的虚拟号token
     * @param callback           结果回调
     */
    public void bindShopPhone(
            ScopeContext scopeContext,
            String deliveryId,
            String ppToken,
            String targetVirtualToken,
            RiderRpcCallback<PhoneBindEntity> callback
    ) {

        // The request is passed to rpc() together with the scope, tying it to that scope context.
        rpc(scopeContext,
                phoneProtectApi.preCall(deliveryId, PhoneProtectRole.ROLE_SHOP, ppToken, targetVirtualToken, callback));
    }

    /**
     * 绑定顾客电话
     *
     * @param scopeContext       作用域
     * @param deliveryId         配送单ID
     * @param ppToken            骑手的号码保护token
     * @param targetVirtualToken 目标电话的虚拟号token
     * @param callback           结果回调
     */
    public void bindUserPhone(
            ScopeContext scopeContext,
            String deliveryId,
            String ppToken,
            String targetVirtualToken,
            RiderRpcCallback<PhoneBindEntity> callback
    ) {
        // Same as bindShopPhone except that ROLE_USER is sent as the role.
        rpc(scopeContext,
                phoneProtectApi.preCall(deliveryId, PhoneProtectRole.ROLE_USER, ppToken, targetVirtualToken, callback));
    }

    /**
     * Role strings sent to preCall; ROLE_RIDER is the selfRole the AXYB request sends.
     */
    public static final class PhoneProtectRole {
        /**
         * 骑手
         */
        public static final String ROLE_RIDER = "rider";
        /**
         * 商家
         */
        public static final String ROLE_SHOP = "shop";
        /**
         * 买家
         */
        public static final String ROLE_USER = "user";
    }
}

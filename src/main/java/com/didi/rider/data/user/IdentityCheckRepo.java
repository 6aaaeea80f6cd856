package com.didi.rider.data.user;

import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcError;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.IdentityRpcService;
import com.didi.rider.net.entity.CheckInfoEntity;

/**
 * The rider's identity checks on the server: whether one is due, what a refusal asks for (a face
 * check or an equipment check), and the face check's result.
 */
public final class IdentityCheckRepo {
    /**
     * Created when the class loads; every caller shares this one.
     */
    private static final IdentityCheckRepo instance = new IdentityCheckRepo();

    public static IdentityCheckRepo getInstance() {
        return instance;
    }

    /** The server asks for a face check first. */
    public boolean isIdentityPending(int code) {
        // The combined face-and-equipment code counts as pending, so it never also counts as
        // blocked.
        return code == RpcError.BusinessRpcError.BUSINESS_ERROR_NEED_FACE_RECOGNITION
                || code == RpcError.BusinessRpcError.BUSINESS_ERROR_NEED_FACE_AND_EQUIPMENT_INSPECTION;
    }

    /** The server asks for an equipment check. */
    public boolean isIdentityBlocked(int code) {
        // Only the equipment-only code; the combined one is handled by isIdentityPending.
        return code == RpcError.BusinessRpcError.BUSINESS_ERROR_NEED_EQUIPMENT_INSPECTION;
    }

    public void checkIdentityInfos(RiderRpcCallback<CheckInfoEntity> callback) {
        // A new service for each call; the answer goes to the callback as it is.
        RpcServiceFactory.createService(IdentityRpcService.class).checkIdentity(callback);
    }

    /** Reports a face check of the given type for the server's task. */
    public void uploadIdentity(int type, String taskId, String face, RiderRpcCallback<Object> callback) {
        RpcServiceFactory.createService(IdentityRpcService.class).submitIdentityCallback(type, taskId, face, callback);
    }
}

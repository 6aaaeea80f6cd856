/*
 * Groups the server error codes that RpcErrorRepo compares responses against, as single constants
 * and as lists.
 */
package com.didi.rider.net;

import java.util.Arrays;
import java.util.List;

public interface RpcError {

    /**
     * 认证异常
     */
    interface AuthorizationError {
        int API_UNREGISTER = 300;

        /**
         * 300 is also API_UNREGISTER, so such a response counts both as unregistered and as an
         * invalid token.
         */
        List<Integer> TOKEN_INVALID = Arrays.asList(300, 301, 302);
    }

    /**
     * 配送端用户状态异常
     */
    interface UserRpcError {
        /**
         * 334 is also in the block list below, so the new rider's guide counts as a blocked user
         * status.
         */
        public int USER_STATUS_GREEN_HAND_GUIDE = 334;
        // 配送端 用户状态异常 list
        List<Integer> USER_STATUS_ERROR_BLOCK = Arrays.asList(
                310, 311, 312, 313, 314, 315, 317, 318, 319, 320,321,
                322,323,324,316,328,329,330,331,332,333,USER_STATUS_GREEN_HAND_GUIDE);
    }

    interface BusinessRpcError {

        int BUSINESS_ERROR_NO_CABINET_SETTING = 1012;
        int BUSINESS_ERROR_CONFIRM_INSURANCE = 1014;
        // 待确认安全须知
        int BUSINESS_ERROR_CONFIRM_SECURITY_AGREEMENT = 1025;
        // 需要人脸识别
        int BUSINESS_ERROR_NEED_FACE_RECOGNITION = 2052;
        // 需要设备检测
        int BUSINESS_ERROR_NEED_EQUIPMENT_INSPECTION = 2061;
        // 需要人脸识别+设备检测
        int BUSINESS_ERROR_NEED_FACE_AND_EQUIPMENT_INSPECTION = 2062;
        // 上线异常
        int BUSINESS_ERROR_SET_ONLINE_STATUS_FAILED = 2063;
    }
}

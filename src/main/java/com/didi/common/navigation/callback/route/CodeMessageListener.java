/*
 * Receives an error code together with its error message.
 */
package com.didi.common.navigation.callback.route;

/**
 * 错误码及错误信息回调接口
 */
public interface CodeMessageListener {
    void onMessage(int errorCode, String errorMessage);
}

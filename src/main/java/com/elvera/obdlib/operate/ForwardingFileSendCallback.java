/*
 * Forwards every file-send callback unchanged to one delegate listener, which may be null; with a
 * null delegate every callback does nothing. Subclasses override single callbacks to add work
 * before forwarding.
 */
package com.elvera.obdlib.operate;

import com.elvera.obdlib.callback.FileSendListener;

/**
 * 将文件发送回调转发给委托监听器
 */
class ForwardingFileSendCallback implements FileSendListener {
    /**
     * Set once by the constructor and only read afterwards. Each callback checks it for null, so a
     * caller may pass null to drop the events.
     */
    private FileSendListener delegate;

    ForwardingFileSendCallback(FileSendListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFileSending(int count, int length) {
        if (delegate != null) {
            delegate.onFileSending(count, length);
        }
    }

    @Override
    public void onFileSentFailure(String msg) {
        if (delegate != null) {
            delegate.onFileSentFailure(msg);
        }
    }

    @Override
    public void onFileSentSuccess(int cmd) {
        if (delegate != null) {
            delegate.onFileSentSuccess(cmd);
        }
    }
}

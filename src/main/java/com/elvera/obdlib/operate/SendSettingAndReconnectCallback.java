/*
 * On a successful file send, sends the setting for that command, schedules the delayed
 * reconnection broadcast, then forwards success to the delegate; failures and progress pass
 * through unchanged.
 */
package com.elvera.obdlib.operate;

import com.elvera.obdlib.callback.FileSendListener;

class SendSettingAndReconnectCallback extends ForwardingFileSendCallback {
    final OBDOperateImpl operate;

    SendSettingAndReconnectCallback(OBDOperateImpl operate, FileSendListener delegate) {
        super(delegate);
        this.operate = operate;
    }

    @Override
    public void onFileSentSuccess(int cmd) {
        // Needs the connection's sender to be present, so this callback is only for sends made
        // while connected.
        operate.service.sendSetting(cmd);
        operate.scheduleReconnect();
        super.onFileSentSuccess(cmd);
    }
}

/*
 * Callback with one method that receives a DeviceInfo object.
 */
package com.elvera.obdlib.callback;

import com.elvera.obdlib.bean.DeviceInfo;

public interface DeviceInfoListener {
    void onDeviceInfo(DeviceInfo deviceInfo);
}

/*
 * Callback with one method that receives a CarInfo object.
 */
package com.elvera.obdlib.callback;

import com.elvera.obdlib.bean.CarInfo;

public interface CarInfoListener {
    void onCarInfo(CarInfo info);
}

/*
 * Callback that receives each sensor snapshot and VDR status code from the processor.
 */
package com.didi.vdr;

import com.didi.vdr.entity.SensorSnapshot;

public interface DataListener {
    void onSnapshot(SensorSnapshot snapshot);
    void onStatusChanged(int status);

}

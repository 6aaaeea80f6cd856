/*
 * Callback whose receive method is handed one ReportData per call.
 */
package com.elvera.obdlib.callback;

import com.elvera.obdlib.bean.ReportData;

public interface ReportListener {
    void receive(ReportData data);
}

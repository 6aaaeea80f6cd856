/*
 * Common contract for a delivery row: the screen sets a listener and the row's data and attaches
 * the row to a parent. Later the listener reads the data back to find which delivery a selection
 * belongs to.
 */
package com.didi.rider.component.delivertimeout;

import android.view.ViewGroup;

public interface IDeliverStatusReportItemView<T> {

    public static interface OnSelectedListener {
        public void onDeliveredSelected(IDeliverStatusReportItemView view);

        public void onTimeoutSelected(IDeliverStatusReportItemView view, int typeCode);
    }

    public void setOnSelectedListener(OnSelectedListener listener);

    public void setData(T data);

    public T getData();

    public void attachTo(ViewGroup parent);

}

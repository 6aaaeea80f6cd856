/*
 * Interface with one method that receives a ViewGroup to bind.
 */
package com.didi.rider.business.setting;

import android.view.ViewGroup;

public interface ViewGroupBinder {
    void bindView(ViewGroup viewGroup);
}

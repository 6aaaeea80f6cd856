/*
 * Hands a CommonDialog the given view, which may be null, as its extra view through getExtraView.
 */
package com.didi.rider.dialog;

import android.os.Bundle;
import android.view.View;

public class CustomViewDialog extends CommonDialog {

    private View customView;

    public CustomViewDialog(Bundle bundle, View customView) {
        super(bundle);
        this.customView = customView;
    }

    @Override
    protected View getExtraView() {
        return customView;
    }
}

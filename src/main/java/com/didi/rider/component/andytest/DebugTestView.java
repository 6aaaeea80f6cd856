/*
 * Inflates the debug test layout and reports each pressed test button by logging its label and
 * showing it in a toast.
 */
package com.didi.rider.component.andytest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.rider.R;
import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.base.mvp.RiderMvpView;
import com.didi.rider.util.ToastUtil;
import com.didi.sdk.logging.Logger2;

/**
 * The test buttons; DebugTestView_ViewBinding hands each click to onViewClicked, which names the
 * test that was pressed.
 */
public class DebugTestView extends RiderMvpView<RiderMvpPresenter> {
    private Logger2 logger = Loggers.getLogger("DebugTestView");

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true the layout is added to container at once, and the returned view
        // is container itself rather than the layout's root.
        return inflater.inflate(R.layout.rider_layout_debug_test, container, true);
    }

    public void onViewClicked(View view) {
        // A TextView is named by its text, so a button reading "Test A" gives "Test A"; any other
        // view falls back to its numeric id, so there is always something to show.
        String name = view instanceof TextView ? ((TextView) view).getText().toString() : String.valueOf(view.getId());
        logger.info("onViewClicked: " + name);
        ToastUtil.showToast(view.getContext(), name);
    }
}

/*
 * A BaseDialog2 that inflates a loading layout and puts the message given to the constructor into
 * its tv_msg text view when shown. onCreate must run before onShow for the text to appear, since
 * onShow skips the update while the view is still null. The other callbacks only log, and both
 * animation getters return null.
 */
package com.didi.rider.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.dialog.BaseDialog2;
import com.didi.app.nova.skeleton.dialog.TransformAnimation;
import com.didi.rider.R;
import com.didi.sdk.logging.Logger2;

public class LoadingDialog extends BaseDialog2 {
    private Logger2 log = Loggers.getLogger("SkeletonLoadingDialog");
    private TextView messageView;
    private String message;

    public LoadingDialog(String msg) {
        this.message = msg;
    }

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false; the view is returned to BaseDialog2 instead of being added to
        // container here.
        View view = inflater.inflate(R.layout.nova_assemblyunit_page_dialog_loading, container, false);
        messageView = (TextView) view.findViewById(R.id.tv_msg);
        return view;
    }

    @Override
    public void onShow() {
        log.info("onShow() called");
        // messageView is only assigned in onCreate, so this check keeps an earlier onShow from
        // throwing.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void onDismiss() {
        log.info("onDismiss() called");
    }

    @Override
    public void onDestroy() {
        log.info("onDestroy() called");
    }

    @Override
    public TransformAnimation getEnterAnimation() {
        log.info("getEnterAnimation() called");
        return null;
    }

    @Override
    public TransformAnimation getExitAnimation() {
        log.info("getExitAnimation() called");
        return null;
    }
}

/*
 * Shows an app-upgrade prompt as a non-cancelable popup dialog whose content comes from a
 * DownloadModel. inflateView must run first: it creates the dialog and the model that every other
 * method uses, and it returns no view of its own. initInfo fills the model from UpgradeViewData,
 * wires its buttons and progress bar to the presenter, and hands the model to the dialog as its
 * callback. show and hide toggle the dialog through the shown flag, while the progress, text and
 * button methods only forward to the model.
 */
package com.didi.rider.component.upgrade;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.support.popup.PopupDialog;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.sdk.logging.Logger2;
import com.didi.upgrade.sdk.RiderTraceUtil;

import rui.widget.popup.type.download.DownloadModel;

public class UpgradeView extends UpgradeContract.View {

    private Logger2 logger = Loggers.getLogger(UpgradeView.class.getName());
    private PopupDialog dialog;
    private DownloadModel upgradeModel;
    /**
     * Set only by show and cleared only by hide, so it does not follow dismissals made on the
     * dialog elsewhere.
     */
    private boolean shown;

    public UpgradeView() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup viewParent) {
        // The dialog and model are created once and reused if inflateView runs again; the dialog
        // takes the parent's context.
        if (dialog == null) {
            dialog = new PopupDialog(viewParent.getContext());
        }
        dialog.setCancelable(false);
        if (upgradeModel == null) {
            upgradeModel = new DownloadModel();
        }

        // No view is returned; the dialog carries the whole UI.
        return null;
    }

    @Override
    public void show(ScopeContext scope) {
        // Needs inflateView to have created the dialog, and a second show while already shown does
        // nothing; the flag is set before dialog.show is called.
        if(null != dialog && !shown) {
            RiderTraceUtil.throwUpgradeDialogSign();
            shown = true;
            dialog.show(scope, "rider_upgrade_tag");
            logger.info("show upgrade panel");
        }
    }

    @Override
    public void hide() {
        // Does nothing unless show succeeded, so repeated hide calls dismiss at most once.
        if (shown) {
            logger.info("hide upgrade panel");
            dialog.dismiss();
            shown = false;
        }
    }

    @Override
    public void setProgress(int progress, String downloadSize) {
        upgradeModel.setProgress(progress, downloadSize);
    }

    @Override
    public void setProgressText(String notice) {
        upgradeModel.setProgressText(notice);
    }

    @Override
    public void initInfo(UpgradeViewData viewData) {
        logger.info("init mUpgradeModel info");
        upgradeModel.title = viewData.mTitle;
        upgradeModel.content = viewData.mContent;
        upgradeModel.progressBackground = R.drawable.rider_download_dialog_progressbar_bg_d;
        // Each button is added only when its text is non-empty, and each click goes to the
        // matching presenter method.
        if (!TextUtils.isEmpty(viewData.mDownloadButtonText)) {
            upgradeModel.addButton(viewData.mDownloadButtonText, "BUTTON_MAIN_DARK",
                    v -> getPresenter().onDownloadButtonClick(v));
        }
        if (!TextUtils.isEmpty(viewData.mCancelButtonText)) {
            upgradeModel.addButton(viewData.mCancelButtonText, "BUTTON_MAIN_DARK",
                    v -> getPresenter().onCancelButtonClick(v));
        }
        if (!TextUtils.isEmpty(viewData.mInstallButtonText)) {
            upgradeModel.setInstallButton(viewData.mInstallButtonText, "BUTTON_MAIN_DARK",
                    v -> getPresenter().onInstallButtonClick(v));
        }
        upgradeModel.progressClickListener = v -> getPresenter().onProgressBarClick(v);
        // The model becomes the dialog's callback here, so initInfo needs inflateView to have
        // created the dialog first.
        dialog.setPopupCallback(upgradeModel);
    }

    @Override
    public void showDownloadButtons() {
        upgradeModel.showDownloadButtons();
    }

    @Override
    public void showInstallButton() {
        upgradeModel.showInstallButton();
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    @Override
    public void setTitle(String title) {
        upgradeModel.setTitle(title);
    }

    @Override
    public void setContent(String content) {
        upgradeModel.setContent(content);
    }
}

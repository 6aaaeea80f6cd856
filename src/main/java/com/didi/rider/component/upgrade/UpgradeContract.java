/*
 * Declares the contract between the upgrade presenter and its view. The view exposes setters for
 * title, content, progress and button modes, plus show, hide and visibility queries. The presenter
 * receives the four click events, takes the download data, and answers pop requests.
 * UpgradeViewData carries the initial texts from presenter to view in one initInfo call.
 */
package com.didi.rider.component.upgrade;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.base.mvp.RiderMvpView;
import com.didi.upgrade.sdk.DownloadEntity;

public interface UpgradeContract {
    abstract class View extends RiderMvpView<Presenter> {
        public abstract void setTitle(String title);

        public abstract void setContent(String content);

        /**
         * The progress value is paired with its label. The presenter passes, for example, 50 with
         * "50%".
         */
        public abstract void setProgress(int progress, String text);

        public abstract void setProgressText(String text);

        public abstract void initInfo(UpgradeContract.View.UpgradeViewData info);

        public abstract void showDownloadButtons();

        public abstract void showInstallButton();

        public abstract void hide();

        public abstract void show(ScopeContext scope);

        /**
         * Reports whether the view is currently visible.
         */
        public abstract boolean isShown();

        // format for downloading view data
        static class UpgradeViewData {
            /**
             * The presenter fills mProgressText only for forced updates and mCancelButtonText only
             * for optional ones, so the other field stays null.
             */
            public String mTitle;
            public String mContent;
            public String mProgressText;
            public String mDownloadButtonText;
            public String mCancelButtonText;
            public String mInstallButtonText;
        }
    }

    abstract class Presenter extends RiderMvpPresenter<View> {
        public abstract void onDownloadButtonClick(android.view.View view);

        public abstract void onCancelButtonClick(android.view.View view);

        public abstract void onInstallButtonClick(android.view.View view);

        public abstract void onProgressBarClick(android.view.View v);

        /**
         * Calls made before the presenter's onCreate, or with a null entity or an empty url, are
         * ignored.
         */
        public abstract void setDownloadData(DownloadEntity data);

        /**
         * Returns true only when the view was actually hidden. It refuses while data is missing,
         * for forced updates, and during a download.
         */
        public abstract boolean pop();
    }
}

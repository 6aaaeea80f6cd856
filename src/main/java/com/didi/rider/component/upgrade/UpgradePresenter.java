/*
 * Runs the app upgrade flow on top of the upgrade SDK. setDownloadData prepares texts and checks
 * for an already downloaded file. Clicks then install that file or start a download, whose
 * callbacks update progress, switch to the install button, or show retry and space messages.
 * progressStatus selects what a progress-bar tap does, and canOperate blocks taps while an action
 * is in flight. isDownloading and the entity's force flag both keep pop from hiding the view.
 */
package com.didi.rider.component.upgrade;

import android.app.Application;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.rider.R;
import com.didi.sdk.logging.Logger2;
import com.didi.sofa.utils.ApkUtils;
import com.didi.upgrade.sdk.DownloadCallback;
import com.didi.upgrade.sdk.DownloadEntity;
import com.didi.upgrade.sdk.Upgrade;
import com.didi.upgrade.sdk.UpgradeTrace;
import com.didichuxing.swarm.launcher.util.ContextHolder;

import java.io.File;

/**
 * Presenter of downloading mvp
 */
public class UpgradePresenter extends UpgradeContract.Presenter {
    /**
     * Assigned in onCreate. Until then setDownloadData returns early.
     */
    private Resources resources;
    private Upgrade upgrade;

    private Logger2 logger = Loggers.getLogger(UpgradePresenter.class.getName());

    private DownloadEntity downloadEntity;
    /**
     * Points either to a file found by the local lookup or to the file a completed download
     * delivers.
     */
    private File downloadFile;
    private boolean isDownloading;           // true if downloading
    private boolean canOperate;              // true if trigger the click event

    // 1: download or retry, 2: install, 3: confirm the no space tip
    @ProgressStatus
    private int progressStatus;

    UpgradePresenter() {

    }

    @Override
    public void onCreate() {
        resources = getContext().getResources();
        initUpgrade();
    }

    /**
     * Builds the SDK client lazily, once. setDownloadData calls this again in case it runs before
     * onCreate.
     */
    private void initUpgrade() {
        if (upgrade == null) {
            upgrade = new Upgrade.Builder()
                    .setContext(ContextHolder.get(Application.class))
                    .setLogger(this::log)
                    .build();
        }
    }

    /**
     * Passed to the SDK builder as a method reference, so SDK log lines come out as tag:msg
     * through this class's logger.
     */
    final void log(String tag, String msg) {
        logger.info(tag + ":" + msg);
    }

    @Override
    public void setDownloadData(DownloadEntity data) {
        // The context and resources are checked first because every text below is loaded from
        // resources.
        if (getContext() == null || resources == null) {
            return;
        }
        if (data == null) {
            logger.error("setDownloadData", "downloadData is null!");
            return;
        }
        if (TextUtils.isEmpty(data.mUrl)) { //at least provide download url
            logger.error("setDownloadData", "downloadData.mUrl is empty!");
            return;
        }
        initUpgrade();
        downloadEntity = data;
        // get local file if it has download
        downloadFile = upgrade.getLocalFile(TextUtils.isEmpty(downloadEntity.mPatchUrl) ? downloadEntity.mUrl
                : downloadEntity.mPatchUrl);
        // fill view data
        UpgradeContract.View.UpgradeViewData info = new UpgradeContract.View.UpgradeViewData();
        info.mTitle = resources.getString(R.string.nova_download_new_version,
                downloadEntity.mAppVersion);
        info.mContent = TextUtils.isEmpty(data.mDescription) ? "" : Html.fromHtml(data.mDescription).toString();
        // If the file already exists the button offers install, otherwise update. Example: the
        // file is present, so it reads install now.
        info.mDownloadButtonText = isDownloaded() ? resources.getString(R.string.nova_download_install_now) :
                resources.getString(R.string.nova_download_update_now);
        // A forced update sets status 1 and reuses the button text in the progress area, with no
        // cancel text. An optional update leaves progressStatus unchanged, which is 0 on a fresh
        // presenter, so progress-bar taps match no case until a download fails or completes.
        if (downloadEntity.isForce) {
            progressStatus = 1;
            info.mProgressText = info.mDownloadButtonText;
        } else {
            info.mCancelButtonText = resources.getString(R.string.nova_download_not_update);
        }
        info.mInstallButtonText = resources.getString(R.string.nova_download_install_now);

        getLogicView().initInfo(info);
    }

    private boolean isDownloaded() {
        return downloadFile != null && downloadFile.exists();
    }

    private void installOrDownload() {
        if (isDownloaded()) {
            ApkUtils.install(downloadFile.getAbsolutePath(), getContext());
            pop();
        } else {
            startDownload();
        }
    }

    /**
     * Setting isDownloading first makes pop refuse until the download completes or fails.
     */
    private void startDownload() {
        isDownloading = true;
        getLogicView().setProgressText(resources.getString(R.string.nova_download_waiting));
        upgrade.download(downloadEntity, new DownloadCallback() {
            @Override
            public void onFail(Throwable throwable, int type) {
                handleDownloadError(type);
                isDownloading = false;
                logger.info("onDownloadFail status" + type);
                canOperate = true;
            }

            @Override
            public void onPatchStart() {
                logger.info("onPatchStart");
                // Turning canOperate off blocks progress-bar taps while the patch step runs.
                canOperate = false;
                getLogicView().setProgressText(resources.getString(R.string.nova_download_installing));
            }

            @Override
            public void onComplete(File file) {
                // On success the delivered file replaces downloadFile, and status 2 makes the next
                // progress-bar tap install it.
                canOperate = true;
                logger.info("onPatchComplete" + file.getAbsolutePath());
                downloadFile = file;
                getLogicView().setTitle(resources.getString(R.string.nova_download_success));
                getLogicView().showInstallButton();
                isDownloading = false;
                progressStatus = 2;
            }

            @Override
            public void onProgress(long cur, long max) {
                logger.info("onProgress " + cur + "  " + max + " " + (cur * 100d / max));
                // The percentage is computed in double, so a zero max does not throw. Example: 512
                // of 1024 gives 50, shown as "50%". A result of 0 is not shown.
                int progress = (int) (cur * 100d / max);
                if (progress > 0) {
                    getLogicView().setProgress(progress, progress + "%");
                }
            }
        });
    }

    private void handleDownloadError(int type) {
        // Types 1 to 4 and 6 to 8 set status 1 with the retry text. Type 5 sets status 3 with the
        // no-space strings. Any other type leaves the status and texts unchanged.
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
                progressStatus = 1;
                getLogicView().setProgressText(resources.getString(R.string.nova_download_retry));
                break;
            case 5:
                progressStatus = 3;
                getLogicView().setTitle(resources.getString(R.string.nova_download_memory_no_space));
                getLogicView().setContent(resources.getString(R.string.nova_download_memory_no_space_tips));
                getLogicView().setProgressText(resources.getString(R.string.nova_dialog_single_btn));
                break;
        }
    }

    @Override
    public boolean pop() {
        if (isDataMissing()) {
            return false;
        }

        // can not hide if it is the force update
        if (downloadEntity.isForce) {
            return false;
        }

        // disable while downloading the data
        if (isDownloading) {
            return false;
        }

        getLogicView().hide();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming re-enables progress-bar taps. canOperate starts false, so taps are ignored
        // before the first resume.
        canOperate = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the SDK client, but only if it was built.
        if (upgrade != null) {
            upgrade.release();
        }
    }

    @Override
    public void onInstallButtonClick(android.view.View v) {
        // downloadFile is checked too, because it may still be null after data arrives if nothing
        // was found locally.
        if (isDataMissing() || downloadFile == null) {
            return;
        }
        ApkUtils.install(downloadFile.getAbsolutePath(), getContext());
        if (!downloadEntity.isForce) {
            pop();
        }
    }

    @Override
    public void onDownloadButtonClick(android.view.View v) {
        if (isDataMissing()) {
            return;
        }
        if (isDownloaded()) { // install directly if it has downloaded
            ApkUtils.install(downloadFile.getAbsolutePath(), getContext());
            if (!downloadEntity.isForce) {
                pop();
            }
        } else { // start to download
            UpgradeTrace.trackUpdateClick();
            // The progress text is cleared first, then startDownload immediately sets the waiting
            // text.
            getLogicView().setProgressText("");
            startDownload();
        }
    }

    @Override
    public void onCancelButtonClick(android.view.View v) {
        // Hides directly, without the data, force and downloading checks that pop applies.
        UpgradeTrace.trackCancelClick();
        getLogicView().hide();
    }

    @Override
    public void onProgressBarClick(android.view.View v) {
        if (isDataMissing()) {
            return;
        }
        // All three cases are gated by canOperate, so taps during a running action are dropped.
        if (!canOperate) {
            return;
        }
        switch (progressStatus) {
            case 1:
                // canOperate is cleared before acting, so repeat taps are ignored until a download
                // callback sets it back to true.
                canOperate = false;
                // Installs when a downloaded file exists;
                // otherwise it downloads.
                installOrDownload();
                break;
            case 2:
                if (downloadFile != null) {
                    ApkUtils.install(downloadFile.getAbsolutePath(), getContext());
                    if (!downloadEntity.isForce) {
                        pop();
                    }
                }
                break;
            case 3:
                // Status 3 releases the SDK client, then hides the view.
                if (upgrade != null) {
                    upgrade.release();
                }
                getLogicView().hide();
                break;
        }
    }

    private boolean isDataMissing() {
        return downloadEntity == null;
    }

    /**
     * Marks progressStatus. It declares no elements.
     */
    private @interface ProgressStatus {
    }
}

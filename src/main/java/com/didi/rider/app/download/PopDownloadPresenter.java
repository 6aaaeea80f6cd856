/*
 * Drives an app-update popup. At creation it looks for an already downloaded file for the entity's
 * patch URL (or its full URL when no patch URL is set) and offers install or download accordingly.
 * Taps arrive through the view's Callback or through listeners on the progress text. These start
 * an Upgrade download whose listener updates progress, swaps in an install action on completion,
 * or shows a retry or no-space state on failure. The downloading flag and the entity's isForce
 * flag together decide whether the popup may close. onCreate must run before any tap, since it
 * sets up the Upgrade instance and the resources that later steps use.
 */
package com.didi.rider.app.download;

import android.app.Application;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.nova.assembly.popup.base.PopupPresenter;
import com.didi.rider.R;
import com.didi.sdk.logging.Logger2;
import com.didi.sofa.utils.InstallUtil;
import com.didi.upgrade.sdk.DownloadEntity;
import com.didi.upgrade.sdk.DownloadListener;
import com.didi.upgrade.sdk.Logger;
import com.didi.upgrade.sdk.Upgrade;
import com.didi.upgrade.sdk.UpgradeTracker;
import com.didichuxing.swarm.launcher.util.ContextHolder;

import java.io.File;

/**
 * Presenter of the download popup
 */
public class PopDownloadPresenter extends PopupPresenter<PopupDownloadView>
        implements PopupDownloadView.Callback {

    /**
     * Non-null only when onCreate found a previously downloaded file; then both the positive
     * button and DownloadClickListener install it directly instead of downloading.
     */
    private File patchFile;

    private Resources resources;
    private Upgrade upgrade;
    private DownloadEntity downloadEntity;
    /**
     * True from startDownload until the listener reports completion or failure; while set,
     * dismissIfAllowed refuses to close.
     */
    private boolean downloading;
    /**
     * One shared listener, bound to the progress text for forced updates at creation and again
     * after a failed download.
     */
    private DownloadClickListener downloadClickListener = new DownloadClickListener();
    private Logger2 logger = Loggers.getLogger(PopDownloadPresenter.class.getName());

    public PopDownloadPresenter(DownloadEntity downloadEntity) {
        this.downloadEntity = downloadEntity;
    }

    @Override
    public void onCreate() {
        resources = getContext().getResources();
        upgrade = new Upgrade.Builder()
                .setContext(ContextHolder.get(Application.class))
                .setLogger(new Logger.Log() {
                    @Override
                    public void log(String tag, String message) {
                        logger.info(tag + ":" + message);
                    }
                })
                .build();
        // Example: with an empty mPatchUrl and a set mUrl, the lookup uses mUrl. The confirm label
        // becomes install-now if a file is found and update-now otherwise.
        String patchUrl = TextUtils.isEmpty(downloadEntity.mPatchUrl) ? downloadEntity.mUrl : downloadEntity.mPatchUrl;
        patchFile = upgrade.findDownloadedFile(patchUrl);
        String confirmText = patchFile != null ? resources.getString(R.string.nova_download_install_now) : resources.getString(R.string.nova_download_update_now);
        getLogicView()
                .setPositiveText(confirmText)
                .setMessageHtml(downloadEntity.mDescription)
                .setCallback(this)
                .setTitle(String.format(resources.getString(R.string.nova_download_new_version), downloadEntity.mAppVersion));

        // Forced updates hide the button row that setPositiveText just made visible and make the
        // progress text the only action, with no way to decline. Optional updates add a decline
        // button instead.
        if (downloadEntity.isForce) {
            getLogicView()
                    .setProgressLayoutVisibility(View.VISIBLE)
                    .setButtonLayoutVisibility(View.GONE)
                    .setProgressTextClickListener(downloadClickListener)
                    .setProgressText(confirmText);
        } else {
            getLogicView()
                    .setNegativeText(resources.getString(R.string.nova_download_not_update));
        }
    }

    private void startDownload() {
        downloading = true;
        // Resets the bar to zero and shows a waiting label until the first progress callback
        // replaces it.
        getLogicView().setProgress(0);
        getLogicView().setProgressText(resources.getString(R.string.nova_download_waiting));
        upgrade.download(downloadEntity, new DownloadListener() {
            @Override
            public void onProgress(long current, long total) {
                logger.info("onProgress " + current + "  " + total + " " + (current * 100.0 / total));
                // The percentage is truncated: 512 of 2048 bytes gives 25. A result of zero is
                // skipped, so the waiting label stays until at least 1% has arrived.
                int progress = (int) (current * 100.0 / total);
                if (progress > 0) {
                    getLogicView().setProgress(progress)
                            .setProgressText(progress + "%");
                }
            }

            @Override
            public void onComplete(File file) {
                // Re-enables the progress text, which the tap handler and onPatchStart disabled,
                // and rebinds it to install the file just downloaded.
                getLogicView().setProgressTextClickable(true);
                logger.info("onPatchComplete" + file.getAbsolutePath());
                getLogicView().setTitle(resources.getString(R.string.nova_download_success));
                getLogicView().setProgressText(resources.getString(R.string.nova_download_install_now));
                getLogicView().setProgressTextClickListener(new InstallClickListener(file));
                downloading = false;
            }

            @Override
            public void onFail(Throwable throwable, int code) {
                // The failure code chooses the error UI first. The flag is then cleared and the
                // text re-enabled so the retry or acknowledge tap can be received.
                handleDownloadStatus(code);
                downloading = false;
                logger.info("onDownloadFail status" + code);
                getLogicView().setProgressTextClickable(true);
            }

            @Override
            public void onPatchStart() {
                logger.info("onPatchStart");
                // Disables the progress text while the patch is applied, so taps cannot start
                // another download in the meantime.
                getLogicView().setProgressTextClickable(false);
                getLogicView().setProgressText(resources.getString(R.string.nova_download_installing));
            }
        });
    }

    /**
     * Codes 1 to 4 and 6 to 8 show a retry label, and every code except 5 then rebinds the
     * download listener so a tap starts over. Code 5 instead makes the caption a single
     * acknowledge button that cancels and collapses the popup. It returns early so that binding is
     * not overwritten.
     */
    private void handleDownloadStatus(int code) {
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
                getLogicView().setProgressText(resources.getString(R.string.nova_download_retry));
                break;
            // not enough storage space
            case 5:
                getLogicView().setTitle(resources.getString(R.string.nova_download_memory_no_space));
                getLogicView().setMessage(resources.getString(R.string.nova_download_memory_no_space_tips));
                getLogicView().setProgressTextStyle(
                        resources.getString(R.string.nova_dialog_single_btn),
                        getContext().getResources().getColor(R.color.soda_color_333333),
                        R.drawable.rider_download_no_space_bg);
                getLogicView().setProgressTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (upgrade != null) {
                            upgrade.cancel();
                        }
                        getLogicView().collapse(true);
                    }
                });
                return;
            default:
                break;
        }
        getLogicView().setProgressTextClickListener(downloadClickListener);
    }


    private void performDownloadOrInstall() {
        if (patchFile != null) {
            InstallUtil.install(patchFile.getAbsolutePath(), getContext());
            // For forced updates or during a download, the popup stays open after the installer is
            // launched.
            dismissIfAllowed();
        } else {
            startDownload();
        }
    }

    /**
     * Returns whether the popup was collapsed. A forced update never closes this way, and neither
     * does an optional one while downloading.
     */
    public boolean dismissIfAllowed() {
        if (downloadEntity.isForce) {
            return false;
        }
        if (downloading) {
            return false;
        }
        getLogicView().collapse(true);
        return true;
    }

    @Override
    public void positive(View button) {
        UpgradeTracker.trackPositiveClick();
        // On the download branch, the button row is swapped for the progress layout before
        // downloading, matching what onCreate sets up for forced updates. The install branch
        // passes the application context.
        if (patchFile != null) {
            InstallUtil.install(patchFile.getAbsolutePath(), getContext().getApplicationContext());
            dismissIfAllowed();
        } else {
            getLogicView().setButtonLayoutVisibility(View.GONE);
            getLogicView().setProgressLayoutVisibility(View.VISIBLE);
            startDownload();
        }
    }

    @Override
    public void negative(View button) {
        UpgradeTracker.trackNegativeClick();
        getLogicView().collapse(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the progress text whenever the popup resumes, since each tap on it disables
        // it.
        getLogicView().setProgressTextClickable(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the Upgrade work when the popup is destroyed. The field is null if onCreate never
        // ran.
        if (upgrade != null) {
            upgrade.cancel();
        }
    }

    @Override
    public boolean hasCloseIcon() {
        return false;
    }

    class DownloadClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Disabled at once so repeated taps do not start parallel downloads. onComplete,
            // onFail and onResume re-enable it.
            v.setClickable(false);
            performDownloadOrInstall();
        }
    }

    class InstallClickListener implements View.OnClickListener {
        private File mFile;

        InstallClickListener(File file) {
            mFile = file;
        }

        @Override
        public void onClick(View v) {
            //安装
            InstallUtil.install(mFile.getAbsolutePath(), getContext());
            // Forced updates stay open after the installer is launched; only optional ones try to
            // collapse.
            if (!downloadEntity.isForce) {
                dismissIfAllowed();
            }
        }
    }
}

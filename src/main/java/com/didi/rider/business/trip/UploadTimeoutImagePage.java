/*
 * Lets the rider attach a photo to a pickup-timeout report and then submit it. Tapping the preview
 * pushes a TakePicturePage with this page as its callback. A successful shot stores the file,
 * shows the thumbnail and enables submit; a failed one clears all three. Submit shows a loading
 * dialog and uploads the file; whether the upload succeeds or fails, the page then sends the
 * take-timeout report to TripRepo with the returned resource key or an empty one, and dismisses
 * the dialog when that report finishes. The upload RPC is registered with the scope's cancel
 * scope.
 */
package com.didi.rider.business.trip;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.tools.Cancellable;
import com.didi.rider.R;
import com.didi.rider.base.page.RiderBaseViewComponent;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.dialog.DialogUtils;
import com.didi.rider.dialog.LoadingDialog;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.FileUploadRpcService;
import com.didi.rider.net.entity.UploadImageResultEntity;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;
import com.didichuxing.foundation.rpc.Rpc;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 运单超时上传图片图片界面
 */

public class UploadTimeoutImagePage extends RiderBaseViewComponent implements TakePicturePage.TakePictureCallback {
    private Logger2 logger = Loggers.getLogger("UploadTimeoutImagePage");
    /**
     * Holds its own copy of the caller's entries (putAll), so later changes to the caller's map do
     * not alter what is reported.
     */
    private Map<String, Integer> deliveryList = new HashMap<>();
    /**
     * Set only by a successful picture and cleared on failure; submit uploads whatever is stored
     * here.
     */
    private File imageFile;

    @BindView(R.id.rider_page_upload_timeout_image_preview)
    ImageButton mImagePreview;
    @BindView(R.id.rider_page_upload_timeout_image_btn_submit)
    Button mSubmitButton;

    /**
     * At most one dialog is held: showLoading dismisses any existing one before creating another.
     */
    private LoadingDialog loadingDialog;

    public UploadTimeoutImagePage(HashMap<String, Integer> deliveryList) {
        this.deliveryList.putAll(deliveryList);
    }

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.rider_page_upload_timeout_image, parent, false);
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        // Submit stays disabled until onTakePictureSuccess supplies a file.
        setSubmitEnabled(false);
    }

    private void uploadPicture(File file) {
        showLoading();
        final Rpc rpc = RpcServiceFactory.createService(FileUploadRpcService.class)
                .uploadFile(file, 1,
                        new RiderRpcCallback<UploadImageResultEntity>() {
                            @Override
                            public void onRpcSuccess(UploadImageResultEntity result, long l) {
                                logger.info("uploadPicture onRpcSuccess: " + result);
                                // A null result is reported with an empty key, the same as the
                                // failure path.
                                String resourceKey = result != null ? result.resourceKey : "";
                                reportTakeTimeout(resourceKey);
                            }

                            @Override
                            public void onRpcFailure(SFRpcException exception) {
                                logger.info("uploadPicture onRpcFailure: " + exception);
                                // An upload failure still sends the timeout report, only without a
                                // picture key, so the report itself is not skipped.
                                reportTakeTimeout("");
                            }
                        });
        if (getScopeContext() != null) {
            // Cancelling the scope also cancels the in-flight upload.
            getScopeContext().getCancelScope().addCancellable(new Cancellable() {
                @Override
                public void cancel() {
                    rpc.cancel();
                }
            });
        }
    }

    private void reportTakeTimeout(String picKey) {
        logger.info("report mDeliveryListToReport: " + deliveryList);
        // The loading dialog from uploadPicture stays up until this report succeeds or fails.
        TripRepo.getInstance().reportTakeTimeout(getScopeContext(), deliveryList, picKey, new TripRepo.Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoading();
            }

            @Override
            public void onFailure(SFRpcException exception) {
                logger.info("reportTakeTimeout onFailure: " + exception);
                dismissLoading();
            }
        });
        // Tracked right after the report request is started, without waiting for its result.
        TraceUtil.trackTakeTimeoutReport(deliveryList, false);
    }

    private void showLoading() {
        logger.info("showLoading mLoadingDialog: " + loadingDialog);
        dismissLoading();
        if (getScopeContext() != null) {
            loadingDialog = DialogUtils.showLoading(getScopeContext(), getString(R.string.rider_base_loading), false);
        } else {
            logger.error("showLoading error: ScopeContext is null !");
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes repeated dismiss calls harmless no-ops.
            loadingDialog = null;
        }
    }

    private void setSubmitEnabled(boolean isEnabled) {
        if (mSubmitButton != null) {
            mSubmitButton.setEnabled(isEnabled);
        }
    }

    private void showPreview(Bitmap bitmap) {
        logger.info("showPreview bitmap: " + bitmap);
        if (mImagePreview != null) {
            mImagePreview.setImageBitmap(bitmap);
            // A null bitmap also switches the background back to the to-load style, which the
            // failure path uses to reset the preview.
            if (bitmap == null) {
                mImagePreview.setBackgroundResource(R.drawable.rider_upload_timeout_image_bg_to_load);
            } else {
                mImagePreview.setBackgroundResource(R.drawable.rider_upload_timeout_image_bg_loaded);
            }
        }
    }

    @OnClick
    public void onImageButtonClick(View view) {
        // This page is passed as the TakePictureCallback, so the result returns to
        // onTakePictureSuccess or onTakePictureFailed.
        getScopeContext().getNavigator().push(new TakePicturePage(this));
    }

    @OnClick
    public void submit(View view) {
        uploadPicture(imageFile);
    }

    @OnClick
    public void onBackButtonClick(View view) {
        finish();
    }

    @Override
    public void onTakePictureSuccess(File file, Bitmap thumbnail) {
        logger.info("onTakePictureSuccess file: " + file + " thumbnail: " + thumbnail);
        this.imageFile = file;
        showPreview(thumbnail);
        setSubmitEnabled(true);
    }

    @Override
    public void onTakePictureFailed(int errorCode, Exception e) {
        logger.error("onTakePictureFailed errorCode: " + errorCode + " exception: " + e);
        imageFile = null;
        showPreview(null);
        setSubmitEnabled(false);
    }
}

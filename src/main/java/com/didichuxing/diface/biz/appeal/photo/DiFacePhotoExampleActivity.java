/*
 * Shows an example photo for the appeal flow and lets the user either leave or go on to take their
 * own photo. onCreate binds the views, builds a loading dialog, wires the buttons in setupViews,
 * and then calls loadExamplePhoto. If AppealExampleManager already holds a downloaded path, that
 * file is shown at once. Otherwise the loading dialog is shown and the manager downloads the
 * photo, and the view is filled from the callback. Both buttons end the screen through
 * finishWithResult, with a user-cancel or take-photo result code.
 */
package com.didichuxing.diface.biz.appeal.photo;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.hotpatch.Hack;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.LoadingDialogFragment;
import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.appeal.upload.AppealExampleManager;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.EventTracker;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;

public class DiFacePhotoExampleActivity extends DiFaceBaseActivity {

    private RelativeLayout toolbar;
    private ImageView backButton;
    private TextView titleView;
    private ImageView photoView;
    private ImageView takePhotoButton;

    /**
     * Created once in onCreate and shared by loadExamplePhoto, its download callback and
     * onDestroy.
     */
    private LoadingDialogFragment loadingDialog;

    public DiFacePhotoExampleActivity() {
        // hotpatch hook, never executed
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // getDialog is null until the fragment has built its dialog, so these checks cover a
        // destroy that happens before the dialog was shown or after it already closed.
        if (loadingDialog != null
                && loadingDialog.getDialog() != null
                && loadingDialog.getDialog().isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_diface_photograph_example_layout);
        EventTracker.getInstance().track("30");

        toolbar = (RelativeLayout) findViewById(R.id.tb);
        backButton = (ImageView) findViewById(R.id.iv_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        photoView = (ImageView) findViewById(R.id.iv_pic_show);
        takePhotoButton = (ImageView) findViewById(R.id.iv_to_take_photo);

        loadingDialog = new LoadingDialogFragment();
        loadingDialog.setMessage("加载中...", false);

        // Views are wired before loading, because the cached branch of loadExamplePhoto sets the
        // photo view immediately.
        setupViews();
        loadExamplePhoto();
    }

    private void setupViews() {
        toolbar.setBackgroundColor(Color.parseColor("#55000000"));
        backButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(View v) {
                finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
            }
        });
        titleView.setText(getString(R.string.photo_example_title));
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(View v) {
                finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.APPEAL_PHOTO_TAKE));
            }
        });
    }

    private void loadExamplePhoto() {
        String localPath = AppealExampleManager.getInstance().getDownloadedPhotoPath();
        // A null or empty path means nothing has been downloaded yet, so only that case shows the
        // loading dialog and starts a download.
        if (TextUtils.isEmpty(localPath)) {
            loadingDialog.show(getSupportFragmentManager(), "");
            AppealExampleManager.getInstance().downloadPhoto(new AppealExampleManager.IPhotoDownloadListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {
                        }
                    }
                }

                @Override
                public void onResult(boolean isSuccess) {
                    // The dialog is dismissed on both outcomes, so it never stays up after the
                    // callback.
                    loadingDialog.dismiss();
                    if (isSuccess) {
                        // The path is read from the manager again rather than passed in, so this
                        // relies on the manager having recorded it before reporting success;
                        // BitmapDrawable(String) decodes the file at that path.
                        photoView.setBackgroundDrawable(new BitmapDrawable(AppealExampleManager.getInstance().getDownloadedPhotoPath()));
                    } else {
                        // On failure the view stays empty and only a toast is shown; the user can
                        // still leave or go on to take a photo.
                        ToastHelper.showError(DiFacePhotoExampleActivity.this, "下载示例照片失败，请稍后重试");
                    }
                }
            });
        } else {
            // The cached case uses the same drawable construction as the success path and sets it
            // as the view's background, not its image.
            photoView.setBackgroundDrawable(new BitmapDrawable(localPath));
        }
    }
}

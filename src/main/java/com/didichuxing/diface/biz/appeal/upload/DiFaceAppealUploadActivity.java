/*
 * Collects two appeal materials, an ID-card video and a bare-head self photo, at fixed file paths
 * and uploads them with the token and appealId from the launching intent. Each material has a
 * state, none or complete, that sets its thumbnail, what tapping it opens, and whether submit is
 * enabled. Only updateVideoState and updatePhotoState change these states, and both end by
 * recomputing the submit button. Capture, example, dispose and result screens are started for a
 * result, and onActivityResult turns each request code and the DiFaceResult code returned into a
 * state change, a follow-on launch or finishing the activity.
 */
package com.didichuxing.diface.biz.appeal.upload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.sdk.util.SPUtils;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.sdk.view.dialog.LoadingDialogFragment;
import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.appeal.photo.DiFacePhotoDisposeActivity;
import com.didichuxing.diface.biz.appeal.photo.DiFacePhotoExampleActivity;
import com.didichuxing.diface.biz.appeal.photo.DiFacePhotographActivity;
import com.didichuxing.diface.biz.appeal.result.DiFaceAppealResultActivity;
import com.didichuxing.diface.biz.appeal.upload.M.SubmitModel;
import com.didichuxing.diface.biz.appeal.upload.M.SubmitResult;
import com.didichuxing.diface.biz.appeal.video.DiFaceVideoActivity;
import com.didichuxing.diface.biz.appeal.video.DiFaceVideoDisposeActivity;
import com.didichuxing.diface.biz.appeal.video.DiFaceVideoExampleActivity;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;
import com.didichuxing.diface.core.EventTracker;
import com.didichuxing.diface.utils.BitmapHelper;
import com.didichuxing.diface.utils.DebugLog;
import com.didichuxing.diface.utils.DensityUtil;
import com.didichuxing.diface.utils.FileUtil;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.diface.utils.logger.DiFaceLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 申诉信息上传页面
 *
 */
public class DiFaceAppealUploadActivity extends DiFaceBaseActivity {
    /**
     * Request codes tell onActivityResult which launched screen is replying, so the values must
     * stay distinct.
     */
    private static final int REQUEST_CODE_VIDEO = 1;
    private static final int REQUEST_CODE_PHOTO = 2;
    private static final int REQUEST_CODE_VIDEO_EXAMPLE = 3;
    private static final int REQUEST_CODE_VIDEO_DISPOSE = 4;
    private static final int REQUEST_CODE_PHOTO_DISPOSE = 5;
    private static final int REQUEST_CODE_PHOTO_EXAMPLE = 6;
    private static final int REQUEST_CODE_SUBMIT_RESULT = 7;

    /**
     * Material states. Only these two values are ever assigned after initViews.
     */
    private static final int STATE_NONE = 1;
    private static final int STATE_COMPLETE = 2;

    private ImageView ivBack;
    private TextView titleText;

    private TextView idCardTitle;
    private TextView idCardHint;
    private ImageView idCardImage;
    private TextView idCardExample;

    private TextView selfPhotoTitle;
    private TextView selfPhotoHint;
    private ImageView selfPhotoImage;
    private TextView selfPhotoExample;

    private Button submitButton;

    /**
     * Both fields start at 0, which matches neither state, until initViews assigns each one.
     * Submit is enabled only when both hold STATE_COMPLETE.
     */
    private int videoState;
    private int photoState;

    /**
     * Fixed locations that the capture screens write to and the dispose screens receive. A file
     * left here from an earlier session counts as already captured when the page opens.
     */
    private String videoPath;
    private String photoPath;

    /**
     * One loading dialog is shared by the example-URL fetches and the submission. Each callback
     * dismisses it, and onDestroy also dismisses it if it is still showing.
     */
    private LoadingDialogFragment loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diface_appeal_upload_layout);

        // Reports tracking event 25 each time the page is created.
        EventTracker.getInstance().report("25");

        loadingDialog = new LoadingDialogFragment();
        loadingDialog.setContent("请稍后...", false);

        ivBack = (ImageView) findViewById(R.id.iv_left);
        titleText = (TextView) findViewById(R.id.tv_title);

        // Both sections inflate the same item layout, so their children are looked up inside each
        // container. Searching from the activity would return the first tv_title, the title bar's.
        View vId = findViewById(R.id.ua_id_card);
        idCardTitle = (TextView) vId.findViewById(R.id.tv_title);
        idCardHint = (TextView) vId.findViewById(R.id.tv_hint);
        idCardImage = (ImageView) vId.findViewById(R.id.iv_upload);
        idCardExample = (TextView) vId.findViewById(R.id.tv_check_example);

        View vPhoto = findViewById(R.id.ua_self_photo);
        selfPhotoTitle = (TextView) vPhoto.findViewById(R.id.tv_title);
        selfPhotoHint = (TextView) vPhoto.findViewById(R.id.tv_hint);
        selfPhotoImage = (ImageView) vPhoto.findViewById(R.id.iv_upload);
        selfPhotoExample = (TextView) vPhoto.findViewById(R.id.tv_check_example);

        submitButton = (Button) findViewById(R.id.bt_submit);

        // initPaths must run first, because initViews builds File objects from videoPath and
        // photoPath, and new File(null) throws NullPointerException.
        initPaths();
        initViews();
    }

    private void initPaths() {
        // The base is the app-private files directory plus a diface subfolder. The absolute path
        // of the File that FileUtil returns becomes the prefix for both material paths.
        String filesDir = getFilesDir() + File.separator + "diface";
        filesDir = FileUtil.getOrCreateDir(filesDir).getAbsolutePath();
        videoPath = filesDir + File.separator + "idCardVideo.mp4";
        photoPath = filesDir + File.separator + "selfPhoto.jpg";

        // Prepares the shared example manager whose cached URLs openVideoExample and
        // openPhotoExample check before fetching.
        AppealExampleManager.getInstance().init(this);
    }

    private void initViews() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Params "2" mark an exit from the back arrow, while onBackPressed uses "1".
                // showExitDialog forwards them with event 26 only if the user confirms.
                HashMap<String, Object> params = DiFaceLogger.buildParams("2");
                showExitDialog(params);
            }
        });

        titleText.setText(getString(R.string.upload_title));

        idCardTitle.setText(getString(R.string.upload_id_card_title));
        idCardHint.setText(getString(R.string.upload_id_card_hint));
        // The initial state comes only from whether the file exists. For example, a video recorded
        // before the page was closed shows as complete at once.
        if ((new File(videoPath)).exists()) {
            updateVideoState(STATE_COMPLETE);
        } else {
            updateVideoState(STATE_NONE);
        }
        idCardExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideoExample();
            }
        });

        selfPhotoTitle.setText(getString(R.string.upload_self_photo_title));
        selfPhotoHint.setText(getString(R.string.upload_self_photo_hint));
        if ((new File(photoPath)).exists()) {
            updatePhotoState(STATE_COMPLETE);
        } else {
            updatePhotoState(STATE_NONE);
        }
        selfPhotoExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoExample();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAppeal();
            }
        });
    }

    /**
     * super is not called, so the back key never closes the page directly. It only opens the
     * confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        HashMap<String, Object> params = DiFaceLogger.buildParams("1");
        showExitDialog(params);
    }


    /**
     * The button labelled cancel just dismisses the dialog. The confirm button reports event 26
     * with the given exit type and finishes with USER_CANCEL, leaving any saved files on disk.
     */
    private void showExitDialog(final HashMap<String, Object> exitType) {
        new AlertDialogFragment.Builder(this)
                .setTitle("确定退出？")
                .setMessage("退出当前页面后，需要重新进行银行卡信息验证")
                .setPositiveButton("取消", new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View rootView) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButtonDefault()
                .setNegativeButton("确认退出", new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View rootView) {
                        dialog.dismiss();

                        EventTracker.getInstance().report("26", exitType, null);

                        finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
                    }
                })
                .create().show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so backing out of a child screen changes
        // nothing here. A RESULT_OK reply is expected to carry an Intent holding a DiFaceResult
        // under face_result_key, because both are dereferenced directly.
        if (resultCode == Activity.RESULT_OK) {
            DiFaceResult result = (DiFaceResult) data.getSerializableExtra("face_result_key");
            DiFaceResult.ResultCode resultCode2 = result.resultCode;
            // Any code from the capture screen other than USER_CANCEL marks the material complete
            // without checking the file. The thumbnail is then read from the path.
            if (requestCode == REQUEST_CODE_VIDEO) {
                if (resultCode2 == DiFaceResult.ResultCode.USER_CANCEL) {
                    ToastHelper.showInfo(this, "您已退出视频拍摄");
                } else {
                    updateVideoState(STATE_COMPLETE);
                }
            } else if (requestCode == REQUEST_CODE_PHOTO) {
                if (resultCode2 == DiFaceResult.ResultCode.USER_CANCEL) {
                    ToastHelper.showInfo(this, "您已退出照片拍摄");
                } else {
                    updatePhotoState(STATE_COMPLETE);
                }
            } else if (requestCode == REQUEST_CODE_VIDEO_DISPOSE) {
                // The dispose screens reset a material only when they return the matching delete
                // code. Any other code leaves the current state and file as they are.
                if (resultCode2 == DiFaceResult.ResultCode.APPEAL_VIDEO_DELETE) {
                    updateVideoState(STATE_NONE);
                }
            } else if (requestCode == REQUEST_CODE_PHOTO_DISPOSE) {
                if (resultCode2 == DiFaceResult.ResultCode.APPEAL_PHOTO_DELETE) {
                    updatePhotoState(STATE_NONE);
                }
            } else if (requestCode == REQUEST_CODE_VIDEO_EXAMPLE) {
                // An example screen can return a take code to go straight on to capture, skipping
                // the demo prompt.
                if (resultCode2 == DiFaceResult.ResultCode.APPEAL_VIDEO_TAKE) {
                    startVideoCapture();
                }
            } else if (requestCode == REQUEST_CODE_PHOTO_EXAMPLE) {
                if (resultCode2 == DiFaceResult.ResultCode.APPEAL_PHOTO_TAKE) {
                    startPhotoCapture();
                }
            } else if (requestCode == REQUEST_CODE_SUBMIT_RESULT) {
                // 申诉提交成功，返回结果
                finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.APPEAL_SUBMIT_SUCCESS));
            }
        }
    }

    /**
     * In the none state the slot shows the add icon, its image is cleared, and a tap runs the demo
     * prompt. In the complete state it shows a 100 by 80 dp video thumbnail with a play icon on
     * top and 20 dp vertical padding, and a tap opens the dispose screen.
     */
    private void updateVideoState(int state) {
        videoState = state;
        if (videoState == STATE_NONE) {
            idCardImage.setBackgroundResource(R.drawable.ic_upload_add);
            idCardImage.setImageBitmap(null);
            idCardImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVideoDemoAlert();
                }
            });
        } else {
            // Sizes are given in dp and converted to pixels for the current screen density before
            // the thumbnail is made.
            Bitmap b = BitmapHelper.getVideoThumbnail(videoPath, DensityUtil.dip2px(this, 100),
                    DensityUtil.dip2px(this, 80), 1);
            idCardImage.setBackgroundDrawable(new BitmapDrawable(b));
            idCardImage.setImageResource(R.drawable.ic_video_play_1);
            idCardImage.setPadding(0, DensityUtil.dip2px(this, 20),
                    0, DensityUtil.dip2px(this, 20));
            idCardImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVideoDispose();
                }
            });
        }

        updateSubmitState();
    }

    /**
     * Works like updateVideoState, but the none branch only sets the add background. The complete
     * branch decodes the whole photo file and scales it to 100 by 80 dp for the slot background.
     */
    private void updatePhotoState(int state) {
        photoState = state;
        if (photoState == STATE_NONE) {
            selfPhotoImage.setBackgroundResource(R.drawable.ic_upload_add);
            selfPhotoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPhotoDemoAlert();
                }
            });
        } else {
            Bitmap b = BitmapHelper.scaleBitmap(BitmapFactory.decodeFile(photoPath), DensityUtil.dip2px(this, 100),
                    DensityUtil.dip2px(this, 80));

            selfPhotoImage.setBackgroundDrawable(new BitmapDrawable(b));
            selfPhotoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPhotoDispose();
                }
            });
        }
        updateSubmitState();
    }

    /**
     * Both update methods call this last, so the button always reflects the latest pair of states.
     * One missing material keeps it disabled.
     */
    private void updateSubmitState() {
        if (videoState == STATE_COMPLETE && photoState == STATE_COMPLETE) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    private void showVideoDemoAlert() {
        // The flag defaults to false. Once it has been stored as true, tapping the empty slot goes
        // straight to capture with no prompt.
        Boolean isShow = (Boolean) SPUtils.get(this, "isVideoDemoAlertShow", false);
        if (isShow) {
            startVideoCapture();
            return;
        }

        new AlertDialogFragment.Builder(this)
                .setTitle("是否查看示例")
                .setMessage("录制前您可先观看演示视频，以便更高效地完成录制。")
                .setPositiveButton("观看演示", new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View rootView) {
                        dialog.dismiss();
                        openVideoExample();
                    }
                })
                .setPositiveButtonDefault()
                .setNegativeButton("跳过", new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View rootView) {
                        dialog.dismiss();
                        startVideoCapture();
                    }
                })
                .create().show(getSupportFragmentManager(), "");

        // The flag is stored as soon as the prompt is shown, whatever the user then picks, so
        // later taps skip the prompt.
        SPUtils.put(this, "isVideoDemoAlertShow", true);
    }

    /**
     * The capture screen receives the target path. Its reply under REQUEST_CODE_VIDEO decides
     * whether the state becomes complete.
     */
    private void startVideoCapture() {
        Intent intent = new Intent(this, DiFaceVideoActivity.class);
        intent.putExtra("videoPath", videoPath);
        startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }

    private void openVideoExample() {
        // If a teaching-video URL is already cached, the example opens at once. Otherwise the URLs
        // are fetched behind the loading dialog, and the example opens only if the fetch succeeds;
        // if it fails, an error toast is shown.
        if (!TextUtils.isEmpty(AppealExampleManager.getInstance().getTeachVideoUrl())) {
            startActivityForResult(new Intent(this, DiFaceVideoExampleActivity.class),
                    REQUEST_CODE_VIDEO_EXAMPLE);
        } else {
            loadingDialog.show(getSupportFragmentManager(), "");
            AppealExampleManager.getInstance().fetchDemoUrls(
                    new AppealExampleManager.IFetchUrlListener() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            // The dialog is dismissed first on both outcomes, so it never stays
                            // over the example screen or the error toast.
                            loadingDialog.dismiss();
                            if (isSuccess) {
                                Intent intent = new Intent(DiFaceAppealUploadActivity.this,
                                        DiFaceVideoExampleActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_VIDEO_EXAMPLE);
                            } else {
                                ToastHelper.showError(DiFaceAppealUploadActivity.this,
                                        "无法获取演示视频，请稍后重试");
                            }
                        }
                    });
        }
    }

    private void showPhotoDemoAlert() {
        Boolean isShow = (Boolean) SPUtils.get(this, "isPhotoDemoAlertShow", false);
        if (isShow) {
            startPhotoCapture();
            return;
        }

        new AlertDialogFragment.Builder(this)
                .setTitle("是否查看示例")
                .setMessage("拍摄前您可先观看演示照片，以便更高效地完成拍摄。")
                .setPositiveButton("观看演示", new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View rootView) {
                        dialog.dismiss();
                        openPhotoExample();
                    }
                })
                .setPositiveButtonDefault()
                .setNegativeButton("跳过", new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View rootView) {
                        dialog.dismiss();
                        startPhotoCapture();
                    }
                }).create().show(getSupportFragmentManager(), "");

        SPUtils.put(this, "isPhotoDemoAlertShow", true);
    }

    private void startPhotoCapture() {
        Intent intent = new Intent(this, DiFacePhotographActivity.class);
        intent.putExtra("photoPath", photoPath);
        startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }

    /**
     * Same flow as openVideoExample, but it is gated on the demo photo URL and opens the photo
     * example screen.
     */
    private void openPhotoExample() {
        if (!TextUtils.isEmpty(AppealExampleManager.getInstance().getDemoPhotoUrl())) {
            startActivityForResult(new Intent(this, DiFacePhotoExampleActivity.class),
                    REQUEST_CODE_PHOTO_EXAMPLE);
        } else {
            loadingDialog.show(getSupportFragmentManager(), "");
            AppealExampleManager.getInstance().fetchDemoUrls(
                    new AppealExampleManager.IFetchUrlListener() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            loadingDialog.dismiss();
                            if (isSuccess) {
                                Intent intent = new Intent(DiFaceAppealUploadActivity.this, DiFacePhotoExampleActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_PHOTO_EXAMPLE);
                            } else {
                                ToastHelper.showError(DiFaceAppealUploadActivity.this,
                                        "无法获取示例照片，请稍后重试");
                            }
                        }
                    });
        }
    }

    /**
     * The dispose screen gets the same path the capture wrote to. It replies APPEAL_VIDEO_DELETE
     * when the user removes the video.
     */
    private void openVideoDispose() {
        Intent intent = new Intent(this, DiFaceVideoDisposeActivity.class);
        intent.putExtra("videoPath", videoPath);
        startActivityForResult(intent, REQUEST_CODE_VIDEO_DISPOSE);
    }

    private void openPhotoDispose() {
        Intent intent = new Intent(this, DiFacePhotoDisposeActivity.class);
        intent.putExtra("photoPath", photoPath);
        startActivityForResult(intent, REQUEST_CODE_PHOTO_DISPOSE);
    }

    private void submitAppeal() {
        // Token and appealId are read from the launching intent at each submit and passed on
        // unchanged, even if absent.
        String token = getIntent().getStringExtra("token");
        String appealId = getIntent().getStringExtra("appealId");
        DebugLog.log("submit appealId: " + appealId);

        // keys and files are parallel lists: keys[i] names the upload field for files[i]. Here
        // index 0 pairs bareHeadPhoto with selfPhoto.jpg, and index 1 pairs video with
        // idCardVideo.mp4.
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<File> files = new ArrayList<>();
        keys.add("bareHeadPhoto");
        files.add(new File(photoPath));
        keys.add("video");
        files.add(new File(videoPath));

        EventTracker.getInstance().report("27");

        // The dialog stays up until onSuccess or onFailed dismisses it, which blocks repeated taps
        // during the upload.
        loadingDialog.show(getSupportFragmentManager(), "");

        SubmitModel model = new SubmitModel(this);
        model.submitMaterial(token, appealId, keys, files, new AbsHttpCallback<SubmitResult>() {
            @Override
            protected void onSuccess(SubmitResult response) {
                loadingDialog.dismiss();

                // A transport success still needs a business code of 100000. Any other code goes
                // to onFailed with the server's message, so server-side refusals and network
                // failures share the same reporting and toast.
                int code = response.data.code;
                String message = response.data.message;
                if (code == 100000) {
                    DebugLog.log("submit success");

                    EventTracker.getInstance().report("28",
                            DiFaceLogger.buildParams(), null);

                    Intent intent = new Intent(DiFaceAppealUploadActivity.this,
                            DiFaceAppealResultActivity.class);
                    intent.putExtra("appealResult", 1);
                    // When the result screen replies RESULT_OK, onActivityResult finishes this
                    // page with APPEAL_SUBMIT_SUCCESS.
                    startActivityForResult(intent, REQUEST_CODE_SUBMIT_RESULT);
                } else {
                    onFailed(code, message); // 服务端返回操作失败
                }
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                // Reached directly on request failure or from onSuccess on a non-success code. The
                // materials and states stay as they are, so submit remains enabled for another
                // attempt.
                DebugLog.log("submit failed: " + errorCode + ", " + errorMessage);

                EventTracker.getInstance().report("28",
                        DiFaceLogger.buildParams(errorCode, errorMessage), null);

                loadingDialog.dismiss();
                ToastHelper.showError(DiFaceAppealUploadActivity.this, errorMessage);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // getDialog() is null when the fragment was never shown, so the dialog is dismissed only
        // when it exists and is visible. This stops a loading dialog from outliving the destroyed
        // activity.
        if (loadingDialog != null && loadingDialog.getDialog() != null
                && loadingDialog.getDialog().isShowing()) {
            loadingDialog.dismiss();
        }
    }

}

/*
 * Runs the camera screen where the user takes a face photo for an appeal. The photo is saved to
 * the "photoPath" extra and opened on a confirm screen for review. onCreate wires the views and
 * builds a DiFaceCameraManager from display rotation and screen metrics. onResume opens the camera
 * and re-adds the preview view, and onPause releases the camera and removes it; the preview itself
 * starts once the TextureView reports its surface. A shutter press hands the picture bytes to a
 * new thread, which orients, compresses and writes them, then posts back to the main thread to
 * start DiFacePhotographConfirmActivity for a result. A confirmed photo ends this screen with a
 * photo-confirmed code, and a rejected one shows a retake prompt.
 */
package com.didichuxing.diface.biz.appeal.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.didi.hotpatch.Hack;
import com.didi.sdk.util.MainThreadHelper;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.diface.R;
import com.didichuxing.diface.core.DiFaceCameraManager;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.EventTracker;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;
import com.didichuxing.diface.utils.BitmapHelper;
import com.didichuxing.diface.utils.DebugLog;
import com.didichuxing.diface.utils.DensityUtil;
import com.didichuxing.diface.utils.logger.DiFaceLogger;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 用户在申诉时拍摄人脸照片的界面
 */
public class DiFacePhotographActivity extends DiFaceBaseActivity {

    private RelativeLayout toolbar;
    private ImageView backButton;
    private ImageView switchButton;
    private RelativeLayout rootLayout;
    private TextureView previewView;
    private ImageView takePhotoButton;

    private DiFaceCameraManager cameraManager;
    /**
     * Destination file for the processed photo, read in initCamera and passed on to the confirm
     * screen, which deletes this same file when the user rejects it.
     */
    private String photoPath;

    /**
     * Last surface the TextureView made available; switchCamera reuses it, so it stays null until
     * onSurfaceTextureAvailable has run.
     */
    private SurfaceTexture surfaceTexture;

    public DiFacePhotographActivity() {
        // hotpatch hook, never executed
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is tracked with parameter "1" and the toolbar back button with "2", so one
        // event id tells the two exits apart.
        EventTracker.getInstance().track("38", DiFaceLogger.buildParams("1"), null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diface_photograph_layout);
        EventTracker.getInstance().track("37");

        toolbar = (RelativeLayout) findViewById(R.id.tb);
        backButton = (ImageView) findViewById(R.id.iv_left);
        switchButton = (ImageView) findViewById(R.id.iv_right);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        previewView = (TextureView) findViewById(R.id.txv);
        takePhotoButton = (ImageView) findViewById(R.id.iv_take_photo);

        setupViews();
        // cameraManager is created after the listeners are registered, but those listeners only
        // fire later, from user taps or the surface callback.
        initCamera();
    }

    private void setupViews() {
        toolbar.setBackgroundColor(Color.parseColor("#55000000"));
        switchButton.setImageResource(R.drawable.ic_switch_camera);
        backButton.setImageResource(R.drawable.ic_back_arrow_white);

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
                // Tracked before finishing, so the event is recorded even though this path skips
                // onBackPressed.
                EventTracker.getInstance().track("38", DiFaceLogger.buildParams("2"), null);
                finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
            }
        });

        switchButton.setOnClickListener(new View.OnClickListener() {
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
                cameraManager.switchCamera(surfaceTexture);
            }
        });

        previewView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                surfaceTexture = surface;
                // Preview starts here rather than in onResume because the surface texture is only
                // usable once this callback fires; the surface is also kept for later camera
                // switches.
                cameraManager.startPreview(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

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
                // The shutter press is tracked before capture, whether or not the capture and save
                // later succeed.
                EventTracker.getInstance().track("39");
                takePhoto();
            }
        });
    }

    private void initCamera() {
        // Built once per activity instance from the current display rotation, screen width, screen
        // height and status bar height; each onResume reopens the camera through this same
        // manager.
        cameraManager = new DiFaceCameraManager(
                DensityUtil.getDisplayRotation(getWindow()),
                DensityUtil.getScreenWidth(this),
                DensityUtil.getScreenHeight(this),
                DensityUtil.getStatusBarHeight(this));
        // Read next to the camera setup; processPhoto and openConfirmPage both depend on this
        // value.
        this.photoPath = getIntent().getStringExtra("photoPath");
    }

    private void takePhoto() {
        cameraManager.takePicture(new Camera.PictureCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onPictureTaken(final byte[] data, Camera camera) {
                // A new thread per capture does the decode, rotation and file write, so that work
                // stays off the thread the picture callback runs on.
                new Thread(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e) {
                            }
                        }
                    }

                    @Override
                    public void run() {
                        processPhoto(data);
                    }
                }).start();
            }
        });
    }

    private void processPhoto(final byte[] data) {
        try {
            // Any failure from here on, including a null bitmap from bytes that cannot be decoded,
            // is caught below and only logged, so no confirm page opens for that capture.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // Case example: a landscape frame from the back camera is rotated 90 degrees and one
            // from the front camera 270; a portrait frame is left as is for the back camera and
            // rotated 180 for the front camera.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                if (cameraManager.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    bitmap = BitmapHelper.rotateBitmap(270, bitmap);
                } else {
                    bitmap = BitmapHelper.rotateBitmap(90, bitmap);
                }
            } else if (cameraManager.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                bitmap = BitmapHelper.rotateBitmap(180, bitmap);

            }
            byte[] pictureData = BitmapHelper.compressBitmap(bitmap, 0, 100);

            File file = new File(photoPath);
            // Each capture overwrites the whole file at photoPath; the stream is closed right
            // after the write succeeds.
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(pictureData);
            outputStream.close();

            // Size is logged in whole kilobytes by integer division, so a 150,000-byte photo logs
            // as 146kb.
            DebugLog.info("dispose pic data success: " + pictureData.length / 1024 + "kb");

            // The hand-off to openConfirmPage is posted to the main handler, so it runs on the
            // main thread and only after the file is fully written.
            MainThreadHelper.getMainHandler().post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e1) {
                        }
                    }
                }

                @Override
                public void run() {
                    openConfirmPage();
                }
            });
        } catch (Exception e) {
            DebugLog.error("dispose pic data with exception: " + e.getMessage());
        }
    }

    private void openConfirmPage() {
        Intent intent = new Intent(this, DiFacePhotographConfirmActivity.class);
        intent.putExtra("photoPath", photoPath);
        // Request code 1 is the value onActivityResult checks; changing one requires changing the
        // other.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The camera is opened before the preview view is re-added, so it is ready when the
        // surface callback calls startPreview.
        cameraManager.openCamera();

        attachPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Teardown runs in the reverse order of onResume: release the camera, then remove its
        // preview view.
        cameraManager.releaseCamera();

        detachPreview();
    }

    /**
     * True from onPause until the next onResume; it keeps attachPreview from adding the view on
     * the first resume, when the view is still in the layout from setContentView.
     */
    boolean previewDetached = false;

    public void attachPreview() {
        if (previewDetached) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // Index 0 puts the preview back beneath all of the root layout's other children, so
            // the controls stay drawn on top.
            rootLayout.addView(previewView, 0, layoutParams);

            previewDetached = false;
        }
    }

    public void detachPreview() {

        // removeView leaves the layout unchanged when the view is not a child, so a second pause
        // without a resume does nothing extra.
        rootLayout.removeView(previewView);
        previewDetached = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request or result codes are ignored, which leaves this screen open for another
        // shot.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            DiFaceResult faceResult = (DiFaceResult) data.getSerializableExtra("face_result_key");
            // USER_CANCEL means the confirm screen rejected the photo and already deleted the
            // file, so the user stays here to retake; any other code is passed upward as a
            // confirmed photo.
            if (faceResult.resultCode == DiFaceResult.ResultCode.USER_CANCEL) {
                // user reject take again
                ToastHelper.showInfo(this, "请重新拍摄");
            } else {
                finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.APPEAL_PHOTO_CONFIRM));
            }
        }

    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

}

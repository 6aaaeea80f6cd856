/*
 * Records an appeal video from the camera preview and hands it to a confirmation screen. onCreate
 * binds the views, then builds a camera manager from the window rotation and screen metrics, and a
 * video manager at 640 by 480 whose output path comes from the "videoPath" extra. The preview
 * starts when the surface is created, and one button toggles recording, with a per-second timer
 * callback that opens confirmation when it reports zero. onResume opens the camera; onPause stops
 * any recording and releases it. The confirmation result either asks for a reshoot or finishes
 * with APPEAL_VIDEO_CONFIRM.
 */
package com.didichuxing.diface.biz.appeal.video;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.util.ToastHelper;
import com.didichuxing.diface.R;
import com.didichuxing.diface.core.DiFaceCameraManager;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.DiFaceVideoManager;
import com.didichuxing.diface.core.EventTracker;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;
import com.didichuxing.diface.utils.DensityUtil;
import com.didichuxing.diface.utils.FormatUtils;
import com.didichuxing.diface.utils.logger.DiFaceLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频认证
 */
public class DiFaceVideoActivity extends DiFaceBaseActivity {
    private ImageView leftButton,rightButton,takeVideoButton;
    private TextView timerText;
    private RelativeLayout toolbar,timerContainer;
    private SurfaceView surfaceView;
    /**
     * Set only in surfaceCreated; switchCamera and startRecording both reuse it.
     */
    private SurfaceHolder surfaceHolder;
    private DiFaceVideoManager videoManager;
    private DiFaceCameraManager cameraManager;
    /**
     * Read from the "videoPath" intent extra; the recorder writes to this path and the same path
     * is handed to the confirmation screen.
     */
    private String videoPath;

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * 返回键埋点
     */
    @Override
    public void onBackPressed() {
        EventTracker.getInstance().trackEventWithParams("32", DiFaceLogger.createEventParams("1"),null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diface_video_layout);

        EventTracker.getInstance().trackEvent("31");

        toolbar = (RelativeLayout) findViewById(R.id.tb);
        leftButton = (ImageView) findViewById(R.id.iv_left);
        rightButton = (ImageView) findViewById(R.id.iv_right);
        timerContainer = (RelativeLayout) findViewById(R.id.rl_timer_container);
        timerText = (TextView) findViewById(R.id.tv_timer);
        surfaceView = (SurfaceView) findViewById(R.id.sv);
        takeVideoButton = (ImageView) findViewById(R.id.iv_take_video);

        // initViews only registers listeners. surfaceCreated and onResume use cameraManager later,
        // after initCameraManager has set it in this method.
        initViews();
        initCameraManager();
        initVideoManager();
    }

    private void initViews() {
        toolbar.setBackgroundColor(Color.parseColor("#55000000"));
        rightButton.setImageResource(R.drawable.ic_switch_camera);
        leftButton.setImageResource(R.drawable.ic_back_arrow_white);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventTracker.getInstance().trackEventWithParams("32", DiFaceLogger.createEventParams("2"),null);
                // The toolbar back button exits with USER_CANCEL and is tracked with a different
                // event param than the system back key.
                DiFaceVideoActivity.this.finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches using the holder saved in surfaceCreated, the same one that
                // startPreview received.
                cameraManager.switchCamera(surfaceHolder);
            }
        });

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                // The preview starts here, each time the surface is created, because it needs a
                // holder; onResume only opens the camera.
                cameraManager.startPreview(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); //设置surface对象，不维护自己的缓冲区

        takeVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRecording();
            }
        });
    }

    private void initCameraManager() {
        cameraManager = new DiFaceCameraManager(DensityUtil.getWindowRotation(getWindow()), DensityUtil.getScreenDensity(this), DensityUtil.getScreenWidth(this), DensityUtil.getScreenHeight(this));
    }

    private void initVideoManager() {
        videoManager = new DiFaceVideoManager();
        videoManager.setVideoSize(640, 480);
        videoPath = getIntent().getStringExtra("videoPath");
    }

    private void toggleRecording() {
        // One button both starts and stops. While recording, it stops and opens confirmation;
        // otherwise it starts recording with the current camera and surface.
        if (videoManager.isRecording()) {
            // 打点
            EventTracker.getInstance().trackEvent("34");

            videoManager.stopRecording();

            goToConfirm();
        } else {
            // 打点
            EventTracker.getInstance().trackEvent("33");

            // The 15 passed here matches the 00:15 shown by showRecordingUi. Each tick writes the
            // seconds, so 9 shows as 00:09, and a tick of 0 opens confirmation from the callback
            // instead of through the button.
            videoManager.startRecording(cameraManager.getCamera(), cameraManager.getCameraId(), surfaceHolder.getSurface(), videoPath, 15, new DiFaceVideoManager.ITimerCallback() {
                @Override
                public void onTick(int second) {
                    if (second != 0) {
                        timerText.setText("00:" + FormatUtils.toTwoDigits(second));
                    } else {
                        goToConfirm();
                    }
                }
            });
            showRecordingUi();
        }
    }

    private void goToConfirm() {

        // The button, timer and toolbar return to their idle look 500 ms later on the UI thread,
        // after the confirmation screen has been launched.
        takeVideoButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                takeVideoButton.setBackgroundResource(R.drawable.ic_take_video_start);
                timerContainer.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
            }
        }, 500);

        Intent intent = new Intent(DiFaceVideoActivity.this, DiFaceVideoConfirmActivity.class);
        intent.putExtra("videoPath", videoPath);
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(intent,1);

    }

    private void showRecordingUi() {
        takeVideoButton.setBackgroundResource(R.drawable.ic_take_video_stop);
        timerContainer.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
        timerText.setText("00:"+FormatUtils.toTwoDigits(15));
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager.openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen mid-recording stops the recording and resets the UI at once, without
        // opening confirmation. The camera is then released, and onResume reopens it.
        if (videoManager.isRecording()) {
            videoManager.stopRecording();
            takeVideoButton.setBackgroundResource(R.drawable.ic_take_video_start);
            timerContainer.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        }
        cameraManager.releaseCamera();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1 is handled. USER_CANCEL from confirmation means
        // reshoot and keeps this screen open; any other code finishes with APPEAL_VIDEO_CONFIRM.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if(((DiFaceResult)data.getSerializableExtra("face_result_key")).resultCode== DiFaceResult.ResultCode.USER_CANCEL){
                //重拍
                ToastHelper.showShortInfo(this, "请重新拍摄");
            }else{
                //提交
                Map<String, Object> params = new HashMap<>();

                DiFaceResult diFaceResult = new DiFaceResult(DiFaceResult.ResultCode.APPEAL_VIDEO_CONFIRM);
                finishWithResult(diFaceResult);
            }
        }
    }

}

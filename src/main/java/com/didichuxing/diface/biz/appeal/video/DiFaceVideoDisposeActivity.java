/*
 * Plays back a recorded appeal video and lets the user leave or delete it. The "videoPath" extra
 * is read in initViews; playback starts once the surface exists and stops in onPause. The trash
 * button stops playback and shows a confirm dialog. Choosing delete removes the file and finishes
 * with APPEAL_VIDEO_DELETE, while cancel restarts playback on the saved holder. The back button
 * finishes with USER_CANCEL.
 */
package com.didichuxing.diface.biz.appeal.video;

import android.graphics.Color;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.diface.R;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.DiFaceVideoManager;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;

import java.io.File;

/**
 * 视频处理
 */
public class DiFaceVideoDisposeActivity extends DiFaceBaseActivity {
    private ImageView leftButton, rightButton;
    private RelativeLayout toolbar;
    private SurfaceView surfaceView;
    /**
     * Saved in surfaceCreated so the dialog's cancel button can restart playback on the same
     * surface.
     */
    private SurfaceHolder surfaceHolder;
    private DiFaceVideoManager videoManager;
    private String videoPath;

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diface_video_dispose_layout);

        toolbar = (RelativeLayout) findViewById(R.id.tb);
        leftButton = (ImageView) findViewById(R.id.iv_left);
        rightButton = (ImageView) findViewById(R.id.iv_right);
        surfaceView = (SurfaceView) findViewById(R.id.sv);

        // initVideoManager runs after initViews, but videoManager is first used in surfaceCreated,
        // which fires after onCreate returns.
        initViews();
        initVideoManager();
    }

    private void initViews() {
        videoPath = getIntent().getStringExtra("videoPath");

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;

                // Playback begins only once the surface exists, using the path read at the top of
                // initViews.
                videoManager.startPlay(videoPath, holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });

        toolbar.setBackgroundColor(Color.parseColor("#55000000"));
        rightButton.setImageResource(R.drawable.ic_trash_can);
        leftButton.setImageResource(R.drawable.ic_back_arrow_white);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiFaceVideoDisposeActivity.this.finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }

    private void initVideoManager() {
        videoManager = new DiFaceVideoManager();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped whenever the activity leaves the foreground.
        videoManager.stopPlay();
    }

    private void showDeleteDialog() {
        // Playback stays stopped while the dialog is up; cancel calls startPlay again with the
        // saved holder.
        videoManager.stopPlay();
        // The dialog is not cancelable, so the user leaves it through either delete or cancel.
        new AlertDialogFragment.Builder(this)
                .setTitle("要删除这段视频吗？")
                .setCancelable(false)
                .setPositiveButton("删除", new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View v) {
                        //点击删除
                        dialog.dismiss();
                        //删除视频，返回
                        new File(videoPath).delete();

                        // Finishes with APPEAL_VIDEO_DELETE so the caller learns the recorded file
                        // was removed.
                        DiFaceVideoDisposeActivity.this.finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.APPEAL_VIDEO_DELETE));

                    }
                }).setPositiveButtonDefault().setNegativeButton("取消", new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(AlertDialogFragment dialog, View v) {
                //点击取消
                dialog.dismiss();
                //继续播放
                videoManager.startPlay(videoPath, surfaceHolder);
            }
        }).create().show(getSupportFragmentManager(), "");

    }
}

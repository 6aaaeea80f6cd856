package com.didichuxing.diface.biz.appeal.video;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.didichuxing.diface.R;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.DiFaceVideoManager;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;

/**
 * Plays the video just recorded: the rider keeps it, or leaves to record it again.
 */
public class DiFaceVideoConfirmActivity extends DiFaceBaseActivity {

    private final DiFaceVideoManager videoManager = new DiFaceVideoManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diface_video_confirm_layout);
        final String videoPath = getIntent().getStringExtra("videoPath");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
            }
        });
        findViewById(R.id.iv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.APPEAL_VIDEO_CONFIRM));
            }
        });
        ((SurfaceView) findViewById(R.id.sv)).getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                videoManager.startPlay(videoPath, holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                videoManager.stopPlay();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoManager.stopPlay();
    }
}

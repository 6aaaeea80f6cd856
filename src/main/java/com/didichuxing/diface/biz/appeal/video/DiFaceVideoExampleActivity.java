package com.didichuxing.diface.biz.appeal.video;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.appeal.upload.AppealExampleManager2;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.DiFaceVideoManager;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;

/**
 * Plays the example of the ID card video; its button asks the upload page to record one.
 */
public class DiFaceVideoExampleActivity extends DiFaceBaseActivity {

    private final DiFaceVideoManager videoManager = new DiFaceVideoManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diface_video_example_layout);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.video_example_title));
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
            }
        });
        findViewById(R.id.iv_take_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.APPEAL_VIDEO_TAKE));
            }
        });
        ((SurfaceView) findViewById(R.id.sv)).getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                videoManager.startPlay(AppealExampleManager2.getInstance().getTeachVideoUrl(), holder);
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

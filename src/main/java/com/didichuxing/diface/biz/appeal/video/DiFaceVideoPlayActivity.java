package com.didichuxing.diface.biz.appeal.video;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.didichuxing.diface.R;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.DiFaceVideoManager;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;

/**
 * A page that plays one video on its surface while the surface is up, and that its buttons close
 * with a result.
 */
abstract class DiFaceVideoPlayActivity extends DiFaceBaseActivity {

    /**
     * One player for each page, used by both surface callbacks and onDestroy.
     */
    private final DiFaceVideoManager videoManager = new DiFaceVideoManager();

    /** The video to play, asked for when the surface comes up. */
    abstract String getVideoPath();

    /**
     * viewId must be in the current layout, or findViewById returns null and this line throws.
     */
    void finishOnClick(int viewId, final DiFaceResult.ResultCode resultCode) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(new DiFaceResult(resultCode));
            }
        });
    }

    /**
     * Playback starts each time the surface is created, so a page that comes back plays
     * getVideoPath again from the start.
     */
    void playOnSurface() {
        ((SurfaceView) findViewById(R.id.sv)).getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                videoManager.startPlay(getVideoPath(), holder);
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
        // stopPlay can be reached from here and from surfaceDestroyed.
        videoManager.stopPlay();
    }
}

/*
 * Plays the example video whose address the appeal example manager holds, on the shared play page.
 * The back button ends the page with a user cancel and the take button with the take-video result,
 * both handed to the caller.
 */
package com.didichuxing.diface.biz.appeal.video;

import android.os.Bundle;
import android.widget.TextView;

import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.appeal.upload.AppealExampleManager;
import com.didichuxing.diface.core.DiFaceResult;

/**
 * Plays the example of the ID card video; its button asks the upload page to record one.
 */
public class DiFaceVideoExampleActivity extends DiFaceVideoPlayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because finishOnClick and playOnSurface look up its views.
        setContentView(R.layout.activity_diface_video_example_layout);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.video_example_title));
        finishOnClick(R.id.iv_left, DiFaceResult.ResultCode.USER_CANCEL);
        finishOnClick(R.id.iv_take_video, DiFaceResult.ResultCode.APPEAL_VIDEO_TAKE);
        playOnSurface();
    }

    @Override
    String getVideoPath() {
        return AppealExampleManager.getInstance().getTeachVideoUrl();
    }
}

package com.didichuxing.diface.biz.appeal.video;

import android.os.Bundle;

import com.didichuxing.diface.R;
import com.didichuxing.diface.core.DiFaceResult;

/**
 * Plays the video just recorded: the rider keeps it, or leaves to record it again.
 */
public class DiFaceVideoConfirmActivity extends DiFaceVideoPlayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before finishOnClick and playOnSurface, which look up views in
        // it.
        setContentView(R.layout.activity_diface_video_confirm_layout);
        finishOnClick(R.id.iv_back, DiFaceResult.ResultCode.USER_CANCEL);
        finishOnClick(R.id.iv_confirm, DiFaceResult.ResultCode.APPEAL_VIDEO_CONFIRM);
        playOnSurface();
    }

    @Override
    String getVideoPath() {
        // Null when the starter gave no "videoPath"; the value is passed to startPlay as it is.
        return getIntent().getStringExtra("videoPath");
    }
}

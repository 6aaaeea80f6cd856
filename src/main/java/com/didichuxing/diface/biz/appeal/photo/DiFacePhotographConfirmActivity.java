/*
 * Shows the just-captured photo from the "photoPath" extra and lets the user keep or reject it.
 * Confirm finishes with a photo-confirmed result and leaves the file in place. The toolbar back
 * button and the system back key both delete the file. The back button then finishes with a
 * user-cancel result, and the back key finishes through the default back handling. Each action is
 * tracked before it runs.
 */
package com.didichuxing.diface.biz.appeal.photo;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.didi.hotpatch.Hack;
import com.didichuxing.diface.R;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.EventTracker;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;

import java.io.File;

public class DiFacePhotographConfirmActivity extends DiFaceBaseActivity {

    private ImageView photoView;
    private ImageView backButton;
    private ImageView confirmButton;
    /**
     * Set in setupViews; both delete paths use it, so it is read before either button or the back
     * key can act.
     */
    private String photoPath;

    public DiFacePhotographConfirmActivity() {
        // hotpatch hook, never executed
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_diface_photograph_confirm_layout);

        photoView = (ImageView) findViewById(R.id.iv);
        backButton = (ImageView) findViewById(R.id.iv_back);
        confirmButton = (ImageView) findViewById(R.id.iv_confirm);

        setupViews();
    }

    private void setupViews() {
        photoPath = getIntent().getStringExtra("photoPath");
        // The bitmap is set as the view's background rather than its image, so it is stretched to
        // the view's bounds.
        photoView.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(photoPath)));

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
                EventTracker.getInstance().track("40");
                // The file is removed before finishing, so the capture screen that receives
                // USER_CANCEL only has to prompt for a retake.
                new File(photoPath).delete();
                finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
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
                EventTracker.getInstance().track("41");
                // The file is kept, and the capture screen passes APPEAL_PHOTO_CONFIRM upward in
                // turn.
                finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.APPEAL_PHOTO_CONFIRM));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same event id and delete as the back button, but finishing comes from
        // super.onBackPressed instead of finishWithResult, so no DiFaceResult is attached.
        EventTracker.getInstance().track("40");
        new File(photoPath).delete();
        super.onBackPressed();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

}

/*
 * Shows a saved photo full screen and lets the user go back or delete it. The photo's file path
 * comes from the "photoPath" intent extra. onCreate binds the toolbar and image views, then
 * setupViews decodes the file and wires the two toolbar buttons. Back finishes with a user-cancel
 * result. The trash button opens a confirmation dialog the user must answer: its positive button
 * removes the file and finishes with a photo-deleted result, and its negative button only closes
 * the dialog.
 */
package com.didichuxing.diface.biz.appeal.photo;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.didi.hotpatch.Hack;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.diface.R;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;

import java.io.File;

public class DiFacePhotoDisposeActivity extends DiFaceBaseActivity {

    private RelativeLayout toolbar;
    private ImageView backButton;
    private ImageView deleteButton;
    private ImageView photoView;
    /**
     * Read from the intent in setupViews; the delete handler reuses it, so it is set before the
     * trash button can open the dialog.
     */
    private String photoPath;

    public DiFacePhotoDisposeActivity() {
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

        setContentView(R.layout.activity_diface_photograph_dispose_layout);

        toolbar = (RelativeLayout) findViewById(R.id.tb);
        // These two icons are looked up through the fully qualified R class, which is the same
        // class as the imported R.
        backButton = (ImageView) findViewById(com.didichuxing.diface.R.id.iv_left);
        deleteButton = (ImageView) findViewById(com.didichuxing.diface.R.id.iv_right);
        photoView = (ImageView) findViewById(R.id.iv);

        // setupViews dereferences every view field, so it must run after all the findViewById
        // calls above.
        setupViews();

    }

    private void setupViews() {
        photoPath = getIntent().getStringExtra("photoPath");
        // decodeFile returns null when the file cannot be read or decoded, and a null bitmap
        // leaves the ImageView empty rather than failing.
        photoView.setImageBitmap(BitmapFactory.decodeFile(photoPath));

        // ARGB with alpha 0x55 gives a semi-transparent black bar, so the photo stays visible
        // behind the toolbar.
        toolbar.setBackgroundColor(Color.parseColor("#55000000"));
        deleteButton.setImageResource(R.drawable.ic_trash_can);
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
                // Leaving through this button keeps the file on disk; only the dialog's positive
                // button removes it.
                finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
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
                showDeleteDialog();
            }
        });
    }

    private void showDeleteDialog() {

        // setCancelable(false) means the dialog closes only through one of its two buttons, not by
        // touching outside or pressing back.
        new AlertDialogFragment.Builder(this)
                .setTitle("要删除这张照片吗?")
                .setCancelable(false)
                .setPositiveButton("删除", new AlertDialogFragment.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e) {
                            }
                        }
                    }

                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        // File.delete returns false rather than throwing when the file is already
                        // gone, and that result is ignored, so the deleted result is sent either
                        // way.
                        dialog.dismiss();
                        new File(photoPath).delete();
                        finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.APPEAL_PHOTO_DELETE));
                    }
                })
                .setPositiveButtonDefault()
                .setNegativeButton("取消", new AlertDialogFragment.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e) {
                            }
                        }
                    }

                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        dialog.dismiss();
                    }
                })
                .create().show(getSupportFragmentManager(), "");

    }

    @Override
    protected boolean isFullScreen() {
        // Reports full-screen mode to DiFaceBaseActivity, like the other photo screens in this
        // package.
        return true;
    }

}

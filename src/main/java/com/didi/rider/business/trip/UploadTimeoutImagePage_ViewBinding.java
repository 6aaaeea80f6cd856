/*
 * Butter Knife binding for UploadTimeoutImagePage. The constructor looks up three required views
 * by id. It stores the preview and submit views into the page's fields and routes clicks on all
 * three, through debouncing listeners, to onImageButtonClick, submit and onBackButtonClick. unbind
 * clears the page's fields and each listener. It returns early once target has been cleared, so a
 * second call does nothing.
 */
package com.didi.rider.business.trip;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.rider.R;

public class UploadTimeoutImagePage_ViewBinding<T extends UploadTimeoutImagePage> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listeners after the page's own fields are cleared.
     */
    private View imagePreviewView;
    private View submitView;
    private View backView;

    public UploadTimeoutImagePage_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout; the message names the
        // field and method that depend on it.
        view = Utils.findRequiredView(source, R.id.rider_page_upload_timeout_image_preview, "field 'mImagePreview' and method 'onImageButtonClick'");
        target.mImagePreview = Utils.castView(view, R.id.rider_page_upload_timeout_image_preview, "field 'mImagePreview'", ImageButton.class);
        imagePreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onImageButtonClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.rider_page_upload_timeout_image_btn_submit, "field 'mSubmitButton' and method 'submit'");
        target.mSubmitButton = Utils.castView(view, R.id.rider_page_upload_timeout_image_btn_submit, "field 'mSubmitButton'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.submit(clickedView);
            }
        });

        // The back icon gets only a click handler; the page has no field for it.
        view = Utils.findRequiredView(source, R.id.rider_page_upload_timeout_icon_back, "method 'onBackButtonClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackButtonClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled below, so this guard makes a repeated unbind a no-op.
        if (target == null) {
            return;
        }
        target.mImagePreview = null;
        target.mSubmitButton = null;
        this.target = null;
        // Listeners are removed so the views no longer hold the page through the anonymous
        // classes.
        imagePreviewView.setOnClickListener(null);
        imagePreviewView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

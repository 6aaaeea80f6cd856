/*
 * Binds UserProfileView's layout fields to views found in a source view by resource id, and clears
 * them on unbind. The constructor assigns each of the nine fields; unbind nulls them and the
 * target so the view objects are no longer held once the binding ends.
 */
package com.didi.rider.component.userprofile;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;

public class UserProfileView_ViewBinding<T extends UserProfileView> implements Unbinder {
    /**
     * Null after unbind, which makes any later unbind call return immediately.
     */
    protected T target;

    public UserProfileView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife throws when the id is missing or the view has the
        // wrong type, and the quoted field name appears in that error message.
        target.mRootConstraintLayout = Utils.findRequiredViewAsType(source, R.id.rider_page_main_navigation_header_view,
                "field 'mRootConstraintLayout'", ConstraintLayout.class);
        target.mUserPortraitImageView = Utils.findRequiredViewAsType(source, R.id.rider_main_navigation_user_portrait,
                "field 'mUserPortraitImageView'", ImageView.class);
        target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.rider_main_navigation_user_name,
                "field 'mUserNameTextView'", TextView.class);
        target.mUserPhoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.rider_main_navigation_user_phone_number,
                "field 'mUserPhoneNumberTextView'", TextView.class);
        target.mLevelLayout = Utils.findRequiredViewAsType(source, R.id.rider_main_level_layout,
                "field 'mLevelLayout'", LinearLayout.class);
        target.mLevelImageView = Utils.findRequiredViewAsType(source, R.id.rider_main_level_left_imageView_left,
                "field 'mLevelImageView'", ImageView.class);
        target.mLevelTypeTextView = Utils.findRequiredViewAsType(source, R.id.rider_main_level_type_textView,
                "field 'mLevelTypeTextView'", TextView.class);
        target.mLevelCategoryTextView = Utils.findRequiredViewAsType(source, R.id.rider_main_level_category_textView,
                "field 'mLevelCategoryTextView'", TextView.class);
        // The divider is kept as a plain View, so no type check is made.
        target.mLine = Utils.findRequiredView(source, R.id.rider_main_level_line, "field 'mLine'");
        // never runs; only references Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and returns without touching the fields.
        if (target == null) {
            return;
        }
        target.mRootConstraintLayout = null;
        target.mUserPortraitImageView = null;
        target.mUserNameTextView = null;
        target.mUserPhoneNumberTextView = null;
        target.mLevelLayout = null;
        target.mLevelImageView = null;
        target.mLevelTypeTextView = null;
        target.mLevelCategoryTextView = null;
        target.mLine = null;
        // Clearing target last is what lets the early return detect a completed unbind.
        target = null;
    }
}

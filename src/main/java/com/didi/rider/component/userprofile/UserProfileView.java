/*
 * Renders the profile header: portrait, name, phone and a level row whose presence changes the
 * header height. Fields are filled by UserProfileView_ViewBinding, and the presenter calls the
 * setters as user data arrives. setLevel picks between a collapsed header with the level row
 * hidden and not clickable, and an expanded one where only non-empty texts show and the presenter
 * handles row clicks.
 */
package com.didi.rider.component.userprofile;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.app.nova.skeleton.image.ImageLoader;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;

class UserProfileView extends UserProfileContract.View {

    @BindView(R.id.rider_page_main_navigation_header_view)
    public ConstraintLayout mRootConstraintLayout;
    @BindView(R.id.rider_main_navigation_user_portrait)
    public ImageView mUserPortraitImageView;
    @BindView(R.id.rider_main_navigation_user_name)
    public TextView mUserNameTextView;
    @BindView(R.id.rider_main_navigation_user_phone_number)
    public TextView mUserPhoneNumberTextView;

    //level info
    @BindView(R.id.rider_main_level_layout)
    public LinearLayout mLevelLayout;
    @BindView(R.id.rider_main_level_left_imageView_left)
    public ImageView mLevelImageView;
    @BindView(R.id.rider_main_level_type_textView)
    public TextView mLevelTypeTextView;
    @BindView(R.id.rider_main_level_category_textView)
    public TextView mLevelCategoryTextView;
    @BindView(R.id.rider_main_level_line)
    public View mLine;

    UserProfileView() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e1) {}
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup viewParent) {
        // With attachToRoot set to true, inflate adds the layout to viewParent and returns
        // viewParent itself rather than the layout's root.
        return inflater.inflate(R.layout.rider_page_main_navigation_header, viewParent, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void setUserPortrait(String imageUrl) {
        // An empty URL leaves the current image as is; placeholder and error both use the default
        // portrait drawable.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.with(getScopeContext()).load(imageUrl).placeholder(R.drawable.rider_main_navigation_icon_user_portrait).error(R.drawable.rider_main_navigation_icon_user_portrait).into(mUserPortraitImageView);
        }
    }

    @Override
    public void setUserName(String userName) {
        mUserNameTextView.setText(userName);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        mUserPhoneNumberTextView.setText(phoneNumber);
    }

    @Override
    void setLevel(String iconUrl, String levelName, String levelDescription) {
        // Both texts empty collapses the header; one non-empty text is enough to show the row.
        if (TextUtils.isEmpty(levelName) && TextUtils.isEmpty(levelDescription)) {
            collapseHeader();
        } else {
            expandHeader();
            mLevelLayout.setVisibility(View.VISIBLE);
            // The icon URL is loaded even when it is empty.
            ImageLoader.withContext(mLevelImageView.getContext())
                    .load(iconUrl)
                    .into(mLevelImageView);

            if (!TextUtils.isEmpty(levelName)) {
                mLevelTypeTextView.setVisibility(View.VISIBLE);
                mLevelTypeTextView.setText(levelName);
            } else {
                mLevelTypeTextView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(levelDescription)) {
                mLevelCategoryTextView.setVisibility(View.VISIBLE);
                mLevelCategoryTextView.setText(levelDescription);
            } else {
                mLevelCategoryTextView.setVisibility(View.GONE);
            }

            // The divider appears only when both texts are shown; for example a name of "Gold"
            // with an empty description shows the name, hides the description and hides the line.
            if (!TextUtils.isEmpty(levelName) && !TextUtils.isEmpty(levelDescription)) {
                mLine.setVisibility(View.VISIBLE);
            } else {
                mLine.setVisibility(View.GONE);
            }
            // Clicks go to the presenter's onClick, which opens the level page.
            mLevelLayout.setOnClickListener(getPresenter());
        }
    }

    private void collapseHeader() {
        ViewGroup.LayoutParams layoutParams = mRootConstraintLayout.getLayoutParams();
        // getDimension returns pixels as a float, truncated to int here; reassigning the layout
        // params makes the new height take effect.
        layoutParams.height = (int) getResources().getDimension(R.dimen.rider_130dp);
        mRootConstraintLayout.setLayoutParams(layoutParams);
        mLevelLayout.setVisibility(View.GONE);
        //设置不可点击
        mLevelLayout.setOnClickListener(null);
    }

    private void expandHeader() {
        ViewGroup.LayoutParams layoutParams = mRootConstraintLayout.getLayoutParams();
        // Restores the full header height; the level row's visibility is set by setLevel after
        // this call.
        layoutParams.height = (int) getResources().getDimension(R.dimen.rider_page_main_navigation_header_height);
        mRootConstraintLayout.setLayoutParams(layoutParams);
    }
}

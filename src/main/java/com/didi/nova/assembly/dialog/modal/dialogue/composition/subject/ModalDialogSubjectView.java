/*
 * Android view side of the modal dialog body: it inflates the dialog layout into the container,
 * binds its widgets and click handlers through ButterKnife, and offers setters the presenter
 * drives while binding. Positive and negative calls take a layout selector and affect either the
 * vertical or the horizontal button of that kind, chosen by comparing the selector with
 * ModalDialog.Type.Vertical's value. Content and navigation views are created on demand and
 * swapped into their layouts, and every click is passed on to the presenter.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition.subject;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.assemblyunit.R2;
import com.didi.app.nova.skeleton.mvp.MvpView;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.dialog.modal.dialogue.composition.ModalDialog;

class ModalDialogSubjectView extends MvpView<ModalDialogSubjectPresenter> {

    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_tv1)
    TextView mTextView4Title;
    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_tv2)
    TextView mTextView4SubTitle;
    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_ll1)
    LinearLayout mNavigationLinearLayout;
    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_ll)
    LinearLayout mContentLinearLayout;
    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_bn0)
    Button mButton4Neutral;
    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_bn1)
    Button mButton4Positive;
    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_bn2)
    Button mButton4Negative;
    /**
     * Horizontal counterparts of the negative and positive buttons, used when the selector is not
     * the vertical type.
     */
    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_bn3)
    Button mButton4HorizontalNegative;
    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_bn4)
    Button mButton4HorizontalPositive;
    /**
     * Divider that only the vertical button layout shows; see setLineVisibility.
     */
    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_view)
    View mViewLine;
    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject_iv)
    ImageView mImageView;
    /**
     * Content supplied by the component; null means the content comes from the Bundle.
     */
    private View customView;

    public ModalDialogSubjectView(View customized) {
        customView = customized;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @OnClick(R2.id.nova_assembly_page_modal_dialogue_subject_bn0)
    void onClick4Neutral(View view) {
        getPresenter().onSingleClicked(view);
    }

    /**
     * The vertical and horizontal positive buttons share one handler, as do the two negative
     * buttons below.
     */
    @OnClick({R2.id.nova_assembly_page_modal_dialogue_subject_bn1, R2.id.nova_assembly_page_modal_dialogue_subject_bn4})
    void onClick4Positive(View view) {
        getPresenter().onPositiveClicked(view);
    }

    @OnClick({R2.id.nova_assembly_page_modal_dialogue_subject_bn2, R2.id.nova_assembly_page_modal_dialogue_subject_bn3})
    void onClick4Negative(View view) {
        getPresenter().onNegativeClicked(view);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true, inflate returns the container itself, so ButterKnife searches
        // the whole container for the bound ids.
        View view = inflater.inflate(R.layout.nova_assembly_page_modal_dialog_subject, container, true);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    void setTitle(String text) {
        mTextView4Title.setText(text);
    }

    void setSubTitleVisibility(int dimension) {
        mTextView4SubTitle.setVisibility(dimension);
    }

    void setSubTitle(String text) {
        mTextView4SubTitle.setText(text);
    }

    void enableSubTitleLinks() {
        mTextView4SubTitle.setMovementMethod(LinkMovementMethod.getInstance());
    }

    TextView getSubTitleView() {
        return mTextView4SubTitle;
    }

    /**
     * Empties the target container, then detaches the new view from any current parent by emptying
     * that parent entirely, since addView throws for a view that already has a parent. A failure
     * while detaching is ignored and addView still runs.
     */
    void replaceContent(ViewGroup container, View view) {
        clearViews(container);
        try {
            ViewParent parent = view.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeAllViews();
            }
        } catch (Exception ignored) {
        }
        container.addView(view);
    }

    public LinearLayout getNavigationLayout() {
        return mNavigationLinearLayout;
    }

    public LinearLayout getContentLayout() {
        return mContentLinearLayout;
    }

    void clearViews(ViewGroup container) {
        container.removeAllViews();
    }

    /**
     * Each call inflates a fresh TextView from its own layout; if the TextView sits inside that
     * layout's root, replaceContent detaches it before adding it.
     */
    View createTextView(String string) {
        TextView textView = newTextView();
        textView.setText(string);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    /**
     * Same as createTextView, but the CharSequence keeps any spans it carries.
     */
    View createSpannedTextView(CharSequence spanned) {
        TextView textView = newTextView();
        textView.setText(spanned);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    /**
     * Inflates the close button from its own layout with no parent; a tap calls the presenter's
     * onCloseClicked.
     */
    View createNavigationButton() {
        LayoutInflater inflater = LayoutInflater.from(getPresenter().getContext());
        ImageButton nav = (ImageButton) inflater.inflate(R.layout.nova_assembly_page_modal_dialog_navigation_view, null)
                .findViewById(R.id.nova_assembly_page_modal_dialogue_navigation_iv);
        nav.setVisibility(View.VISIBLE);
        nav.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(View view) {
                getPresenter().onCloseClicked(view);
            }
        });
        return nav;
    }

    /**
     * Relies on getPresenter() and its context being available when called.
     */
    private TextView newTextView() {
        LayoutInflater inflater = LayoutInflater.from(getPresenter().getContext());
        return (TextView) inflater.inflate(R.layout.nova_assembly_page_modal_dialog_text_view, null).
                findViewById(R.id.nova_assembly_page_modal_dialogue_tv);
    }


    boolean hasCustomView() {
        return customView != null;
    }

    /**
     * Puts the custom view into the content layout in place of anything there and shows the
     * layout.
     */
    void showCustomView() {
        replaceContent(getContentLayout(), customView);
        setVisibility(getContentLayout(), View.VISIBLE);
    }

    void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    void setPositiveText(int buttonSalt, String text) {
        if (isVertical(buttonSalt)) {
            mButton4Positive.setText(text);
        } else {
            mButton4HorizontalPositive.setText(text);
        }
    }

    /**
     * Every positive and negative setter routes on isVertical, so the selector must match the one
     * used in the other calls or the settings land on different buttons.
     */
    void setPositiveVisibility(int buttonSalt, int visibility) {
        if (isVertical(buttonSalt)) {
            mButton4Positive.setVisibility(visibility);
        } else {
            mButton4HorizontalPositive.setVisibility(visibility);
        }
    }

    void setPositiveTextColor(int buttonSalt, int textColor) {
        if (isVertical(buttonSalt)) {
            mButton4Positive.setTextColor(textColor);
        } else {
            mButton4HorizontalPositive.setTextColor(textColor);
        }
    }

    /**
     * Vertical buttons get a flat color; horizontal ones get a rectangle with a 1-pixel stroke and
     * 2 dp corners, e.g. 6 px at a density of 3.0.
     */
    void setPositiveBackground(int buttonSalt, int bgColor) {
        if (isVertical(buttonSalt)) {
            mButton4Positive.setBackgroundColor(bgColor);
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setStroke(1, 0xFF333740);  // stroke color: dark gray
            gradientDrawable.setCornerRadius(dpToPx(2));
            gradientDrawable.setColor(bgColor);
            mButton4HorizontalPositive.setBackground(gradientDrawable);
        }
    }

    void setNegativeText(int buttonSalt, String text) {
        if (isVertical(buttonSalt)) {
            mButton4Negative.setText(text);
        } else {
            mButton4HorizontalNegative.setText(text);
        }
    }

    void setNegativeVisibility(int buttonSalt, int visibility) {
        if (isVertical(buttonSalt)) {
            mButton4Negative.setVisibility(visibility);
        } else {
            mButton4HorizontalNegative.setVisibility(visibility);
        }
    }

    void setNegativeTextColor(int buttonSalt, int textColor) {
        if (isVertical(buttonSalt)) {
            mButton4Negative.setTextColor(textColor);
        } else {
            mButton4HorizontalNegative.setTextColor(textColor);
        }
    }

    /**
     * Mirrors setPositiveBackground for the negative pair.
     */
    void setNegativeBackground(int buttonSalt, int bgColor) {
        if (isVertical(buttonSalt)) {
            mButton4Negative.setBackgroundColor(bgColor);
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setStroke(1, 0xFF333740); // stroke color: dark gray
            gradientDrawable.setCornerRadius(dpToPx(2));
            gradientDrawable.setColor(bgColor);
            mButton4HorizontalNegative.setBackground(gradientDrawable);
        }
    }

    void setNeutralText(String text) {
        mButton4Neutral.setText(text);
    }

    void setNeutralVisibility(int visibility) {
        mButton4Neutral.setVisibility(visibility);
    }

    int getNeutralVisibility() {
        return mButton4Neutral.getVisibility();
    }

    void setNeutralTextColor(int textColor) {
        mButton4Neutral.setTextColor(textColor);
    }

    /**
     * The neutral button always gets the stroked, rounded background, like the horizontal buttons.
     */
    void setNeutralBackground(int bgColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(1, 0xFF333740);  // stroke color: dark gray
        gradientDrawable.setCornerRadius(dpToPx(2));
        gradientDrawable.setColor(bgColor);
        mButton4Neutral.setBackground(gradientDrawable);
    }

    void setImageVisibility(int visibility) {
        mImageView.setVisibility(visibility);
    }

    void setImageDrawable(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }

    /**
     * In the vertical layout the requested visibility is applied; in the horizontal layout the
     * line is forced to GONE whatever value is passed.
     */
    void setLineVisibility(int buttonSalt, int visibility) {
        if (isVertical(buttonSalt)) {
            mViewLine.setVisibility(visibility);
        } else {
            if (mViewLine.getVisibility() != View.GONE) {
                mViewLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only an exact match with the vertical type's value counts; every other value selects the
     * horizontal buttons.
     */
    private boolean isVertical(int buttonSalt) {
        return buttonSalt == ModalDialog.Type.Vertical.getValue();
    }

    /**
     * Starts an ACTION_VIEW activity for the URI from this view's context.
     */
    void openUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getContext().startActivity(intent);
    }

    /**
     * Rounds to the nearest pixel; e.g. 2 dp at density 2.625 is 5.25, giving 5.
     */
    int dpToPx(int dp) {
        float px = dp * getResources().getDisplayMetrics().density;
        return Math.round(px);
    }
}

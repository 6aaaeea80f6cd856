/*
 * Turns a Bundle of modal_dialogue_* entries into dialog content and routes button clicks back to
 * the caller. On onCreate it reads the callback, then fills in the close button, title, subtitle,
 * image, content and buttons on the view, each step reading its own keys with defaults for missing
 * ones. The neutral button is bound first and decides whether the positive and negative pair is
 * bound at all. Each click handler notifies the stored callback if there is one and then finishes
 * the dialog through the navigator.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition.subject;

import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.skeleton.mvp.MvpPresenter;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.dialog.modal.dialogue.ModalDialogCallBack;

class ModalDialogSubjectPresenter extends MvpPresenter<ModalDialogSubjectView> {
    /**
     * Arguments read once in onCreate; every bind step takes its values from here.
     */
    private Bundle bundle;
    /**
     * Caller's listener, taken from the Bundle; null when absent and cleared in onDestroy, so
     * every use checks for null.
     */
    private ModalDialogCallBack callBack;

    ModalDialogSubjectPresenter(Bundle bundle) {
        this(bundle, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public ModalDialogSubjectPresenter(Bundle bundle, View customzied) {
        this.bundle = bundle;
    }

    @Override
    public void onCreate() {
        bindAll(bundle);
    }

    /**
     * 绑定dialog所需数据
     *
     * @param bundle
     */
    private void bindAll(Bundle bundle) {
        bindCallBack(bundle);
        bindNavigation(bundle);
        bindTitle(bundle);
        bindSubTitle(bundle);
        bindImage(bundle);
        bindContent(bundle);
        bindNeutralButton(bundle);
        // Positive and negative are bound only when no neutral text was given; otherwise those
        // buttons are left as the layout declared them.
        if (getLogicView().getNeutralVisibility() == View.GONE) {
            bindPositiveButton(bundle);
            bindNegativeButton(bundle);
        }
    }

    private void bindCallBack(Bundle bundle) {
        // A missing key yields null; a value of another Serializable type would fail this cast.
        callBack = (ModalDialogCallBack) bundle.getSerializable("modal_dialogue_callback");
    }

    private void bindNavigation(Bundle bundle) {
        boolean enableNav = bundle.getBoolean("modal_dialogue_exist_navigation", false);
        getLogicView().setVisibility(getLogicView().getNavigationLayout(), enableNav ? View.VISIBLE : View.GONE);
        if (enableNav) {
            // replaceContent empties the layout first, so the close button never appears twice.
            getLogicView().replaceContent(getLogicView().getNavigationLayout(), getLogicView().createNavigationButton());
        }
    }

    private void bindTitle(Bundle bundle) {
        // The fallback applies only when the key is absent or maps to null; an empty string is
        // shown as it is.
        String title = bundle.getString("modal_dialogue_title", "标题");
        getLogicView().setTitle(title);
    }

    private void bindSubTitle(Bundle bundle) {
        String subTitle = bundle.getString("modal_dialogue_sub_title", "");
        if (TextUtils.isEmpty(subTitle)) {
            // INVISIBLE rather than GONE, so the subtitle row still takes up its space.
            getLogicView().setSubTitleVisibility(View.INVISIBLE);
        } else {
            /**
             * 接收两种类型数据
             *   1、第一种为普通字符串
             *   2、第二种为跳转链接
             */
            try {
                // With a URL the whole subtitle becomes one link; without one it is set as plain
                // text. Any exception in this block is swallowed and leaves the subtitle as it
                // was.
                String linksUrl = bundle.getString("modal_dialogue_sub_title_url", "");
                if (TextUtils.isEmpty(linksUrl)) {
                    getLogicView().setSubTitle(subTitle);
                    return;
                }

                SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(subTitle);
                // The span's click goes through openLink instead of URLSpan's own handling, and
                // the underline is turned off after the default link styling has been applied.
                stylesBuilder.setSpan(new URLSpan(linksUrl) {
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
                        openLink(getURL());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, 0, stylesBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Colors the whole subtitle with a fixed color resource.
                stylesBuilder.setSpan(new ForegroundColorSpan(getLogicView().getColor(R.color.assembly_unit_color_0077D9)), 0, stylesBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                getLogicView().getSubTitleView().setText(stylesBuilder);
                // Without LinkMovementMethod the TextView would not deliver taps to the URLSpan.
                getLogicView().enableSubTitleLinks();
                getLogicView().setSubTitleVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }
        }
    }

    private void openLink(String url) {
        // For example, a callback whose isReactUrlLink() is true receives the raw URL; with no
        // callback, or with false, the URL is parsed and handed to an ACTION_VIEW intent.
        if (callBack != null && callBack.isReactUrlLink()) {
            callBack.onLinkClicked(url);
        } else {
            getLogicView().openUri(Uri.parse(url));
        }
    }

    private void bindImage(Bundle bundle) {
        // getInt returns 0 for a missing key, and 0 is taken to mean no image; any other value is
        // used as a drawable resource id.
        int image = bundle.getInt("modal_dialogue_image");
        if (image == 0) {
            getLogicView().setImageVisibility(View.INVISIBLE);
        } else {
            getLogicView().setImageDrawable(getLogicView().getDrawable(image));
            getLogicView().setImageVisibility(View.VISIBLE);
        }
    }

    private void bindContent(Bundle bundle) {
        // A custom view from the component wins over any content in the Bundle.
        if (getLogicView().hasCustomView()) {
            getLogicView().showCustomView();
            return;
        }

        // 只支持文本和spanned内容，不支持控件添加，默认走this
        String text = bundle.getString("modal_dialogue_content", "");
        // The stored CharSequence must be a Spannable or null, or this cast throws.
        Spannable spanned = (Spannable) bundle.getCharSequence("modal_dialogue_content_spanned");

        // With neither text nor spanned content the content area is collapsed.
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(spanned)) {
            getLogicView().setVisibility(getLogicView().getContentLayout(), View.GONE);
            return;
        }

        // Plain text takes precedence when both keys are set.
        if (!TextUtils.isEmpty(text)) {
            getLogicView().replaceContent(getLogicView().getContentLayout(), getLogicView().createTextView(text));
        } else {
            getLogicView().replaceContent(getLogicView().getContentLayout(), getLogicView().createSpannedTextView(spanned));
        }
        getLogicView().setVisibility(getLogicView().getContentLayout(), View.VISIBLE);
    }

    private void bindNegativeButton(Bundle bundle) {
        String text = bundle.getString("modal_dialogue_button_negative_text");
        // Selects the vertical or horizontal button set in the view; a missing key reads as 0.
        int buttonSalt = bundle.getInt("modal_dialogue_button_type");
        if (TextUtils.isEmpty(text)) {
            // Hiding the negative button also hides the divider line for the same layout.
            getLogicView().setNegativeVisibility(buttonSalt, View.GONE);
            getLogicView().setLineVisibility(buttonSalt, View.GONE);
            return;
        }
        // These are color resource ids, resolved later through getColor, not ARGB values.
        int textColor = bundle.getInt("modal_dialogue_button_negative_text_color");
        int bgColor = bundle.getInt("modal_dialogue_button_negative_bg_color");

        // A value of 0 or less, including a missing key, falls back to a default resource; e.g. no
        // text color key gives 0, which becomes assembly_unit_color_00.
        textColor = textColor <= 0 ? R.color.assembly_unit_color_00 : textColor;
        bgColor = bgColor <= 0 ? R.color.assembly_unit_color_cc : bgColor;


        getLogicView().setNegativeTextColor(buttonSalt, getLogicView().getColor(textColor));
        getLogicView().setNegativeBackground(buttonSalt, getLogicView().getColor(bgColor));
        getLogicView().setNegativeText(buttonSalt, text);
        getLogicView().setNegativeVisibility(buttonSalt, View.VISIBLE);
        getLogicView().setLineVisibility(buttonSalt, View.VISIBLE);
    }

    private void bindPositiveButton(Bundle bundle) {
        String text = bundle.getString("modal_dialogue_button_positive_text");
        // Same layout selector as the negative button, but no divider line is touched here.
        int buttonSalt = bundle.getInt("modal_dialogue_button_type");
        if (TextUtils.isEmpty(text)) {
            getLogicView().setPositiveVisibility(buttonSalt, View.GONE);
            return;
        }
        int textColor = bundle.getInt("modal_dialogue_button_positive_text_color");
        int bgColor = bundle.getInt("modal_dialogue_button_positive_bg_color");

        // Same fallback rule as the negative button, with different default resources.
        textColor = textColor <= 0 ? R.color.assembly_unit_color_ff : textColor;
        bgColor = bgColor <= 0 ? R.color.assembly_unit_color_00 : bgColor;

        getLogicView().setPositiveTextColor(buttonSalt, getLogicView().getColor(textColor));
        getLogicView().setPositiveBackground(buttonSalt, getLogicView().getColor(bgColor));
        getLogicView().setPositiveText(buttonSalt, text);
        getLogicView().setPositiveVisibility(buttonSalt, View.VISIBLE);
    }

    private void bindNeutralButton(Bundle bundle) {
        // The neutral button has a single instance, so no layout selector is read.
        String text = bundle.getString("modal_dialogue_button_neutral_text");
        if (TextUtils.isEmpty(text)) {
            // This GONE state is what bindAll checks before binding the other two buttons.
            getLogicView().setNeutralVisibility(View.GONE);
            return;
        }
        int textColor = bundle.getInt("modal_dialogue_button_neutral_text_color");
        int bgColor = bundle.getInt("modal_dialogue_button_neutral_bg_color");

        textColor = textColor <= 0 ? R.color.assembly_unit_color_ff : textColor;
        bgColor = bgColor <= 0 ? R.color.assembly_unit_color_00 : bgColor;

        getLogicView().setNeutralTextColor(getLogicView().getColor(textColor));
        getLogicView().setNeutralBackground(getLogicView().getColor(bgColor));
        getLogicView().setNeutralText(text);
        getLogicView().setNeutralVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Later clicks then finish the dialog without notifying anyone.
        callBack = null;
    }

    /**
     * Each click handler notifies the callback if one is set, then always finishes the dialog; the
     * four differ only in which callback method they call.
     */
    void onPositiveClicked(View view) {
        if (callBack != null) {
            callBack.onPositiveButtonClicked();
        }
        getScopeContext().getNavigator().finish();
    }

    void onNegativeClicked(View view) {
        if (callBack != null) {
            callBack.onNegativeButtonClicked();
        }
        getScopeContext().getNavigator().finish();
    }

    void onSingleClicked(View view) {
        if (callBack != null) {
            callBack.onSingleClicked();
        }
        getScopeContext().getNavigator().finish();
    }

    void onCloseClicked(View view) {
        if (callBack != null) {
            callBack.onCloseClicked();
        }
        getScopeContext().getNavigator().finish();
    }
}

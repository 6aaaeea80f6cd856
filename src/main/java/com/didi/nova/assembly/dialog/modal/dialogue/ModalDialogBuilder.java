/*
 * Collects dialog settings through chainable setters. build() copies every field except backdrop,
 * backdrops and customView into a Bundle under fixed string keys, then hands that Bundle to
 * createPage. createPage works out the backdrop list and wraps it, the Bundle and the custom view
 * into a ModalDialogPage. The keys written here must match whatever reads the Bundle.
 */
package com.didi.nova.assembly.dialog.modal.dialogue;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.didi.app.nova.support.util.BundleBuilder;
import com.didi.nova.assembly.dialog.modal.dialogue.composition.ModalDialog;
import com.didi.nova.assembly.dialog.modal.dialogue.composition.ModalDialogPage;

import java.util.ArrayList;
import java.util.List;

public class ModalDialogBuilder {
    private boolean existNavigation;
    private int image;
    private String title;
    private String subTitle;
    private String subTitleUrl;
    private String content;
    private Spanned contentSpanned;
    private String positiveText;
    private String negativeText;
    private String neutralText;
    private int positiveTextColor;
    private int negativeTextColor;
    private int neutralTextColor;
    private int positiveBgColor;
    private int negativeBgColor;
    private int neutralBgColor;
    /**
     * build() writes the int value of this field, which is 0 for the Vertical default.
     */
    private ModalDialog.Type type = ModalDialog.Type.Vertical;
    private List<String> backdrops;
    private String backdrop;
    private ModalDialogCallBack callBack;
    /**
     * This is never put into the Bundle; createPage passes the same View object straight to the
     * page.
     */
    private View customView;

    public ModalDialogPage build() {
        final BundleBuilder builder = new BundleBuilder(new Bundle());
        // type is stored as its int value, not as the enum. No "modal_dialogue_backdrop" key is
        // written, so on this path createPage always uses the builder's backdrop fields.
        builder.put("modal_dialogue_exist_navigation", existNavigation)
                .put("modal_dialogue_title", title)
                .put("modal_dialogue_sub_title", subTitle)
                .put("modal_dialogue_sub_title_url", subTitleUrl)
                .put("modal_dialogue_content", content)
                .put("modal_dialogue_content_spanned", contentSpanned)
                .put("modal_dialogue_image", image)
                .put("modal_dialogue_button_positive_text", positiveText)
                .put("modal_dialogue_button_positive_text_color", positiveTextColor)
                .put("modal_dialogue_button_positive_bg_color", positiveBgColor)
                .put("modal_dialogue_button_negative_text", negativeText)
                .put("modal_dialogue_button_negative_text_color", negativeTextColor)
                .put("modal_dialogue_button_negative_bg_color", negativeBgColor)
                .put("modal_dialogue_button_neutral_text", neutralText)
                .put("modal_dialogue_button_neutral_text_color", neutralTextColor)
                .put("modal_dialogue_button_neutral_bg_color", neutralBgColor)
                .put("modal_dialogue_button_type", type.getValue())
                .put("modal_dialogue_callback", callBack);
        return createPage(builder.build());
    }

    /**
     * bundle must not be null, because getString is called on it. A non-empty
     * "modal_dialogue_backdrop" string becomes the only backdrop. Otherwise the list is the
     * backdrop field, if non-empty, followed by every entry of backdrops. Example: with no key,
     * backdrop "a" and backdrops ["b","c"], the result is ["a","b","c"]. With the key set to "w",
     * the result is ["w"] and both fields are ignored.
     */
    public ModalDialogPage createPage(Bundle bundle) {
        // A new list is built on each call, so the presenter clearing the page's list never
        // touches the builder's own backdrops list.
        List<String> backdropList = new ArrayList<>();
        String backdrop = bundle.getString("modal_dialogue_backdrop", "");
        if (TextUtils.isEmpty(backdrop)) {
            if (!TextUtils.isEmpty(this.backdrop)) {
                backdropList.add(this.backdrop);
            }
            if (this.backdrops!=null) {
                backdropList.addAll(this.backdrops);
            }
        } else {
            backdropList.add(backdrop);
        }
        return new ModalDialogPage(backdropList, bundle,customView);
    }


    /**
     * Each setter stores its value and returns this, so calls can be chained before build().
     */
    public ModalDialogBuilder setCallBack(ModalDialogCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public ModalDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ModalDialogBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
    }
    public ModalDialogBuilder setNeutralText(String neutralText) {
        this.neutralText = neutralText;
        return this;
    }
    public ModalDialogBuilder setNeutralTextColor(int neutralTextColor) {
        this.neutralTextColor = neutralTextColor;
        return this;
    }
    public ModalDialogBuilder setNeutralBgColor(int neutralBgColor) {
        this.neutralBgColor = neutralBgColor;
        return this;
    }

    public ModalDialogBuilder setExistNavigation(boolean existNavigation) {
        this.existNavigation = existNavigation;
        return this;
    }
}

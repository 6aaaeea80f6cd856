package com.didi.rider.dialog;

import android.os.Bundle;
import android.view.View;

import com.didi.app.nova.support.util.BundleBuilder;
import com.didi.nova.assembly.dialog.modal.dialogue.ModalDialogBuilder;
import com.didi.nova.assembly.dialog.modal.dialogue.ModalDialogCallBack;
import com.didi.nova.assembly.dialog.modal.dialogue.composition.ModalDialogPage;

/**
 * Builds the rider's modal dialogue pages: a picture on top, the given view as the body and one
 * button (colours are resource ids) that reports to the callback.
 */
public class ModalDialogHelper {

    /**
     * The colour arguments are resource ids and go into the bundle as plain ints. Text and button
     * colours are fixed here, so a caller changes only the picture, the body view, the label and
     * the callback.
     */
    public static ModalDialogPage createModalDialog(String backdropUrl, View customView, String buttonText,
                                                    int buttonTextColorRes, int buttonBgColorRes,
                                                    ModalDialogCallBack callBack) {
        // The title key is always given an empty string, so only the backdrop, the custom view and
        // the single neutral button carry content.
        Bundle bundle = new BundleBuilder(new Bundle())
                .put("modal_dialogue_backdrop", backdropUrl)
                .put("modal_dialogue_title", "")
                .put("modal_dialogue_button_neutral_text", buttonText)
                .put("modal_dialogue_button_neutral_text_color", buttonTextColorRes)
                .put("modal_dialogue_button_neutral_bg_color", buttonBgColorRes)
                .put("modal_dialogue_callback", callBack)
                .build();
        // The custom view is set on the builder, not in the bundle, because a View cannot go into
        // a Bundle.
        return new ModalDialogBuilder().setCustomView(customView).createPage(bundle);
    }
}

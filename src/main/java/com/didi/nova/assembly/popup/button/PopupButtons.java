/*
 * Factory methods for the popup's two buttons: each builds a new ConfirmButton with the confirm or
 * cancel label and layout params that share a horizontal LinearLayout's width.
 */
package com.didi.nova.assembly.popup.button;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.app.nova.assemblyunit.R;
import com.didi.nova.assembly.popup.widget.ConfirmButton;

public class PopupButtons {

    public static ConfirmButton confirm(Context context) {
        ConfirmButton confirm = new ConfirmButton(context);
        confirm.setLayoutParams(createButtonParams());
        confirm.setText(R.string.nova_popup_button_text_confirm);
        return confirm;
    }

    public static ConfirmButton cancel(Context context) {
        ConfirmButton cancel = new ConfirmButton(context);
        cancel.setLayoutParams(createButtonParams());
        cancel.setText(R.string.nova_popup_button_text_cancel);
        return cancel;
    }

    /**
     * Zero width plus weight 1 makes the parent LinearLayout split its width among such buttons by
     * weight, so a confirm and a cancel button added together each take half.
     */
    private static LinearLayout.LayoutParams createButtonParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        return params;
    }

}

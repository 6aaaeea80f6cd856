/*
 * Package-private theme that makes a ConfirmButton's text white and sets its background to the
 * orange-named button drawable. Only classes in this widget package can create it.
 */
package com.didi.nova.assembly.popup.widget;

import android.widget.Button;

import com.didi.app.nova.support.util.ViewUtils;
import com.didi.hotpatch.Hack;

final class OrangeConfirmTheme implements ConfirmButton.Theme {

    OrangeConfirmTheme() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void bind(Button button) {
        ViewUtils.setTextColor(button, com.didi.app.nova.assemblyunit.R.color.white);
        ViewUtils.setBackground(button, com.didi.app.nova.assemblyunit.R.drawable.nova_assembly_popup_confirm_button_bg_orange);
    }
}

/*
 * Package-private theme that gives a ConfirmButton dark text from the 333740-named color and the
 * white-named button background. It leaves the bold typeface set by ConfirmButton in place.
 */
package com.didi.nova.assembly.popup.widget;

import android.widget.Button;

import com.didi.app.nova.support.util.ViewUtils;
import com.didi.hotpatch.Hack;

final class WhiteConfirmTheme implements ConfirmButton.Theme {

    WhiteConfirmTheme() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void bind(Button button) {
        ViewUtils.setTextColor(button, com.didi.app.nova.assemblyunit.R.color.assembly_unit_color_333740);
        ViewUtils.setBackground(button, com.didi.app.nova.assemblyunit.R.drawable.nova_assembly_popup_confirm_button_bg_white);
    }
}

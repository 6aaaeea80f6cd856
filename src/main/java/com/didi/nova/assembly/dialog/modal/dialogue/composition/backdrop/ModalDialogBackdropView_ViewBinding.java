/*
 * Sets the view's mBanner to the Banner found by id in the source. This fails if the Banner is
 * missing or of another type. unbind nulls the field and throws if it is called twice.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition.backdrop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.app.nova.assemblyunit.R;
import com.didi.nova.assembly.banner.Banner;

public class ModalDialogBackdropView_ViewBinding<T extends ModalDialogBackdropView> implements Unbinder {
    protected T target;

    public ModalDialogBackdropView_ViewBinding(T target, View source) {
        this.target = target;
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.nova_assembly_page_modal_dialogue_backdrop, "field 'mBanner'", Banner.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mBanner = null;
        this.target = null;
    }
}

/*
 * Connects a ModalDialogPage to its inflated views. The constructor looks up the two containers
 * and the background by id and sets the target's fields. It then sends background clicks to
 * target.onClick through a debouncing listener. unbind undoes all of this and throws if it is
 * called a second time.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.app.nova.assemblyunit.R;

public class ModalDialogPage_ViewBinding<T extends ModalDialogPage> implements Unbinder {
    protected T target;

    private View backgroundView;

    public ModalDialogPage_ViewBinding(final T target, View source) {
        this.target = target;
        // This call throws if the id is missing or has the wrong type. The quoted text names the
        // field in that error.
        target.mBackdropViewGroup = Utils.findRequiredViewAsType(source, R.id.nova_assembly_page_modal_dialogue_include_backdrop, "field 'mBackdropViewGroup'", ViewGroup.class);
        target.mSubjectViewGroup = Utils.findRequiredViewAsType(source, R.id.nova_assembly_page_modal_dialogue_subject, "field 'mSubjectViewGroup'", ViewGroup.class);
        target.mView = Utils.findRequiredView(source, R.id.nova_assembly_page_modal_dialogue_background, "field 'mView' and method 'onClick'");
        // A separate reference is kept so unbind can still remove the listener after target.mView
        // has been nulled.
        backgroundView = target.mView;
        backgroundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mBackdropViewGroup = null;
        target.mSubjectViewGroup = null;
        target.mView = null;
        backgroundView.setOnClickListener(null);
        backgroundView = null;
        this.target = null;
    }
}

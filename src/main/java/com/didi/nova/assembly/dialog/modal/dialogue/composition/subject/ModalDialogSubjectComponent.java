/*
 * Abstract MVP component for a modal dialog's body: a subclass supplies the argument Bundle and an
 * optional content View, and the component passes them into a new view and presenter when the
 * framework asks for each.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition.subject;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.hotpatch.Hack;

public abstract class ModalDialogSubjectComponent extends MvpComponent<ModalDialogSubjectView, ModalDialogSubjectPresenter> {

    public ModalDialogSubjectComponent(ViewGroup container) {
        super(container);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected ModalDialogSubjectView onCreateView() {
        // A null customizedView() leaves the view to build its content from the Bundle instead.
        return new ModalDialogSubjectView(customizedView());
    }

    @Override
    protected ModalDialogSubjectPresenter onCreatePresenter() {
        return new ModalDialogSubjectPresenter(transportBundle());
    }

    protected abstract Bundle transportBundle();

    protected abstract View customizedView();
}

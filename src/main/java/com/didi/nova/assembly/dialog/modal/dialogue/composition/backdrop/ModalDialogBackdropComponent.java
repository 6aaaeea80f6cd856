/*
 * Combines the backdrop view and presenter into one component mounted in the given container.
 * Subclasses supply the string list through transportDataList, which is read when the presenter is
 * created.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition.backdrop;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.MvpComponent;

import java.util.List;

public abstract class ModalDialogBackdropComponent extends MvpComponent<ModalDialogBackdropView, ModalDialogBackdropPresenter>{

    public ModalDialogBackdropComponent(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    protected ModalDialogBackdropView onCreateView() {
        return new ModalDialogBackdropView();
    }

    @Override
    protected ModalDialogBackdropPresenter onCreatePresenter() {
        return new ModalDialogBackdropPresenter(transportDataList());
    }

    protected abstract List<String> transportDataList();
}

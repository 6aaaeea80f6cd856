/*
 * Page that shows a dialog made of two components: a backdrop banner fed the string list, and a
 * subject area fed the settings Bundle and optional custom view. onInflateView binds the layout
 * views. setupComponents then mounts the components into the bound containers, so it relies on
 * inflation having run first. The page does nothing in response to background taps or the back
 * key.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.assemblyunit.R2;
import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;
import com.didi.app.nova.skeleton.conductor.changehandler.VerticalChangeHandler;
import com.didi.nova.assembly.dialog.modal.dialogue.composition.backdrop.ModalDialogBackdropComponent;
import com.didi.nova.assembly.dialog.modal.dialogue.composition.subject.ModalDialogSubjectComponent;

import java.util.List;

public class ModalDialogPage extends Page {
    private List<String> backdrops;
    private Bundle bundle;
    private View customView;

    public ModalDialogPage(List<String> backdrops, Bundle bundle,View customView) {
        this.backdrops = backdrops;
        this.bundle = bundle;
        this.customView = customView;
    }

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot false, the layout root is returned unattached. ButterKnife then fills
        // the @BindView fields, which setupComponents needs.
        View view = inflater.inflate(R.layout.nova_assembly_page_modal_dialog, container, false);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void setupComponents(View contentView) {
        // Without a Bundle, the page finishes at once and creates no components.
        if (bundle == null) {
            finish();
            return;
        }
        // The anonymous subclasses hand over the page's own fields by reference. The backdrop
        // presenter clears this same list when it is destroyed.
        addComponent(new ModalDialogBackdropComponent(mBackdropViewGroup) {
            @Override
            protected List<String> transportDataList() {
                return ModalDialogPage.this.backdrops;
            }
        });
        addComponent(new ModalDialogSubjectComponent(mSubjectViewGroup) {
            @Override
            protected Bundle transportBundle() {
                return ModalDialogPage.this.bundle;
            }

            @Override
            protected View customizedView() {
                return customView;
            }
        });
    }


    @BindView(R2.id.nova_assembly_page_modal_dialogue_include_backdrop)
    ViewGroup mBackdropViewGroup;
    @BindView(R2.id.nova_assembly_page_modal_dialogue_subject)
    ViewGroup mSubjectViewGroup;

    @BindView(R2.id.nova_assembly_page_modal_dialogue_background)
    View mView;

    @Override
    public ControllerChangeHandler getPushHandler() {
        return new VerticalChangeHandler(false);
    }

    @Override
    public ControllerChangeHandler getPopHandler() {
        return new VerticalChangeHandler();
    }

    /**
     * The body is empty. Having a listener makes the background clickable, so taps on it are
     * consumed instead of reaching views behind it.
     */
    @OnClick(R2.id.nova_assembly_page_modal_dialogue_background)
    void onClick() {
    }

    /**
     * 不允许返回
     */
    @Override
    public boolean onHandleBack() {
        // Returning true reports the back press as handled, and nothing else happens.
        return true;
    }
}

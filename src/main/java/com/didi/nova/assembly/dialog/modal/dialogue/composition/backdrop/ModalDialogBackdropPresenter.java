/*
 * Shows or hides the banner once, in onCreate, based on the list it was given, and empties that
 * list in onDestroy.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition.backdrop;

import android.view.View;

import com.didi.app.nova.skeleton.mvp.MvpPresenter;

import java.util.List;

class ModalDialogBackdropPresenter extends MvpPresenter<ModalDialogBackdropView> {
    private List<String> backdrops;

    public ModalDialogBackdropPresenter(List<String> backdrops) {
        this.backdrops = backdrops;
    }

    @Override
    public void onCreate() {
        bindBackdrops();
    }

    private void bindBackdrops() {
        List<String> backdrops = this.backdrops;
        // A null or empty list sets the banner to GONE. A list like ["a"] makes it visible with
        // one item.
        if ((backdrops == null) || (backdrops.size() == 0)) {
            getLogicView().setBannerVisibility(View.GONE);
        } else {
            getLogicView().setBannerVisibility(View.VISIBLE);
            getLogicView().setBannerDatas(backdrops);
        }
    }

    @Override
    public void onDestroy() {
        if (backdrops!=null) {
            // This clears the same list object that ModalDialogPage holds.
            backdrops.clear();
            backdrops = null;
        }
    }
}

/*
 * Backdrop view holding a Banner from its own layout. The presenter drives it only through the two
 * package-private setters. onCreate sets a null banner click listener.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition.backdrop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.assemblyunit.R2;
import com.didi.app.nova.skeleton.mvp.MvpView;
import com.didi.nova.assembly.banner.Banner;

import java.util.List;

class ModalDialogBackdropView extends MvpView<ModalDialogBackdropPresenter> {

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true, the layout is added to the container and the container itself is
        // returned. ButterKnife then finds mBanner inside it.
        View view = inflater.inflate(R.layout.nova_assembly_page_modal_dialog_backdrop, container, true);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        clearBannerClickListener();
    }

    private void clearBannerClickListener() {
        mBanner.setBannerClickListener(null);
    }

    @BindView(R2.id.nova_assembly_page_modal_dialogue_backdrop)
    Banner mBanner;

    void setBannerDatas(List<String> backdrops) {
        mBanner.setDatas(backdrops);
    }

    void setBannerVisibility(int visibility) {
        mBanner.setVisibility(visibility);
    }
}

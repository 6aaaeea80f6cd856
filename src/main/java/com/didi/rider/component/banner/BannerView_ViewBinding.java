/*
 * Fills BannerView's root and image fields by id from an inflated view, and clears both again on
 * unbind.
 */
package com.didi.rider.component.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;

public class BannerView_ViewBinding<T extends BannerView> implements Unbinder {
    protected T target;

    public BannerView_ViewBinding(T target, android.view.View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or has the wrong type. The quoted
        // field name goes into that error message.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rider_layout_banner_root_view, "field 'mRootView'", ViewGroup.class);
        target.mBannerImageView = Utils.findRequiredViewAsType(source, R.id.rider_banner_image, "field 'mBannerImageView'", ImageView.class);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void unbind() {
        // A null target means unbind has already run, so a second call does nothing.
        if (target != null) {
            target.mRootView = null;
            target.mBannerImageView = null;
            target = null;
        }
    }
}

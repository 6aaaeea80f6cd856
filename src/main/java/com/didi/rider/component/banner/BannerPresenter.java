/*
 * Handles a banner tap by routing to the item's redirect URL when it has one, and traces the click
 * in every case.
 */
package com.didi.rider.component.banner;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.rider.net.entity.BannerEntity;
import com.didi.rider.util.TraceUtil;
import com.didi.soda.router.Router;

class BannerPresenter extends BannerContract.Presenter {

    BannerPresenter() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    void openBannerUrl(BannerEntity.BannerItem bannerItem) {
        // A null item or an empty URL skips navigation, but control still reaches the click trace
        // below.
        if (bannerItem != null && !TextUtils.isEmpty(bannerItem.redirectUrl)) {
            Router.getInstance().path(bannerItem.redirectUrl).open();
        }
        // A null item is traced as an empty string. An item whose URL is null passes null.
        TraceUtil.trackHomeBannerClick(bannerItem == null ? "" : bannerItem.redirectUrl);
    }
}

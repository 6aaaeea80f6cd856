/*
 * Shows at most one banner. setBannerList takes only the first item, then either shows the root
 * view and loads that item's image or hides the card. A failed image load hides the card again,
 * and a successful one adds a shadow background. The item passed in is kept so that a tap on the
 * image can hand it to the presenter. The root view also serves as the trip card view.
 */
package com.didi.rider.component.banner;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.image.ImageLoader;
import com.didi.app.nova.skeleton.image.ImageRequestListener;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.net.entity.BannerEntity;
import com.didi.sdk.logging.Logger2;

import java.util.List;

class BannerView extends BannerContract.View implements View.OnClickListener {

    private Logger2 logger = Loggers.getLogger("BannerView");

    @BindView(R.id.rider_layout_banner_root_view)
    ViewGroup mRootView;

    @BindView(R.id.rider_banner_image)
    ImageView mBannerImageView;

    /**
     * Holds the first item from the most recent non-empty list, even when that item has no image.
     * A null or empty list leaves it unchanged, so it can still point at an earlier banner.
     */
    private BannerEntity.BannerItem currentItem;

    BannerView() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected android.view.View inflateView(LayoutInflater inflater, ViewGroup parentView) {
        // With a non-null parentView, inflate attaches the layout and returns parentView itself
        // rather than the banner root.
        return inflater.inflate(R.layout.rider_layout_banner, parentView);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Only the image is wired for clicks, and onClick ignores any other view.
        mBannerImageView.setOnClickListener(this);
    }

    @Override
    void setBannerList(List<BannerEntity.BannerItem> bannerList) {
        // Only index 0 is looked at. For example, with [item without image, item with image] the
        // card is hidden even though the second item has an image.
        if (bannerList != null && bannerList.size() > 0) {
            BannerEntity.BannerItem item = bannerList.get(0);
            logger.info("setBannerList first item: " + item);
            if (item != null && !TextUtils.isEmpty(item.imageUrl)) {
                showBanner();
                loadBannerImage(item.imageUrl, mBannerImageView);
            } else {
                hideBanner();
            }
            currentItem = item;
        } else {
            hideBanner();
        }
    }

    private void showBanner() {
        mRootView.setVisibility(android.view.View.VISIBLE);
    }

    private void hideBanner() {
        mRootView.setVisibility(android.view.View.GONE);
    }

    private void loadBannerImage(String url, ImageView imageView) {
        ImageLoader.with(getScopeContext()).load(url)
            .listener(new ImageRequestListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public boolean onException(Exception e, boolean isFirstResource) {
                    // Hiding here keeps a failed load from leaving an empty frame on screen.
                    logger.info("loadBannerImage onException: " + e);
                    hideBanner();
                    return false;
                }

                @Override
                public boolean onResourceReady(boolean fromCache, boolean isFirstResource) {
                    logger.info("loadBannerImage onResourceReady");
                    // The shadow is applied only once an image has arrived, so a card that never
                    // loads keeps its layout background.
                    mRootView.setBackgroundResource(R.drawable.rider_card_bg_shadow);
                    return false;
                }
            })
            .into(imageView);
    }

    @Override
    public void onClick(android.view.View view) {
        logger.info("onClick view: " + view);
        if (view == mBannerImageView) {
            // currentItem can be null when the first entry of the last list was null. The
            // presenter checks for that case.
            getPresenter().openBannerUrl(currentItem);
        }
    }

    @Override
    public android.view.View getCardView() {
        // Because the root view is the card view, showBanner and hideBanner toggle the whole card
        // the host sees.
        return mRootView;
    }

    @Override
    public int getViewStyle() {
        return 0;
    }
}

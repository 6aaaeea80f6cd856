/*
 * Turns an enlarge-image description into a dynamic and a static bitmap through a WebP renderer
 * that is created on first use, kept between calls and dropped by reset. Nothing happens until
 * updateConfig sets the enabled flag from the config: before that, loadEnlargePics returns false
 * and prefetch and reset do nothing.
 */
package com.didi.hawiinav.guidance;

import android.graphics.Bitmap;

import com.didi.hawiinav.route.data.RouteData;

public class EnlargeBitmapManager {
    private NavConfig2 config;

    private boolean enabled;
    private EnlargeRenderer renderer;

    public EnlargeBitmapManager(NavConfig2 config) {
        this.config = config;
    }

    /**
     * Pushes the current config into the renderer on every call; the route argument is not used.
     */
    private EnlargeRenderer ensureRenderer(RouteData route) {
        if (renderer == null) {
            renderer = new WebpEnlargeRenderer(config);
        }
        renderer.setConfig(config);
        return renderer;
    }

    public void reset() {
        if (!enabled || renderer == null) {
            return;
        }
        renderer.clear();
        renderer = null;
    }

    public void updateConfig(NavConfig2 config) {
        this.config = config;
        this.enabled = this.config.isFlagEnabled();
    }

    public void prefetch(RouteData route, EnlargeRequest[] prefetches) {
        if (route == null) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (prefetches == null) {
            return;
        }
        ensureRenderer(route).preload(prefetches);
    }

    /**
     * Puts the dynamic image in mainEnlargeBitmaps[0] and the static one in [1], so the array
     * needs at least two slots. Both are read from the renderer's cache right after the prefetch
     * is queued, so a URL not yet downloaded yields null now and a bitmap on a later call.
     */
    public boolean loadEnlargePics(RouteData route, EnlargeInfo enlargeInfo, Bitmap[] mainEnlargeBitmaps) {
        if (enlargeInfo == null) {
            return false;
        }

        if (!enabled) {
            return false;
        }

        EnlargeRequest staticRequest = new EnlargeRequest();
        staticRequest.position = enlargeInfo.position;
        staticRequest.url = enlargeInfo.staticUrl;

        EnlargeRequest dynamicRequest = new EnlargeRequest();
        dynamicRequest.position = enlargeInfo.position;
        dynamicRequest.url = enlargeInfo.dynamicUrl;

        prefetch(route, new EnlargeRequest[]{dynamicRequest, staticRequest});

        mainEnlargeBitmaps[1] = ensureRenderer(route).renderBitmap(staticRequest);
        mainEnlargeBitmaps[0] = ensureRenderer(route).renderBitmap(dynamicRequest);

        boolean hasEnlarge = mainEnlargeBitmaps[0] != null && mainEnlargeBitmaps[1] != null;

        // 有动态放大图时，即使静态图未加载也可显示
        boolean hasDynamicCamera = false;
        String dynamicPicUrl = dynamicRequest.url;
        if (dynamicPicUrl.contains("DynamicEnLargePic")) {
            if (mainEnlargeBitmaps[0] != null) {
                hasDynamicCamera = true;
            }
        }

        // Example: with the static image missing and the dynamic one present, a dynamic URL
        // containing "DynamicEnLargePic" gives true and any other URL gives false.
        if (!hasEnlarge && hasDynamicCamera) {
            hasEnlarge = hasDynamicCamera;
        }
        return hasEnlarge;

    }
}

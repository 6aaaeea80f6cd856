/*
 * Supplies bitmaps and placement data to the native map renderer as MapJNICallback.IconImageInfo
 * objects. An icon can come from three sources: a decoded file path, the injected BitmapProvider
 * looked up by name, or a 33x1 strip filled with a color parsed from a key. Every result carries
 * the display density as its scale and a centered anchor of 0.5, 0.5. A static density ratio
 * computed in initIconScale rescales the two compass icons. Two single-permit semaphores serialize
 * work: one guards BitmapProvider loads inside getIconImageInfo, and callers use the other through
 * acquireDecodeLock and releaseDecodeLock to bracket their own decoding.
 */
package com.didi.map.core.base.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didi.hotpatch.Hack;
import com.didi.map.common.utils.DisplayUtils;
import com.didi.map.core.BitmapProvider;
import com.didi.map.core.base.MapEngine;
import com.didi.map.core.gl.MapJNICallback;
import com.didi.util.NavLog;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

public class IconImageProvider {
    public static String STREET_CONFIG_NAME = "streetcfg.dat";
    public static String INDOOR_CONFIG_NAME = "indoor_config.dat";
    /**
     * Prefix that createCustomColorIcon skips by length; whatever follows it in the key is parsed
     * as the color.
     */
    public static String CUSTOM_COLOR_LINE_HEAD = "CUSTOM_COLOR_LINE_HEAD";
    /**
     * Static, so the ratios set through any instance apply to every instance in the process.
     */
    private static float iconScaleLarge = 1.0F;
    /**
     * 1.0 doubles as the not-yet-set marker: initIconScale computes the ratio only while it still
     * equals 1.0, and scaleBitmap does no work when it does.
     */
    private static float iconScaleSmall = 1.0F;
    private Context context;
    /**
     * Single permit, taken and given back only through acquireDecodeLock and releaseDecodeLock; a
     * semaphore is not reentrant, so a thread that acquires twice blocks itself.
     */
    private Semaphore decodeSemaphore = new Semaphore(1);
    private HashMap<String, Bitmap> bitmapCache;
    /**
     * Single permit that serializes the BitmapProvider.loadBitmap calls made from
     * getIconImageInfo.
     */
    private Semaphore iconSemaphore = new Semaphore(1);
    private BitmapProvider bitmapProvider;
    private MapEngine mapEngine;
    private MapPathProvider pathProvider;
    public IconImageProvider(Context context, MapEngine mapEngine, MapPathProvider bitmapPathProvider, BitmapProvider bitmapProvider) {
        this.context = context;
        this.mapEngine = mapEngine;
        this.pathProvider = bitmapPathProvider;
        this.bitmapProvider = bitmapProvider;
        initIconScale(context);
        this.bitmapCache = new HashMap();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Divides each side by iconScaleSmall, so at 480 dpi (ratio 0.667) a 60x60 icon becomes 90x90;
     * a null input or a ratio of 1.0 returns the argument unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap != null && iconScaleSmall != 1.0F) {
            float width = (float) bitmap.getWidth();
            float height = (float) bitmap.getHeight();
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (width / iconScaleSmall), (int) (height / iconScaleSmall), true);
        }

        return bitmap;
    }

    public void acquireDecodeLock() {
        try {
            // On interrupt the interrupt flag is restored and the method returns without holding
            // the permit.
            this.decodeSemaphore.acquire();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

    }

    private Bitmap decodeBitmap(String path, Bitmap.Config config, boolean scaleDensity) {
        // A missing file yields null rather than letting decodeFile fail.
        if (!(new File(path)).exists()) {
            return null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = config;
            // When set, BitmapFactory scales from a 320 dpi source to the device density;
            // loadIconImageInfo passes false, so its files decode at their stored size.
            if (scaleDensity) {
                options.inDensity = 320;
                options.inTargetDensity = this.context.getResources().getDisplayMetrics().densityDpi;
            }

            try {
                return BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
    }

    public static void initIconScale(Context context) {
        // Example: densityDpi 480 gives 320/480 = 0.667 for the small ratio and 480/480 = 1.0 for
        // the large one, which then stays at 1.0 and is recomputed on the next call.
        if (iconScaleSmall == 1.0F) {
            iconScaleSmall = 320.0F / (float) context.getResources().getDisplayMetrics().densityDpi;
        }

        if (iconScaleLarge == 1.0F) {
            iconScaleLarge = 480.0F / (float) context.getResources().getDisplayMetrics().densityDpi;
        }

    }

    /**
     * Decodes the file as RGB_565 without density scaling; the returned info is never null, but
     * its bitmap is null when the file is missing or memory runs out.
     */
    public MapJNICallback.IconImageInfo loadIconImageInfo(String path) {
        MapJNICallback.IconImageInfo info = new com.didi.map.core.gl.MapJNICallback.IconImageInfo();
        info.scale = DisplayUtils.getDensity(this.context);
        info.anchorPointX1 = 0.5F;
        info.anchorPointY1 = 0.5F;
        info.bitmap = this.decodeBitmap(path, Bitmap.Config.RGB_565, false);
        return info;
    }

    public MapJNICallback.IconImageInfo getIconImageInfo(String name) {
        // Without a provider no info object is returned at all, unlike a failed load, which still
        // returns one with a null bitmap.
        if (this.bitmapProvider == null) {
            return null;
        } else {
            Bitmap loaded = null;

            try {
                this.iconSemaphore.acquire();
                try {
                    loaded = this.bitmapProvider.loadBitmap(name);
                } finally {
                    this.iconSemaphore.release();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                e.printStackTrace();
            }

            MapJNICallback.IconImageInfo info = new com.didi.map.core.gl.MapJNICallback.IconImageInfo();
            info.scale = DisplayUtils.getDensity(this.context);
            info.anchorPointX1 = 0.5F;
            info.anchorPointY1 = 0.5F;
            Bitmap bitmap;
            // Only these two compass icons get the density rescale from scaleBitmap; every other
            // name is used as loaded.
            if (name.equals("navi_location_compass_nav.png") || name.equals("navi_location_compass.png")) {
                bitmap = scaleBitmap(loaded);
            } else {
                bitmap = loaded;
            }

            info.bitmap = bitmap;
            return info;
        }
    }

    public void releaseDecodeLock() {
        this.decodeSemaphore.release();
    }

    public MapJNICallback.IconImageInfo createCustomColorIcon(String key) {
        // The first CUSTOM_COLOR_LINE_HEAD.length() characters are dropped whatever they are, and
        // a shorter key makes substring throw; for example, CUSTOM_COLOR_LINE_HEAD-16711936 leaves
        // -16711936, which becomes the value of all 33 pixels.
        int value = CUSTOM_COLOR_LINE_HEAD.length();
        String suffix = key.substring(value);
        String colorText = "-65536";
        // An empty suffix falls back to the default text and logs it; a non-numeric suffix makes
        // parseInt throw NumberFormatException.
        if (suffix != null && suffix.length() > 0) {
            colorText = suffix;
        } else {
            NavLog.log("customBitmap", "curreColor: " + (colorText));
        }

        value = Integer.parseInt(colorText);
        // a 33x1 strip filled with the requested color
        Bitmap bitmap = Bitmap.createBitmap(new int[]{
                value, value, value, value, value, value, value, value, value, value, value,
                value, value, value, value, value, value, value, value, value, value, value,
                value, value, value, value, value, value, value, value, value, value, value}, 0, 33, 33, 1, Bitmap.Config.ARGB_8888);
        MapJNICallback.IconImageInfo iconImageInfo = new MapJNICallback.IconImageInfo();
        iconImageInfo.scale = DisplayUtils.getDensity(this.context);
        iconImageInfo.anchorPointX1 = 0.5f;
        iconImageInfo.anchorPointY1 = 0.5f;
        iconImageInfo.bitmap = bitmap;
        return iconImageInfo;
    }
}

package com.didi.rider;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typefaces for figures (prices, counts, states). The app ships no font file of its own, so
 * the DIN Alternate Bold face is the device's condensed sans-serif in bold, made once and shared.
 */
public class FontProvider {

    private static Typeface sDinAlternateBold;

    /**
     * Synchronized so that concurrent first calls still create a single typeface.
     */
    public static synchronized Typeface getDinAlternateBoldTypeface(Context context) {
        if (sDinAlternateBold == null) {
            // Made once and kept for the process. Later calls return the same instance.
            sDinAlternateBold = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        }
        return sDinAlternateBold;
    }

    public static Typeface getTypeface(Context context) {
        return getDinAlternateBoldTypeface(context);
    }
}

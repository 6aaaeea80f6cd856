/*
 * MyResources is a Resources subclass that answers each lookup from a second, patch Resources
 * first and falls back to its own superclass only when that lookup fails. The superclass is built
 * from the assets, display metrics and configuration given to the constructor; in this document
 * ResourcesManager passes those of the context's current Resources and then calls
 * setPatchResources. Every override except getIdentifier treats only NotFoundException from the
 * patch as a miss, and any other exception reaches the caller. The patch field must be set before
 * the first lookup.
 */
package com.didi.sdk.onehotpatch.installer.res;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.InputStream;

public class MyResources extends Resources {

    /**
     * Null until setPatchResources runs. Every override except getIdentifier calls it outside the
     * catch, so while it is null they throw NullPointerException instead of falling back.
     */
    private Resources mPatchResources;

    private static final String TAG = "MyResources";

    /**
     * These three values back every super call, so each fallback answer is resolved against these
     * assets and this configuration.
     */
    public MyResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    /**
     * Later lookups go to the new object; there is no locking, so a swap during a lookup on
     * another thread may leave that lookup on either object.
     */
    public void setPatchResources(Resources mPatchResources) {
        this.mPatchResources = mPatchResources;
    }

    /**
     * When the patch has no entry for the id, its NotFoundException is caught and the same id is
     * looked up in the base assets. If both miss, the base's exception reaches the caller.
     */
    @Override
    public CharSequence getText(int id) throws NotFoundException {
        try {
            return mPatchResources.getText(id);
        } catch (Resources.NotFoundException e) {
            return super.getText(id);
        }
    }

    @Override
    public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
        try {
            return mPatchResources.getQuantityText(id, quantity);
        } catch (Resources.NotFoundException e) {
            return super.getQuantityText(id, quantity);
        }
    }

    /**
     * The patch lookup uses the one-argument form, so def has no effect there. It applies only in
     * the fallback: if both miss, def is returned instead of an exception.
     */
    @Override
    public CharSequence getText(int id, CharSequence def) {
        try {
            return mPatchResources.getText(id);
        } catch (Resources.NotFoundException e) {
            return super.getText(id, def);
        }
    }

    @Override
    public CharSequence[] getTextArray(int id) throws NotFoundException {
        try {
            return mPatchResources.getTextArray(id);
        } catch (Resources.NotFoundException e) {
            return super.getTextArray(id);
        }
    }

    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        try {
            return mPatchResources.getStringArray(id);
        } catch (Resources.NotFoundException e) {
            return super.getStringArray(id);
        }
    }

    @Override
    public int[] getIntArray(int id) throws NotFoundException {
        try {
            return mPatchResources.getIntArray(id);
        } catch (Resources.NotFoundException e) {
            return super.getIntArray(id);
        }
    }

    /**
     * The returned TypedArray goes to the caller, who owns it and must recycle it, whichever
     * Resources produced it.
     */
    @SuppressLint("Recycle")
    @Override
    public TypedArray obtainTypedArray(int id) throws NotFoundException {
        try {
            return mPatchResources.obtainTypedArray(id);
        } catch (Resources.NotFoundException e) {
            return super.obtainTypedArray(id);
        }
    }

    @Override
    public float getDimension(int id) throws NotFoundException {
        try {
            return mPatchResources.getDimension(id);
        } catch (Resources.NotFoundException e) {
            return super.getDimension(id);
        }
    }

    @Override
    public int getDimensionPixelOffset(int id) throws NotFoundException {
        try {
            return mPatchResources.getDimensionPixelOffset(id);
        } catch (Resources.NotFoundException e) {
            return super.getDimensionPixelOffset(id);
        }
    }

    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        try {
            return mPatchResources.getDimensionPixelSize(id);
        } catch (Resources.NotFoundException e) {
            return super.getDimensionPixelSize(id);
        }
    }

    @Override
    public float getFraction(int id, int base, int pbase) {
        try {
            return mPatchResources.getFraction(id, base, pbase);
        } catch (Resources.NotFoundException e) {
            return super.getFraction(id, base, pbase);
        }
    }

    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        try {
            return mPatchResources.getDrawable(id);
        } catch (Resources.NotFoundException e) {
            return super.getDrawable(id);
        }
    }

    /**
     * The Resources overload that takes a Theme exists only from API 21. The theme is passed
     * unchanged to the patch, although it was made by whatever Resources the caller used.
     */
    @TargetApi(21)
    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        try {
            return mPatchResources.getDrawable(id, theme);
        } catch (Resources.NotFoundException e) {
            return super.getDrawable(id, theme);
        }
    }

    @Override
    public Drawable getDrawableForDensity(int id, int density) throws NotFoundException {
        try {
            return mPatchResources.getDrawableForDensity(id, density);
        } catch (Resources.NotFoundException e) {
            return super.getDrawableForDensity(id, density);
        }
    }

    /**
     * Same as the themed getDrawable: an API 21 overload with the theme passed unchanged to both
     * lookups.
     */
    @TargetApi(21)
    @Override
    public Drawable getDrawableForDensity(int id, int density, Theme theme) {
        try {
            return mPatchResources.getDrawableForDensity(id, density, theme);
        } catch (Resources.NotFoundException e) {
            return super.getDrawableForDensity(id, density, theme);
        }
    }

    @Override
    public Movie getMovie(int id) throws NotFoundException {
        try {
            return mPatchResources.getMovie(id);
        } catch (Resources.NotFoundException e) {
            return super.getMovie(id);
        }
    }

    /**
     * The one-argument getColor has no theme, so theme attributes in the colour are not resolved
     * by either lookup.
     */
    @Override
    public int getColor(int id) throws NotFoundException {
        try {
            return mPatchResources.getColor(id);
        } catch (Resources.NotFoundException e) {
            return super.getColor(id);
        }
    }

    @Override
    public ColorStateList getColorStateList(int id) throws NotFoundException {
        try {
            return mPatchResources.getColorStateList(id);
        } catch (Resources.NotFoundException e) {
            return super.getColorStateList(id);
        }
    }

    @Override
    public boolean getBoolean(int id) throws NotFoundException {
        try {
            return mPatchResources.getBoolean(id);
        } catch (Resources.NotFoundException e) {
            return super.getBoolean(id);
        }
    }

    /**
     * The base lookup runs only when the patch lookup throws NotFoundException, so a value found
     * in the patch is kept in outValue.
     */
    @Override
    public void getValue(int id, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        try {
            mPatchResources.getValue(id, outValue, resolveRefs);
        } catch (Resources.NotFoundException e) {
            super.getValue(id, outValue, resolveRefs);
        }
    }

    /**
     * The parser comes from whichever Resources holds the id. The caller must close it either way.
     */
    @Override
    public XmlResourceParser getLayout(int id) throws NotFoundException {
        try {
            return mPatchResources.getLayout(id);
        } catch (Resources.NotFoundException e) {
            return super.getLayout(id);
        }
    }

    @Override
    public XmlResourceParser getAnimation(int id) throws NotFoundException {
        try {
            return mPatchResources.getAnimation(id);
        } catch (Resources.NotFoundException e) {
            return super.getAnimation(id);
        }
    }

    @Override
    public XmlResourceParser getXml(int id) throws NotFoundException {
        try {
            return mPatchResources.getXml(id);
        } catch (Resources.NotFoundException e) {
            return super.getXml(id);
        }
    }

    /**
     * If the patch lookup fails, value may already hold partial data from it before super
     * overwrites it. The stream comes from one of the two objects, and the caller closes it.
     */
    @Override
    public InputStream openRawResource(int id, TypedValue value) throws NotFoundException {
        try {
            return mPatchResources.openRawResource(id, value);
        } catch (Resources.NotFoundException e) {
            return super.openRawResource(id, value);
        }
    }

    /**
     * The descriptor comes from the patch file when it has the id. A raw resource stored
     * compressed cannot be opened as a descriptor, and that failure surfaces as an exception from
     * the lookup that found it.
     */
    @Override
    public AssetFileDescriptor openRawResourceFd(int id) throws NotFoundException {
        try {
            return mPatchResources.openRawResourceFd(id);
        } catch (Resources.NotFoundException e) {
            return super.openRawResourceFd(id);
        }
    }

    /**
     * Same order as getValue(int): the base call runs only when the patch has no entry.
     */
    @Override
    public void getValueForDensity(int id, int density, TypedValue outValue, boolean resolveRefs)
            throws NotFoundException {
        try {
            mPatchResources.getValueForDensity(id, density, outValue, resolveRefs);
        } catch (Resources.NotFoundException e) {
            super.getValueForDensity(id, density, outValue, resolveRefs);
        }
    }

    /**
     * Same order again: the base lookup by name runs only when the patch has no entry.
     */
    @Override
    public void getValue(String name, TypedValue outValue, boolean resolveRefs)
            throws NotFoundException {
        try {
            mPatchResources.getValue(name, outValue, resolveRefs);
        } catch (Resources.NotFoundException e) {
            super.getValue(name, outValue, resolveRefs);
        }
    }

    /**
     * For an id only the base knows, the patch throws and the name comes from the base package
     * table. An id defined in both gets the patch's name.
     */
    @Override
    public String getResourceName(int resid) throws NotFoundException {
        try {
            return mPatchResources.getResourceName(resid);
        } catch (Resources.NotFoundException e) {
            return super.getResourceName(resid);
        }
    }

    @Override
    public String getResourcePackageName(int resid) throws NotFoundException {
        try {
            return mPatchResources.getResourcePackageName(resid);
        } catch (Resources.NotFoundException e) {
            return super.getResourcePackageName(resid);
        }
    }

    @Override
    public String getResourceTypeName(int resid) throws NotFoundException {
        try {
            return mPatchResources.getResourceTypeName(resid);
        } catch (Resources.NotFoundException e) {
            return super.getResourceTypeName(resid);
        }
    }

    @Override
    public String getResourceEntryName(int resid) throws NotFoundException {
        try {
            return mPatchResources.getResourceEntryName(resid);
        } catch (Resources.NotFoundException e) {
            return super.getResourceEntryName(resid);
        }
    }

    /**
     * Resources.getIdentifier signals a miss by returning 0 rather than throwing, so the fallback
     * is chosen by value. Any exception from the patch, including a NullPointerException while the
     * patch field is unset, is also caught.
     */
    @Override
    public int getIdentifier(String name, String defType, String defPackage) {
        int id = 0;
        try {
            id = mPatchResources.getIdentifier(name, defType, defPackage);
        } catch (Exception ignored) {
            // any failure in the patch lookup falls back to the original resources
        }
        // If the patch returns 0 for a name, the base lookup runs and its result, possibly also 0,
        // is returned. Any nonzero id from the patch is returned without consulting the base.
        return (id == 0) ? super.getIdentifier(name, defType, defPackage) : id;
    }
}

package com.didi.sdk.onehotpatch.installer.res;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import com.didi.sdk.onehotpatch.commonstatic.util.ReflectUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Uses a "two Resources object" approach so that patched resources have precedence over the
 * original ones: a Resources object is created from the patch file, and a delegating
 * {@link MyResources} queries it first and falls back to the original contents. When hooking,
 * the delegate is injected into the existing context, and the entry in the system resources
 * manager's mActiveResources, which holds a {@link WeakReference} to the old Resources, is replaced.
 */
public class ResourcesManager {

    private static final String TAG = "ResourcesManager";
    private static ResourcesManager sInstance = new ResourcesManager();

    public static ResourcesManager getInstance() {
        return sInstance;
    }

    private Resources mPatchResources;
    private Resources mOriginalResources;
    private MyResources mDelegateResources;
    private Object mPackageInfo;

    /**
     * Null until init or hook has created the patch resources successfully.
     */
    public Resources getPatchedResources() throws NullPointerException {
        return mPatchResources != null ? mPatchResources : null;
    }

    @Deprecated
    public Resources getDelegateResources() throws NullPointerException {
        return mDelegateResources != null ? mDelegateResources : null;
    }

    /**
     * Init hot-fix resource, must call this method before the patch effect.
     *
     * @param context
     * @param patchResourcesApk
     * @return
     */
    public boolean init(Context context, File patchResourcesApk) {
        // When initialization, do not need to inject the new Resources into existing context.
        Resources patchResources = createPatchResources(context, patchResourcesApk.getAbsolutePath());
        if (patchResources == null) {
            Log.i(TAG, "hook failed, reason: can not create patch resources");
            return false;
        }
        mPatchResources = patchResources;
        Resources oriResources = context.getResources();
        mDelegateResources = new MyResources(oriResources.getAssets(),
                oriResources.getDisplayMetrics(), oriResources.getConfiguration());
        mDelegateResources.setPatchResources(patchResources);
        return true;
    }

    /**
     * Replaces mResources on both the context and its mPackageInfo, then swaps one entry of the
     * ActivityThread's active resources cache. A failure partway through returns false, but any
     * field already replaced stays replaced.
     */
    public boolean hook(Context context, String patchPath) {
        Resources patchResources = createPatchResources(context, patchPath);
        if (patchResources == null) {
            Log.i(TAG, "hook failed, reason: can not create patch resources");
            return false;
        }
        mPatchResources = patchResources;
        mOriginalResources = context.getResources();
        mDelegateResources = new MyResources(mOriginalResources.getAssets(),
                mOriginalResources.getDisplayMetrics(), mOriginalResources.getConfiguration());
        mDelegateResources.setPatchResources(patchResources);
        try {
            // The delegate's constructor gives it the system class loader; classes named in
            // resources (drawables, views) load through the original's.
            ReflectUtil.setField(Resources.class, mDelegateResources, "mClassLoader",
                    ReflectUtil.getField(Resources.class, mOriginalResources, "mClassLoader"));
            // Inject the patch Resources into context.
            ReflectUtil.setField(context.getClass(), context, "mResources",
                    mDelegateResources);
            Object mPackageInfo = ReflectUtil.getField(context.getClass(), context, "mPackageInfo");
            ReflectUtil.setField(mPackageInfo.getClass(), mPackageInfo, "mResources",
                    mDelegateResources);
            this.mPackageInfo = mPackageInfo;

            // Modify system Resources manager.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            // sCurrentActivityThread may be missing or null; in that case the ActivityThread is
            // read from the sThreadLocal field of the current thread.
            Object activityThread = null;
            try {
                activityThread = ReflectUtil.getField(activityThreadClass, null,
                        "sCurrentActivityThread");
            } catch (Exception ignored) {
            }
            if (activityThread == null) {
                ThreadLocal<?> threadLocal = (ThreadLocal<?>) ReflectUtil.getField(
                        activityThreadClass, null, "sThreadLocal");
                activityThread = threadLocal.get();
            }
            Object resourceManager = ReflectUtil.getField(activityThreadClass,
                    activityThread, "mResourcesManager");
            @SuppressWarnings("rawtypes")
            Map map = (Map) ReflectUtil.getField(resourceManager.getClass(),
                    resourceManager, "mActiveResources");
            // Only the first key in the map is replaced, and an empty map throws
            // NoSuchElementException, which the catch turns into false. When the map holds several
            // entries, the others keep their old Resources.
            Object key = map.keySet().iterator().next();
            // The cache holds weak references, so the delegate stays reachable only while a strong
            // field, such as mDelegateResources here, refers to it.
            map.put(key, new WeakReference<>(mDelegateResources));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns null when addAssetPath reports 0 (the path was not added) or when reflection fails.
     * The new Resources copies the original's display metrics and configuration, so qualifier
     * matching agrees with the original.
     */
    private Resources createPatchResources(Context context, String patchPath) {
        Resources originalResources = context.getResources();
        // Create a new resources that has the patched contents added.
        Resources patchResources = null;
        try {
            // A fresh AssetManager holds only the patch path, which keeps the patch lookups
            // separate from the original assets.
            AssetManager am = AssetManager.class.newInstance();
            Method addAssetPath = am.getClass().getMethod("addAssetPath", String.class);
            int ret = (int) addAssetPath.invoke(am, patchPath);
            if (ret == 0) {
                return null;
            }
            patchResources = new Resources(am, originalResources.getDisplayMetrics(),
                    originalResources.getConfiguration());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return patchResources;
    }
}

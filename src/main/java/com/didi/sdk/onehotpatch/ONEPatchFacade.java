package com.didi.sdk.onehotpatch;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.didi.sdk.onehotpatch.installer.res.ResourcesManager;

import java.io.File;

/**
 * The hot patch's entry, called as the application attaches its base context: when a patch has
 * been installed ({@link #getPatchFile}), its resources are put in the app's base context ahead of
 * the app's own ({@link ResourcesManager#hook}). Without a patch the app starts as built.
 */
public class ONEPatchFacade {

    private static final String TAG = "ONEPatch";

    public static void launch(Context context) {
        // Without a context, nothing is patched.
        if (context == null) {
            return;
        }
        File patch = getPatchFile(context);
        // isFile is also false for a directory or a missing file; the app then starts as built.
        if (!patch.isFile()) {
            Log.i(TAG, "no patch installed");
            return;
        }
        // The patch goes into the base context, not the wrapper that was passed. A context that
        // wraps nothing is used as is.
        Context base = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : context;
        boolean loaded = ResourcesManager.getInstance().hook(base, patch.getAbsolutePath());
        // A failed hook is only logged, and startup goes on.
        Log.i(TAG, "patch " + patch.getName() + (loaded ? " loaded" : " not loaded everywhere"));
    }

    /**
     * Where an installed patch lies: files/onepatch/patch.apk.
     */
    public static File getPatchFile(Context context) {
        // Inside the app's private files directory; every call gives the same path.
        return new File(new File(context.getFilesDir(), "onepatch"), "patch.apk");
    }
}

package com.didi.sdk.onehotpatch;

import android.content.Context;
import android.util.Log;

import com.didi.sdk.onehotpatch.installer.res.ResourcesManager;

import java.io.File;

/**
 * The hot patch's entry, called as the application attaches its base context: when a patch has
 * been installed ({@link #getPatchFile}), its resources are loaded so that they take precedence
 * over the app's own ({@link ResourcesManager}). Without a patch the app starts as built.
 */
public class ONEPatchFacade {

    private static final String TAG = "ONEPatch";

    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        File patch = getPatchFile(context);
        if (!patch.isFile()) {
            Log.i(TAG, "no patch installed");
            return;
        }
        boolean loaded = ResourcesManager.getInstance().init(context, patch);
        Log.i(TAG, "patch " + patch.getName() + (loaded ? " loaded" : " not loaded"));
    }

    /**
     * Where an installed patch lies: files/onepatch/patch.apk.
     */
    public static File getPatchFile(Context context) {
        return new File(new File(context.getFilesDir(), "onepatch"), "patch.apk");
    }
}

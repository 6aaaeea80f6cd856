package com.didi.speechsynthesizer.publicutility;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Model file paths: the embedded engine reads its models from the app's files folder.
 */
public class Utils {

    /**
     * Path of the named model in the app's files folder.
     */
    public static String getFileName(Context context, String name) {
        return new File(context.getFilesDir(), name).getAbsolutePath();
    }

    /**
     * Copies the named asset into the app's files folder, once, and gives its path; an asset that
     * the app does not ship gives an empty path.
     */
    public static String AssetsFileToString(Context context, String assetName) {
        // A file already there is returned without comparing it to the asset, so a changed asset
        // is not copied again.
        File target = new File(getFileName(context, assetName));
        if (target.exists()) {
            return target.getAbsolutePath();
        }
        // A failed open or copy deletes the partial file. The next call then tries again instead
        // of returning a cut-off model.
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            SpeechLogger.logW("model asset not found: " + assetName);
            target.delete();
            return "";
        }
    }
}

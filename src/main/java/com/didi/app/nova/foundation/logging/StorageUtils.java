/*
 * Builds a directory path for the given name: under external storage when it is mounted, otherwise
 * in the app's private directory from Context.getDir. Any exception yields null.
 */
package com.didi.app.nova.foundation.logging;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    public static File getStorageDir(Context context, String dirName) {
        try {
            StringBuilder builder = new StringBuilder();
            String state = Environment.getExternalStorageState();
            // "mounted" is the value of Environment.MEDIA_MOUNTED.
            if (state.equals("mounted")) {
                File file = Environment.getExternalStorageDirectory();
                builder.append(file.getAbsolutePath());
                builder.append(File.separator);
                builder.append(dirName);
            } else {
                // Context.getDir creates the directory if needed; the external branch only builds
                // a path and creates nothing.
                File file = context.getDir(dirName, Context.MODE_PRIVATE);
                builder.append(file.getAbsolutePath());
            }
            builder.append(File.separator);
            return new File(builder.toString());
        } catch (Exception e) {
            return null;
        }
    }
}

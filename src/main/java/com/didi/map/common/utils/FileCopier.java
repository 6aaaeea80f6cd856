package com.didi.map.common.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a file from the app's assets into a folder, for the engine to read from disk. */
public final class FileCopier {
    private FileCopier() {
    }

    /** Copies only when the target does not exist yet. */
    public static boolean copyAsset(Context context, String dir, String targetName, String assetName) {
        // An existing file counts as copied, whatever its contents.
        File target = new File(dir, targetName);
        if (target.exists()) {
            return true;
        }
        return copy(context, target, assetName);
    }

    /** Copies when the target is missing or its size differs from the asset's. */
    public static boolean copyAssetChecked(Context context, String dir, String targetName, String assetName) {
        File target = new File(dir, targetName);
        if (target.exists()) {
            try (InputStream in = context.getAssets().open(assetName)) {
                // The asset stream's available() count is compared with the file's length; equal
                // means the copy is skipped.
                if (in.available() == target.length()) {
                    return true;
                }
            } catch (IOException e) {
                // When the asset cannot be opened, this returns false and the existing file is
                // left in place.
                return false;
            }
        }
        return copy(context, target, assetName);
    }

    /** Always copies over the target. */
    public static boolean copyAssetForced(Context context, String dir, String targetName, String assetName) {
        return copy(context, new File(dir, targetName), assetName);
    }

    private static boolean copy(Context context, File target, String assetName) {
        // A null context is reported as a failed copy, not an exception.
        if (context == null) {
            return false;
        }
        File parent = target.getParentFile();
        // Missing parent folders are created first, so the FileOutputStream below can open.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream; 0 cannot occur with a non-empty buffer, so
            // > 0 ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Log.w("FileCopier", "asset " + assetName + " not copied: " + e.getMessage());
            return false;
        }
    }

    /** Writes the bytes to dir/name, replacing what was there. */
    public static boolean writeFile(String dir, String name, byte[] data) {
        File folder = new File(dir);
        // The folder is created on demand; failing to create it returns false before anything is
        // written.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(data);
            return true;
        } catch (IOException e) {
            Log.w("FileCopier", "write " + name + " failed: " + e.getMessage());
            return false;
        }
    }

    /** Renames dir/from to dir/to, replacing an existing target. */
    public static boolean renameFile(String dir, String from, String to) {
        File source = new File(dir, from);
        File target = new File(dir, to);
        if (!source.exists()) {
            return false;
        }
        // The old target is deleted first, because File.renameTo onto an existing file depends on
        // the platform.
        if (target.exists() && !target.delete()) {
            return false;
        }
        // If the rename fails after the delete, the old target is already gone.
        return source.renameTo(target);
    }
}

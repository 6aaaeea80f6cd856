/*
 * Turns a photo into a small upright bitmap. decodeBitmap buffers the stream and decodes a reduced
 * copy, getRotationDegree reads the orientation stored in the file at a path, and rotateBitmap
 * turns a bitmap by a number of degrees. A caller decodes first and then rotates by the degree
 * read from the same file.
 */
package com.didi.nova.assembly.web.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small pictures from photos: decoded at a reduced size, turned upright by the photo's stored
 * orientation.
 */
public class ImageUtils {

    /**
     * Decodes the stream at the largest power-of-two reduction that keeps it at least maxWidth by
     * maxHeight; null when it is no picture.
     */
    public static Bitmap decodeBitmap(InputStream in, int maxWidth, int maxHeight) {
        // The bytes are kept because they are decoded twice, once for the size alone and once for
        // the pixels, and a stream cannot be read a second time.
        byte[] bytes;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        int sample = 1;
        // Expects positive maxWidth and maxHeight. Example: a 4000x3000 photo with limits
        // 1000x1000 gives 2000x1500, which passes, so sample becomes 2; then 1000x750 fails on
        // height, so the result is about 2000x1500. When the bytes are no picture the loop does
        // not run and the final decode returns null.
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * The photo's stored rotation in degrees (0, 90, 180 or 270).
     */
    public static int getRotationDegree(String path) {
        try {
            // An absent tag reads as normal orientation. Flipped and transposed values fall to the
            // default, and a file that cannot be read gives 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Any multiple of 360, including 0 and -360, needs no turn, so the bitmap passed in is
        // returned as it is.
        if (degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The rotation matrix is applied over the full bitmap, and the final true filters the
        // turned pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

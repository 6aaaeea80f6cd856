package com.didichuxing.diface.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;

/**
 * Turns, scales and packs the appeal's photos, and takes a video's first frame.
 */
public class BitmapHelper {

    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        // A multiple of 360, including 0 and -360, hands back the same bitmap object, not a copy.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap shrunk to fit the size, keeping its shape. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return bitmap;
        }
        // The smaller ratio makes both sides fit. For example, 400x200 into 100x100 gives a scale
        // of 0.25 and a result of 100x50. A box larger than the bitmap gives a scale above 1, so
        // the bitmap grows.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // The size is never below 1 pixel, since createScaledBitmap rejects a zero size.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * The bitmap as a JPEG of the given quality; a positive maxKb lowers the quality until the
     * JPEG fits.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxKb, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int q = quality;
        // The quality drops by 10 each pass and stops before reaching 0 or below; a start of 95
        // tries 95, 85 and so on down to 5. A maxKb of 0 or less means one pass. The size is
        // compared in whole KB, rounded down.
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
            q -= 10;
        } while (maxKb > 0 && out.size() / 1024 > maxKb && q > 0);
        return out.toByteArray();
    }

    /** The video's first frame, scaled to fit the size; null when the video cannot be read. */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return scaleBitmap(retriever.getFrameAtTime(), width, height);
        } catch (RuntimeException e) {
            return null;
        } finally {
            // A failing release is swallowed so it never replaces the value returned above.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}

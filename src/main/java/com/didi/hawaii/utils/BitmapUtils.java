/*
 * Helpers for copying and capturing Android bitmaps and for turning raw nine-patch images into
 * bitmaps a NinePatchDrawable can use; a raw image has a one-pixel border whose black pixels mark
 * divisions and padding. decodeNinePatch decodes the image and has toNinePatchChunk build the
 * chunk from the top row and left column. fillPatchInfo adds padding from the bottom row and right
 * column, then the border is cropped off and the chunk stored by reflection. toNinePatchDrawable
 * reads the padding back through readPadding. writeInt, putInt and readInt share one four-byte
 * little-endian layout.
 */
package com.didi.hawaii.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import com.didi.hotpatch.Hack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

public class BitmapUtils {

    public static float scale = 1.0f;
    private final static String bitmapClassName = Bitmap.class.getCanonicalName();
    /**
     * Shared anti-aliased paint used by resizeBitmap for every draw.
     */
    protected static Paint paint = new Paint();

    static {
        paint.setAntiAlias(true);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private static int readInt(byte[] buf, int address) {
        return (buf[address + 0]) | (buf[address + 1] << 8) | (buf[address + 2] << 16)
                | (buf[address + 3] << 24);
    }

    /**
     * Tries the allocation a second time after an OutOfMemoryError and returns null if that also
     * fails, so callers must handle null.
     */
    private static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        Bitmap res = null;
        try {
            res = Bitmap.createBitmap(width, height, config);
        } catch (java.lang.OutOfMemoryError e) {
            try {
                res = Bitmap.createBitmap(width, height, config);
            } catch (java.lang.OutOfMemoryError e1) {
                res = null;
            }
        }
        return res;
    }

    /**
     * An IOException from opening or decoding is printed and gives null. Reflection errors from
     * decodeNinePatch reach the caller, and the stream is closed either way.
     */
    public static Bitmap loadNinePatchAsset(Context context, String path)
            throws IllegalAccessException, NoSuchFieldException {
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            final AssetManager mgr = context.getAssets();

            if (mgr == null) {
                return null;
            }
            is = mgr.open(path);
            bitmap = decodeNinePatch(is);
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static Bitmap copyBitmap(Bitmap srcBitmap) {
        if (srcBitmap == null || srcBitmap.isRecycled()) {
            return null;
        }
        return resizeBitmap(srcBitmap, srcBitmap.getWidth(), srcBitmap.getHeight());
    }

    /**
     * Draws the source unscaled at the top-left corner. A larger target leaves a transparent
     * margin and a smaller one crops the right and bottom edges. Returns null for a recycled
     * source, a size below 1 or a failed allocation.
     */
    public static Bitmap resizeBitmap(Bitmap srcBitmap, int width, int height) {
        if (srcBitmap == null || srcBitmap.isRecycled() || (width < 1) || (height < 1)) {
            return null;
        }

        final Bitmap result = createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            return null;
        }

        final Canvas canvas = new Canvas(result);
        result.eraseColor(0);

        canvas.drawBitmap(srcBitmap, 0, 0, paint);
        return result;
    }

    /**
     * 测量并布局View后，从绘图缓存复制出Bitmap。
     */
    public static Bitmap captureView(View view) {
        if (view == null) return null;
        /*
         * 获取View大小：通过measure（），
         * 然后通过getMeasuredWidth() getMeasuredHeight（）获取。
         */
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        //测量View大小
        view.measure(width, height);
        //发送位置和尺寸到View及其所有的子控件
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        Bitmap bitmap;
        try {
            view.buildDrawingCache();
            // The copy is taken before destroyDrawingCache releases the cache, so the returned
            // bitmap stays usable afterwards.
            bitmap = copyBitmap(view.getDrawingCache());
            view.destroyDrawingCache();
        } catch (NullPointerException e) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Expects an image that still has its border, because the chunk is built from the border
     * before the crop at (1,1), with width and height less 2, removes it. If the chunk is not
     * valid, the decoded image is returned uncropped. Setting the private mNinePatchChunk field
     * throws NoSuchFieldException where Bitmap has no such field.
     */
    public static Bitmap decodeNinePatch(InputStream is) throws IOException, IllegalAccessException, NoSuchFieldException {
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        byte[] chunk = toNinePatchChunk(bitmap);

        boolean result = NinePatch.isNinePatchChunk(chunk);
        Bitmap cropedBitmap = null;
        if (result) {
            cropedBitmap = Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2);

            Field mNinePatchChunkField = cropedBitmap.getClass().getDeclaredField("mNinePatchChunk");
            mNinePatchChunkField.setAccessible(true);
            mNinePatchChunkField.set(cropedBitmap, chunk);
        } else {
            cropedBitmap = bitmap;
        }

        return cropedBitmap;
    }

    /**
     * Returns null for a bitmap without a chunk; otherwise the padding stored in the chunk becomes
     * the drawable's padding.
     */
    public static NinePatchDrawable toNinePatchDrawable(Context context, Bitmap bitmap) {
        if (bitmap.getNinePatchChunk() == null) {
            return null;
        }
        Rect padding = new Rect();
        readPadding(bitmap.getNinePatchChunk(), padding);

        return new NinePatchDrawable(context.getResources(),
                bitmap, bitmap.getNinePatchChunk(), padding, null);
    }

    /**
     * Corner pixels are excluded. Left is the index of the first black pixel and right the count
     * after the last one: for an inner row of 10 with black at 2 to 6, left is 2 and right is 10 -
     * 6 - 1 = 3. Top and bottom follow the same rule on the column. With no black pixel, the zeros
     * already in the chunk stay.
     */
    private static void fillPatchInfo(Bitmap bitmap, byte[] chunk) {
        final int[] pixels = new int[bitmap.getWidth() - 2];
        bitmap.getPixels(pixels, 0, pixels.length, 1, bitmap.getHeight() - 1, pixels.length, 1);
        for (int i = 0; i < pixels.length; i++) {
            if (Color.BLACK == pixels[i]) {
                putInt(chunk, 12, i);
                break;
            }
        }
        for (int i = pixels.length - 1; i >= 0; i--) {
            if (Color.BLACK == pixels[i]) {
                // The right and bottom padding count the pixels after the last black
                // pixel.
                putInt(chunk, 16, pixels.length - i - 1);
                break;
            }
        }

        final int[] verPixels = new int[bitmap.getHeight() - 2];
        bitmap.getPixels(verPixels, 0, 1, bitmap.getWidth() - 1, 1, 1, verPixels.length);
        for (int i = 0; i < verPixels.length; i++) {
            if (Color.BLACK == verPixels[i]) {
                putInt(chunk, 20, i);
                break;
            }
        }
        for (int i = verPixels.length - 1; i >= 0; i--) {
            if (Color.BLACK == verPixels[i]) {
                putInt(chunk, 24, verPixels.length - i - 1);
                break;
            }
        }
    }

    private static void writeInt(OutputStream os, int n) throws IOException {
        os.write(((n >> 0) & 0xff));
        os.write(((n >> 8) & 0xff));
        os.write(((n >> 16) & 0xff));
        os.write(((n >> 24) & 0xff));
    }

    private static void putInt(byte[] buf, int address, int n) {
        buf[address + 0] = (byte) ((n >> 0) & 0xff);
        buf[address + 1] = (byte) ((n >> 8) & 0xff);
        buf[address + 2] = (byte) ((n >> 16) & 0xff);
        buf[address + 3] = (byte) ((n >> 24) & 0xff);
    }

    /**
     * Reads left, right, top and bottom from offsets 12, 16, 20 and 24, where fillPatchInfo stored
     * them.
     */
    public static void readPadding(byte[] chunk, Rect padding) {
        padding.left = readInt(chunk, 12);
        padding.right = readInt(chunk, 16);
        padding.top = readInt(chunk, 20);
        padding.bottom = readInt(chunk, 24);
    }

    /**
     * The chunk starts with 32 zero bytes for counts and padding. Then come the x divisions from
     * the top row, the y divisions from the left column, and one int of 1 per patch. A division is
     * written at each inner index whose color differs from the previous one, starting from
     * transparent, plus the row length when the last pixel is black.
     */
    public static byte[] toNinePatchChunk(Bitmap bitmap) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        /*
         * array[0] = wasDivided;
         * array[1] = xDivs.length;
         * array[2] = yDivs.length;
         * array[3] = patches.length;
         */
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        // skip for wasDivided|xDivs.length|yDivs.length|patches.length
        for (int i = 0; i < 32; i++) {
            os.write(0);
        }

        final int[] pixels = new int[width - 2];
        bitmap.getPixels(pixels, 0, width, 1, 0, width - 2, 1);

        boolean wasDivided = (pixels[0] == Color.BLACK);

        boolean lastPixelBlack = (pixels[pixels.length - 1] == Color.BLACK);

        int i = 0;
        int lastColor = 0;
        for (int x = 0; x < pixels.length; x++) {
            if (lastColor != pixels[x]) {
                i++;
                writeInt(os, x);
                lastColor = pixels[x];
            }
        }
        if (lastPixelBlack) {
            i += 1;
            writeInt(os, pixels.length);
        }
        // The count is the number of changes plus one, less one if the row starts black and less
        // one if it ends black. Example: 6 transparent then 4 black pixels write 6, then 10 for
        // the black end, so i is 2 and numXDivs is 3 - 1 = 2.
        int numXDivs = i + 1;

        if (wasDivided) {
            numXDivs--;
        }
        if (lastPixelBlack) {
            numXDivs--;
        }

        final int[] verPixels = new int[height - 2];
        bitmap.getPixels(verPixels, 0, 1, 0, 1, 1, height - 2);

        wasDivided = (verPixels[0] == Color.BLACK);
        lastPixelBlack = (verPixels[verPixels.length - 1] == Color.BLACK);

        lastColor = 0;
        i = 0;
        for (int y = 0; y < verPixels.length; y++) {
            if (lastColor != verPixels[y]) {
                i++;
                writeInt(os, y);
                lastColor = verPixels[y];
            }
        }
        if (lastPixelBlack) {
            i += 1;
            writeInt(os, verPixels.length);
        }
        int numYDivs = i + 1;

        if (wasDivided) {
            numYDivs -= 1;
        }
        if (lastPixelBlack) {
            numYDivs -= 1;
        }

        for (int k = 0; k < numXDivs * numYDivs; k++) {
            writeInt(os, 1);
        }
        byte[] chunk = os.toByteArray();
        // Counts go into the first header bytes as single bytes. fillPatchInfo then writes the
        // padding ints at offsets 12 to 27 of the same header.
        chunk[0] = (byte) 0x01;
        chunk[1] = (byte) numXDivs;
        chunk[2] = (byte) numYDivs;
        chunk[3] = (byte) (numXDivs * numYDivs);
        fillPatchInfo(bitmap, chunk);
        return chunk;
    }
}

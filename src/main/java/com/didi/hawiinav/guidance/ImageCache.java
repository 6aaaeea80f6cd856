/*
 * Keeps images fetched by URL at two levels: decoded bitmaps in an access-ordered in-memory map,
 * and the raw bytes as files in the codec's cache folder. get looks in memory first, then reads
 * and decodes the file and keeps the result in memory. put decodes first and stores the bytes only
 * when they decode. The codec supplies decoding, the file name for each URL, the folder and its
 * byte budget, and the memory limit; every public method locks the instance, so memory and disk
 * change together.
 */
package com.didi.hawiinav.guidance;

import android.graphics.Bitmap;

import com.didi.map.common.CacheDirectory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A two-level image cache: up to getMaxSize() decoded bitmaps in memory (least recently used go
 * first) over the raw bytes on disk in the codec's cache folder, which is trimmed to its byte
 * budget, oldest files first.
 */
public class ImageCache {
    public interface ImageCacheCodec {
        Bitmap decode(byte[] data);

        String getFileName(String url);

        CacheDirectory getCacheDir();

        int getMaxSize();
    }

    private final ImageCacheCodec codec;
    private final LinkedHashMap<String, Bitmap> memory;

    public ImageCache(final ImageCacheCodec codec) {
        this.codec = codec;
        // The true access-order flag makes each get move its entry to the end, so
        // removeEldestEntry drops the least recently used one. The limit is read from the codec on
        // every insert, with a floor of 1, so a zero or negative getMaxSize still keeps one
        // bitmap.
        this.memory = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                return size() > Math.max(1, codec.getMaxSize());
            }
        };
    }

    /** The bitmap for the URL from memory or disk; null when neither holds it. */
    public synchronized Bitmap get(String url) {
        if (url == null) {
            return null;
        }
        Bitmap bitmap = memory.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        // On a memory miss it falls back to disk; when there is no cache folder or no file, it
        // returns null and leaves memory unchanged.
        File file = fileOf(url);
        if (file == null || !file.isFile()) {
            return null;
        }
        byte[] data = read(file);
        // A failed read or bytes that do not decode give null, and nothing is kept.
        bitmap = data == null ? null : codec.decode(data);
        if (bitmap != null) {
            memory.put(url, bitmap);
        }
        return bitmap;
    }

    /** Decodes and keeps the bytes; the bitmap, or null when they are no image. */
    public synchronized Bitmap put(String url, byte[] data) {
        if (url == null || data == null) {
            return null;
        }
        // Decoding before storing means bytes that are no image reach neither memory nor disk.
        Bitmap bitmap = codec.decode(data);
        if (bitmap == null) {
            return null;
        }
        memory.put(url, bitmap);
        File file = fileOf(url);
        if (file != null) {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                // A failed write removes the partly written file, so a later get does not read it.
                file.delete();
            }
            // Trimming runs after the write, so the new file counts toward the budget; because it
            // is the newest, it is deleted last.
            trim(file.getParentFile());
        }
        return bitmap;
    }

    public synchronized void clear() {
        memory.clear();
        CacheDirectory dir = codec.getCacheDir();
        if (dir != null && dir.getPath() != null) {
            File[] files = new File(dir.getPath()).listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    private File fileOf(String url) {
        CacheDirectory dir = codec.getCacheDir();
        if (dir == null || dir.getPath() == null) {
            return null;
        }
        return new File(dir.getPath(), codec.getFileName(url));
    }

    private void trim(File folder) {
        CacheDirectory dir = codec.getCacheDir();
        File[] files = folder.listFiles();
        // A budget of zero or less turns trimming off.
        if (files == null || dir.getMaxBytes() <= 0) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Oldest first. For example, with a budget of 100 and files of 60, 50 and 40 bytes from
        // oldest to newest, the total is 150; deleting the 60-byte file brings it to 90, and the
        // loop stops.
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File f : files) {
            if (total <= dir.getMaxBytes()) {
                break;
            }
            total -= f.length();
            f.delete();
        }
    }

    private static byte[] read(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            // One read call may return fewer bytes than asked, so the loop continues until the
            // buffer is full or the stream ends.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}

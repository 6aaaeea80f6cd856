/*
 * Picks one download directory when constructed and maps each download URL to files inside it,
 * named by the URL's MD5 hex digest. The file ends in .temp while downloading and .apk once
 * finished. finishApkFile goes through getTempFile, renames the temp file to the apk name and runs
 * chmod 644 on it. findApkFile only reports an apk that already exists. Free space is measured on
 * the external storage root, not on the chosen directory.
 */
package com.didi.download.engine;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.didi.download.core.DownloadLogger;
import com.didi.download.core.DownloadStorage;
import com.didi.hotpatch.Hack;

import java.io.File;
import java.io.IOException;

/**
 * 下载文件存取策略管理类
 */

public class DownloadFileStore implements DownloadStorage {
    /**
     * Set once by resolveDownloadDir in the constructor; every file name below is resolved
     * relative to it.
     */
    private File cacheDir; // 文件下载路径

    private DownloadLogger logger;

    public DownloadFileStore(Context context, DownloadLogger logger) {
        this.logger = logger;
        resolveDownloadDir(context, logger);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * @param context 上下文
     * @param logger 打印日志
     */
    private void resolveDownloadDir(Context context, DownloadLogger logger) {
        // Uses the first external cache directory when external storage is mounted. Falls back to
        // the internal cache dir when storage is unmounted, when no directories come back, or when
        // the first entry is null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File[] files = ContextCompat.getExternalCacheDirs(context);
            if (files == null || files.length == 0) {
                cacheDir = context.getCacheDir();
            } else {
                cacheDir = files[0];

                logger.log("外部下载路径 : " + (cacheDir == null ? "null" : cacheDir.getAbsoluteFile()));

                if (cacheDir == null) {
                    cacheDir = context.getCacheDir();
                }
            }
        } else {
            cacheDir = context.getCacheDir();
        }

        logger.log("下载文件路径 : " + cacheDir.getAbsolutePath());
    }

    /**
     * @param urlStr 根据下载链接创建对应的文件
     * @return 文件对象
     * @throws IOException 可能发生的异常
     */
    @Override
    public File getTempFile(String urlStr) throws IOException {
        // Locked so that two callers asking for the same URL do not race between the exists check
        // and createNewFile. The same URL always gives the same name, so an existing temp file is
        // returned as is, with its earlier bytes kept.
        synchronized (this) {
            File file = new File(cacheDir, DownloadUtils.md5(urlStr) + ".temp");
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        }
    }

    /**
     * @param urlStr 文件的下载链接
     * @return 找到对应的文件
     */
    @Override
    public File findApkFile(String urlStr) {
        // A null or empty URL returns null before hashing; otherwise null means no finished apk
        // exists for this URL.
        if (TextUtils.isEmpty(urlStr)) {
            return null;
        }
        File file = new File(cacheDir, DownloadUtils.md5(urlStr) + ".apk");
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    /**
     * @param urlStr 文件的下载链接
     * @return 使用应用的地址
     * @throws IOException 读写文件可能会引发异常
     */
    @Override
    public File finishApkFile(String urlStr) throws IOException {
        // Goes through getTempFile so the name matches the one the download wrote to; if the file
        // is missing, an empty one is created first.
        File tempFile = getTempFile(urlStr);
        File apk = new File(cacheDir, DownloadUtils.md5(urlStr) + ".apk");
        tempFile.renameTo(apk); // 将下载完毕的文件重命名

        // 对应用文件加入权限
        String[] command = {"chmod", "644", apk.getAbsolutePath()};
        // Mode 644 gives the owner read-write access and everyone else read-only access. The
        // method waits for the chmod process before logging its exit value.
        Process p = Runtime.getRuntime().exec(command);
        try {
            p.waitFor();
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.log(e.getMessage());
        }
        logger.log("chmod 644 result = " + p.exitValue());
        return apk;
    }

    /**
     * Unlike getTempFile, this creates the .apk name directly from the hashed name. It prints
     * creation errors instead of throwing and returns the File either way.
     */
    public File createApkFile(String fileName) {
        File apkFile = new File(cacheDir, DownloadUtils.md5(fileName) + ".apk");
        if (!apkFile.exists()) {
            try {
                apkFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return apkFile;
    }

    /**
     * @param requiredBytes 判断指定路径下存储空间是否充足
     * @return 存储空间是否充足
     */
    @Override
    public boolean hasEnoughSpace(long requiredBytes) {
        // API 18 added the long getters; older releases use the int ones. Example: 4096-byte
        // blocks times 1000 free blocks is 4,096,000 bytes, which is enough only for requests
        // strictly smaller than that.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize, availableBlocks;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        return blockSize * availableBlocks > requiredBytes;
    }
}

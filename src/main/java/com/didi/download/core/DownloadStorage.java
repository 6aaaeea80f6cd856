package com.didi.download.core;

import java.io.File;
import java.io.IOException;

/**
 * Where downloads are written: a temporary file while downloading, the package once done.
 */
public interface DownloadStorage {

    /**
     * The same address must give the same file, because saved segment progress refers to that
     * file's bytes.
     */
    File getTempFile(String url) throws IOException;

    /**
     * The finished package of that address, or null.
     */
    File findApkFile(String url);

    /**
     * Turns the temporary file into the finished package.
     */
    File finishApkFile(String url) throws IOException;

    boolean hasEnoughSpace(long requiredBytes);
}

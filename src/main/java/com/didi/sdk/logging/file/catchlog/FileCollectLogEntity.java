/*
 * Formats one collection step for the log: the names of the files a regex matched, plus the regex
 * itself. The name list is built once in the constructor.
 */
package com.didi.sdk.logging.file.catchlog;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;

import java.io.File;

public class FileCollectLogEntity {
    private String filePattern;
    private File[] files;
    private StringBuilder fileNames;

    public FileCollectLogEntity(File[] collectFiles, String pattern) {
        files = collectFiles;
        // A null or empty match prints as files=null; otherwise the names are joined, each
        // followed by a comma.
        if (files == null || files.length == 0) {
            fileNames = new StringBuilder("null");
        } else {
            fileNames = new StringBuilder();
            for (File f : files) {
                fileNames.append(f.getName()).append(",");
            }
        }
        filePattern = pattern;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public String toString() {
        // Example output: FileCollectLogEntity{files=a.log,b.log,, reg='p'}. The reg part is left
        // out when the pattern is null or empty.
        if (TextUtils.isEmpty(filePattern)) {
            return "FileCollectLogEntity{" +
                    "files=" + fileNames.toString() +
                    '}';
        }
        return "FileCollectLogEntity{" +
                "files=" + fileNames.toString() +
                ", reg='" + filePattern + '\'' +
                '}';
    }
}

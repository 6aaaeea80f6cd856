/*
 * Builds a JSON-serializable snapshot of a file or directory, recursing into directories so that
 * one node describes a whole subtree.
 */
package com.didi.sdk.logging.file.catchlog;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileNode {
    @SerializedName("name")
    private String name;

    @SerializedName("size")
    private String size;

    @SerializedName("modified")
    private String modified;

    @SerializedName("is_dir")
    private boolean isDir;

    @SerializedName("subpaths")
    private List<FileNode> subpaths;

    public FileNode(File file) {
        name = file.getName();
        // Size and modification time are stored as strings of File.length and lastModified in
        // milliseconds; a file that does not exist gives "0" for both.
        size = String.valueOf(file.length());
        modified = String.valueOf(file.lastModified());
        isDir = file.isDirectory();
        if (isDir) {
            // subpaths stays null for plain files, and Gson leaves null fields out of the JSON by
            // default. A directory whose listing fails gets an empty list.
            subpaths = new ArrayList<FileNode>();
            File[] files = file.listFiles();
            for (File f : files != null ? files : new File[0]) {
                subpaths.add(new FileNode(f));
            }
        }
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}

/*
 * Collects top-level FileNode entries under a creation timestamp and serializes them with Gson as
 * {"timestamp":..., "data":[...]} for the tree upload.
 */
package com.didi.sdk.logging.file.catchlog;

import com.didi.hotpatch.Hack;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件树上报
 */
public class FileTreeReport {
    @SerializedName("timestamp")
    private String timestamp = String.valueOf(System.currentTimeMillis());

    @SerializedName("data")
    private List<FileNode> data = new ArrayList<FileNode>();

    public FileTreeReport() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void addNode(FileNode node) {
        data.add(node);
    }

    public String toJson2() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}

/*
 * Gson target for a tree request, holding its task id and a server timestamp in seconds; the
 * receiver converts that timestamp to milliseconds for its freshness check, so 12 becomes 12000.
 */
package com.didi.sdk.logging.file.catchlog;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

/**
 * 接收获取文件树任务参数
 */
public class GetTreeTask {
    @SerializedName("task_id")
    private String taskId;

    @SerializedName("timestamp")
    private long timestamp;

    public GetTreeTask() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public boolean hasTaskId() {
        return !TextUtils.isEmpty(taskId);
    }

    public String getTaskId() {
        return taskId;
    }

    public long getTimestampMillis() {
        //服务器时间戳是秒
        return timestamp * 1000;
    }
}

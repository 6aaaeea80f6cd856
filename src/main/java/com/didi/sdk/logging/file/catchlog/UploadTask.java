package com.didi.sdk.logging.file.catchlog;

import android.text.TextUtils;

/**
 * One slice of a log upload, saved before it is sent so that an interrupted upload can resume
 * from it.
 */
public class UploadTask {
    private String taskId;
    private String phone;
    private String filePath;
    private int logType;
    private int sliceId;
    private long startPos;
    private long endPos;

    /**
     * The fields are set only here and the task has no setters, so a saved slice stays as built.
     */
    public UploadTask(String taskId, String phone, String filePath, int logType, int sliceId, long startPos, long endPos) {
        this.taskId = taskId;
        this.phone = phone;
        this.filePath = filePath;
        this.logType = logType;
        this.sliceId = sliceId;
        this.startPos = startPos;
        this.endPos = endPos;
    }

    /**
     * A task can resume when it names its task, phone and file, and its slice starts inside it.
     */
    public boolean isValid() {
        // TextUtils.isEmpty rejects null and "" alike. An endPos equal to startPos passes, so an
        // empty slice counts as valid. logType is not checked.
        return !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(filePath)
                && sliceId >= 0 && startPos >= 0 && endPos >= startPos;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getPhone() {
        return phone;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getLogType() {
        return logType;
    }

    public int getSliceId() {
        return sliceId;
    }

    public long getStartPos() {
        return startPos;
    }
}

/*
 * Persists at most one UploadTask as JSON in a private SharedPreferences file, so an interrupted
 * slice upload survives a restart. saveTask replaces whatever was stored, clearTask empties it,
 * and restoreTask reads it back. All three are synchronized on the class, so a save and a clear
 * cannot interleave.
 */
package com.didi.sdk.logging.file.catchlog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.sdk.logging.file.LogUtil;
import com.google.gson.Gson;

/**
 * 任务保存器
 */
public class TaskSaver {

    public synchronized static void saveTask(UploadTask task) {
        if (task == null || !task.isValid()) {
            return;
        }
        Context context = CatchlogEnv.getApplication().getApplicationContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("tasksaver_name", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Clearing first leaves only this task stored; the file has a single slot that is
            // overwritten for each slice.
            editor.clear();
            Gson gson = new Gson();
            String saveJson = gson.toJson(task);
            LogUtil.log("save unsuccess task, task = " + saveJson);
            editor.putString("task_key", saveJson);
            // commit writes synchronously, so the slice state is on disk before the request goes
            // out.
            editor.commit();
        }
    }

    public synchronized static void clearTask() {
        Context context = CatchlogEnv.getApplication().getApplicationContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("tasksaver_name", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
        }
    }

    public synchronized static UploadTask restoreTask() {
        Context context = CatchlogEnv.getApplication().getApplicationContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("tasksaver_name", Context.MODE_PRIVATE);
            String json = preferences.getString("task_key", "");
            LogUtil.log("restore task = " + json);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            Gson gson = new Gson();
            UploadTask task = gson.fromJson(json, UploadTask.class);
            // A stored task that fails isValid is treated as absent rather than returned.
            if (task != null && task.isValid()) {
                return task;
            } else {
                return null;
            }
        }
        return null;
    }
}

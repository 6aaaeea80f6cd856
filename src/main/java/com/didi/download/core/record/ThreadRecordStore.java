package com.didi.download.core.record;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.download.core.ThreadInfo;

/**
 * Keeps how far each segment of a download got, so a download started again goes on where it
 * stopped. A finished segment's record is removed.
 */
public class ThreadRecordStore {

    private final SharedPreferences preferences;

    public ThreadRecordStore(Context context) {
        preferences = context.getSharedPreferences("download_thread_records", Context.MODE_PRIVATE);
    }

    /**
     * One entry per segment of an address, for example "url#2".
     */
    private static String key(String url, int threadId) {
        return url + "#" + threadId;
    }

    public synchronized void saveProgress(ThreadInfo info) {
        // Stored as "start,end,finished", for example "0,65535,4096". apply writes in the
        // background, so the last save can be lost if the process dies. Those bytes are then
        // fetched again.
        preferences.edit().putString(key(info.url, info.threadId),
                info.startPosition + "," + info.endPosition + "," + info.finishedBytes).apply();
    }

    public synchronized void markComplete(ThreadInfo info) {
        preferences.edit().remove(key(info.url, info.threadId)).apply();
    }

    /**
     * The bytes already written of that segment, or 0 when nothing was kept for exactly that
     * range.
     */
    public synchronized long getFinishedBytes(String url, int threadId, long start, long end) {
        String record = preferences.getString(key(url, threadId), null);
        if (record == null) {
            return 0;
        }
        String[] parts = record.split(",");
        // A record for a different range is ignored, so progress is only picked up when the file
        // is split the same way.
        if (parts.length != 3 || Long.parseLong(parts[0]) != start || Long.parseLong(parts[1]) != end) {
            return 0;
        }
        long finished = Long.parseLong(parts[2]);
        // A negative count or one larger than the segment gives 0 and restarts the segment. For
        // the range 0 to 99, a saved 150 gives 0.
        return finished < 0 || finished > end - start + 1 ? 0 : finished;
    }

    /**
     * Only removes segment ids 0 through segments - 1.
     */
    public synchronized void clear(String url, int segments) {
        SharedPreferences.Editor editor = preferences.edit();
        for (int i = 0; i < segments; i++) {
            editor.remove(key(url, i));
        }
        editor.apply();
    }
}

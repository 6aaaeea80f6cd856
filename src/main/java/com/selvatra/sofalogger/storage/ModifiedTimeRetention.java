/*
 * Dates a file by its last-modified time instead of its name, then defers to cleanByDate for the
 * delete decision.
 */
package com.selvatra.sofalogger.storage;

import java.io.File;
import java.util.Calendar;

public class ModifiedTimeRetention extends BaseRetentionPolicy {
    public ModifiedTimeRetention(int retentionDays) {
        super(retentionDays);
    }

    @Override
    public void clean(File file) {
        String mtime = modifiedDate(file);
        // The stamp is yyyy-MM-dd-HH-mm-ss, so the first three dash parts are the year, month and
        // day. The variables named today hold the file's date, not today's.
        String[] modifiedTime = mtime.trim().split("-");
        int todayYear = Integer.parseInt(modifiedTime[0]);
        int todayMonth = Integer.parseInt(modifiedTime[1]);
        int todayDay = Integer.parseInt(modifiedTime[2]);
        int todayYearDayIndex = todayMonth * 30 + todayDay;

        DateKey fileDate = DateKey.of(todayYear, todayYearDayIndex);
        cleanByDate(file, fileDate);
    }

    private String modifiedDate(File file) {
        Calendar c = Calendar.getInstance();
        // A missing file reports 0, the epoch, which counts as two or more years old.
        c.setTimeInMillis(file.lastModified());
        return DateUtil.formatFileStamp(c.getTime());
    }

}

/*
 * Shared date check for retention policies. Subclasses turn a file into a DateKey and call
 * cleanByDate, which deletes the file once it is at least the retention period old.
 */
package com.selvatra.sofalogger.storage;

import java.io.File;

public abstract class BaseRetentionPolicy implements RetentionPolicy {
    private int retentionDays;

    public BaseRetentionPolicy(int retentionDays) {
        this.retentionDays = retentionDays;
    }

    public int getRetentionDays() {
        return retentionDays;
    }

    private boolean deleteFile(File file) {
        if (null != file && file.isFile() && file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    private void deleteIfOlder(int todayIndex, int fileYearDayIndex, File file) {
        if (todayIndex - fileYearDayIndex >= getRetentionDays()) {
            deleteFile(file);
        }
    }

    /**
     * Dates are compared as a year plus a day index of month*30+day. For example, with retention
     * 3, today at month 3 day 5 gives 95, and a file at month 3 day 2 gives 92. Since 95-92=3 is
     * at least 3, the file is deleted.
     */
    public void cleanByDate(File file, DateKey fileDate) {
        String today = DateUtil.today();
        String[] todayTime = today.trim().split("-");
        int todayYear = Integer.parseInt(todayTime[0]);
        int todayMonth = Integer.parseInt(todayTime[1]);
        int todayDay = Integer.parseInt(todayTime[2]);
        int todayYearDayIndex = todayMonth * 30 + todayDay;

        if (todayYear == fileDate.getYear()) {
            deleteIfOlder(todayYearDayIndex, fileDate.getDayIndex(), file);
        } else if (todayYear - fileDate.getYear() >= 2) {
            deleteFile(file);
        } else if (todayYear - fileDate.getYear() == 1
                && todayYearDayIndex + 360 - fileDate.getDayIndex() >= getRetentionDays()) {
            // For the previous year, 360 is added to today's index. For example, today at month 1
            // day 2 gives 32, and a file at month 12 day 30 gives 390. Then 32+360-390=2, which is
            // under 3, so the file is kept with retention 3.
            deleteFile(file);
        }
    }
}

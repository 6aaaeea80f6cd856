/*
 * Works out a log file's date from its name and deletes the file through cleanByDate once it is
 * past retention. Names containing locsdk or hawii carry an 8-digit yyyyMMdd date. Names starting
 * with "1" or "logback" carry a dash-separated stamp. Any other name is left alone. Errors in
 * locsdk and hawii names are caught and logged, while parse errors in the dashed form propagate to
 * the caller.
 */
package com.selvatra.sofalogger.storage;

import android.util.Log;

import java.io.File;

public class FileNameRetention extends BaseRetentionPolicy {

    public FileNameRetention(int retentionDays) {
        super(retentionDays);
    }

    @Override
    public void clean(File file) {
        /*
         * locsdk 日志文件名: 去掉扩展名后以 "_" 分为三段, 第三段为日期(yyyyMMdd)
         * hawii 日志文件名: 以 "_" 分为四段, 第四段中 "-" 之前为日期(yyyyMMdd)
         */
        String fileNameStr = file.getName();
        // locsdk is checked first, so a name containing both markers is handled as locsdk.
        if (fileNameStr.contains("locsdk")) {
            dealLocSdkFile(file);
            return;
        }

        if (fileNameStr.contains("hawii")) {
            dealHawiiFile(file);
            return;
        }

        if (!fileNameStr.startsWith("1") && !fileNameStr.startsWith("logback")) {
            return;
        }

        // Spaces are turned into dashes before splitting, so they count as separators too.
        String cleanName = fileNameStr.trim().replaceAll(" ", "-");
        String[] names = cleanName.split("-");
        // Fewer than five parts cannot hold year, month and day at the offsets used below, so the
        // file is skipped.
        if (names.length < 5) {
            return;
        }
        int fileYearMonth;
        int fileYear;

        int timeOffset = 0;

        // logback names carry one more leading part than plain names, so every index below is one
        // higher.
        if (cleanName.contains("logback")) {
            // Nine parts means the prefix itself held one dash, as in
            // logback-A-B-yyyy-MM-dd-HH-mm-ss.txt, so the year moves from index 2 to index 3.
            if (names.length == 9) {
                timeOffset = 1;
            }

            // For example, month part "03" and day part "05" give 3*30+5=95.
            fileYearMonth = Integer.valueOf(timeOffset == 1 ? names[4] : names[3]) * 30 + Integer.valueOf(timeOffset == 1 ? names[5] : names[4]);
            fileYear = Integer.valueOf(timeOffset == 1 ? names[3] : names[2]);
        } else {
            // A plain name has seven parts, P-yyyy-MM-dd-HH-mm-ss.txt; eight means a dash inside
            // the prefix, so the year moves from index 1 to index 2.
            if (names.length == 8) {
                timeOffset = 1;
            }
            fileYearMonth = Integer.valueOf(timeOffset == 1 ? names[3] : names[2]) * 30 + Integer.valueOf(timeOffset == 1 ? names[4] : names[3]);
            fileYear = Integer.valueOf(timeOffset == 1 ? names[2] : names[1]);
        }
        DateKey fileDate = DateKey.of(fileYear, fileYearMonth);
        cleanByDate(file, fileDate);
    }

    private void dealHawiiFile(File file) {
        try {

            String[] names = file.getName().split("_");
            // A hawii name must split on underscores into exactly four parts, or the file is left
            // alone.
            if (names.length != 4)
                return;

            // The date is the text before the first dash in the fourth part.
            String nameDate = names[3].split("-")[0];

            cleanByDateString(file, nameDate);

        } catch (Exception e) {
            Log.e("SOFA_LOG", "dealLocSdkFile  fileNameStr = " + file.getName() + " error=" + e.toString());
        }
    }

    private void cleanByDateString(File file, String nameDate) {
        // Only exactly 8 characters are accepted. Other lengths are logged and skipped, and
        // non-digits throw NumberFormatException, which the calling deal method catches.
        if (nameDate == null || nameDate.length() != 8) {
            Log.e("SOFA_LOG", "date format error");
            return;
        }

        int locYear = Integer.parseInt(nameDate.substring(0, 4));
        int locMonth = Integer.parseInt(nameDate.substring(4, 6));
        int locDay = Integer.parseInt(nameDate.substring(6, 8));

        // For example, the date part 1231 gives month 12, day 31 and index 391.
        int fileDateIndex = locMonth * 30 + locDay;
        int fileYear = locYear;

        DateKey fileDate = DateKey.of(fileYear, fileDateIndex);
        cleanByDate(file, fileDate);
    }

    private void dealLocSdkFile(File file) {
        try {

            // The extension is cut at the first dot, then the rest must split on underscores into
            // three parts, the third being the date.
            String[] names = file.getName().split("\\.")[0].split("_");
            if (names.length != 3)
                return;

            String nameDate = names[2];

            cleanByDateString(file, nameDate);

        } catch (Exception e) {
            Log.e("SOFA_LOG", "dealLocSdkFile  fileNameStr = " + file.getName() + " error=" + e.toString());
        }
    }
}

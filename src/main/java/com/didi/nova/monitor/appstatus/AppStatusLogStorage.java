/*
 * Passes each ILogStorage call straight on to AppStatusLogger's static methods; an update is
 * written with the current date.
 */
package com.didi.nova.monitor.appstatus;

import com.didi.nova.monitor.ILogStorage;

import java.util.Date;
import java.util.List;

/**
 * The status log in the app's day files (AppStatusLogger).
 */
public class AppStatusLogStorage implements ILogStorage {
    @Override
    public void writeLog(String line) {
        AppStatusLogger.writeLine(line);
    }

    @Override
    public void updateLog(String line) {
        AppStatusLogger.writeLineForDate(line, new Date());
    }

    @Override
    public List<String> queryLog(long startTime, long endTime) {
        return AppStatusLogger.readLogsBetween(startTime, endTime);
    }
}

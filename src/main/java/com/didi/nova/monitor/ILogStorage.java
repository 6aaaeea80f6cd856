package com.didi.nova.monitor;

import java.util.List;

/**
 * Where the monitor centre keeps its status log: one line a status record.
 */
public interface ILogStorage {
    /**
     * Adds a line.
     */
    void writeLog(String line);

    /**
     * Replaces the last line (the record still running).
     */
    void updateLog(String line);

    /**
     * The lines of the days between the two times (ms).
     */
    List<String> queryLog(long startTime, long endTime);

    /**
     * Gives the folder that status logs are written to.
     */
    interface ILogFolderPath {
        String getBamaiLogFolderPath();
    }
}

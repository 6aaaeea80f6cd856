package com.didi.nova.monitor;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.nova.monitor.appstatus.JsonUtils;
import com.didi.sdk.logging.Logger2;

/**
 * Watches the app's status: whenever the source says it may have changed, the running record is
 * brought up to date in the log, and a changed status starts a new record.
 */
public abstract class MonitorCenter<R extends BaseStatusRecord, S extends IAppStatusSource> {
    /**
     * Static, so one switch governs every centre.
     */
    private static IEnableControl enableControl;

    protected ILogStorage logStorage;
    protected S statusSource;
    protected R lastRecord;
    protected R currentRecord;

    /**
     * Tells whether monitoring is on; without one it is on.
     */
    public interface IEnableControl {
        boolean enabled();
    }

    public static void setEnableControl(IEnableControl control) {
        enableControl = control;
    }

    public static boolean isEnabled() {
        return enableControl == null || enableControl.enabled();
    }

    public static Logger2 getLogger() {
        return Loggers.getLogger("MonitorCenter");
    }

    /**
     * Starts watching the source and logging into the storage.
     */
    public synchronized void start(S source, ILogStorage storage) {
        statusSource = source;
        logStorage = storage;
        // The records must exist before the first check, which returns early while lastRecord is
        // null.
        createRecords();
        source.register(new IAppStatusSource.IStatusChanged() {
            @Override
            public void onStatusChanged() {
                checkStatus();
            }
        });
        // The first check runs at once, so the log gets its first record without waiting for a
        // change.
        checkStatus();
    }

    public synchronized void stop() {
        if (statusSource != null) {
            statusSource.unregister();
        }
        // The records are kept; a new start makes new ones through createRecords.
        statusSource = null;
    }

    public boolean isStarted() {
        return statusSource != null;
    }

    public synchronized void checkStatus() {
        if (statusSource == null || lastRecord == null) {
            return;
        }
        checkStatusDiff();
    }

    protected boolean isDisabled() {
        return !isEnabled();
    }

    protected abstract void createRecords();

    /**
     * Reads the status now: the running record's end moves to now; a different status ends it and
     * starts a new one.
     */
    protected void checkStatusDiff() {
        // Seconds, the unit of the records.
        long now = System.currentTimeMillis() / 1000;
        // currentRecord is reused for each reading; reset keeps nothing from the last one.
        currentRecord.reset();
        currentRecord.fillFrom(statusSource);
        // startTime 0 marks a record not yet started, so the first status is written as a new
        // line.
        if (lastRecord.startTime == 0) {
            lastRecord.copyFrom(currentRecord);
            lastRecord.start(now);
            write(false);
            return;
        }
        // The running record's line gets its new end before a new record starts, so the old
        // stretch ends at the second the new one begins.
        lastRecord.end(now);
        write(true);
        if (!currentRecord.isSameStatus(lastRecord)) {
            lastRecord.copyFrom(currentRecord);
            lastRecord.start(now);
            write(false);
        }
    }

    private void write(boolean update) {
        // Without storage the records still change but nothing is written.
        if (logStorage == null) {
            return;
        }
        String line = JsonUtils.toJson(lastRecord);
        if (update) {
            logStorage.updateLog(line);
        } else {
            logStorage.writeLog(line);
        }
    }
}

/*
 * Runnable that appends feedback text to each .txt file in the configured log directory whose name
 * contains the trip id, zips each one, and passes the zip paths to the optional callback. It needs
 * LoggerFactory.init to have set the config first. On IOException the callback receives an empty
 * list instead, so a non-null callback hears back once per run in either case.
 */
package com.selvatra.sofalogger;

import com.selvatra.sofalogger.storage.LogRetention;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

final class LogUploadTask implements Runnable {

    final String tripId;
    final String feedBackContent;
    final LoggerFactory.UpLoadFileTools callback;

    LogUploadTask(String tripId, String feedBackContent, LoggerFactory.UpLoadFileTools callback) {
        this.tripId = tripId;
        this.feedBackContent = feedBackContent;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<String> logs = LogRetention.buildFeedbackZips(LoggerFactory.config.getLogDir(), tripId, feedBackContent);
            if (null != callback) {
                callback.upLoadFile(logs);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (null != callback) {
                callback.upLoadFile(Collections.<String>emptyList());
            }
        }
    }

}

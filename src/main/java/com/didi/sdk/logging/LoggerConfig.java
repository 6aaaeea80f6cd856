package com.didi.sdk.logging;

/**
 * How the SDK logger's files are laid out.
 */
public class LoggerConfig {

    /**
     * MODE_NORMAL: the SDK's own files in the app's files log dir. MODE_UPLOAD: an outside logger
     * writes the files into a dir of its own, named by its file name pattern.
     */
    public enum LogMode {
        /**
         * The default, and also what a null mode set through LoggerSetup becomes.
         */
        MODE_NORMAL,
        MODE_UPLOAD
    }
}

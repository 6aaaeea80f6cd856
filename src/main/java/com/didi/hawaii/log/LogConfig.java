package com.didi.hawaii.log;

/**
 * Where the navigation log files are uploaded, and the suffix an uploaded file's name takes. The
 * upload URL is the system property "hawaii.log.upload.url".
 */
public class LogConfig {

    /**
     * Read once at class load; a later change of the property does not reach this field.
     */
    public static String uploadUrl = System.getProperty("hawaii.log.upload.url", "https://logs.example/hawaii/log/upload");

    public static String fileSuffix = "_up";
}

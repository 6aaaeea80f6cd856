/*
 * Settings that LogManager loads through ServiceLoader and passes to the logging backends.
 * Subclasses must supply the prefix and directory, and the other flags have defaults they can
 * override.
 */
package com.didi.app.nova.foundation.logging;

import com.didi.hotpatch.Hack;

import java.io.File;

public abstract class LogConfig {
    public LogConfig() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public boolean isDebug(){
        return false;
    }

    public abstract String getPrefix();

    public abstract File getDirectory();

    public boolean isEnabled(){
        return true;
    }

    public boolean isVerbose(){
        return false;
    }

    public boolean isCleanupEnabled(){
        return true;
    }

    public String getFileNamePattern(){
        // LogManager.init passes this regex to LoggerSetup.setFileNamePattern.
        return "\\S+(yyyy-MM-dd|yyyyMMdd)\\S*.txt$";
    }
}

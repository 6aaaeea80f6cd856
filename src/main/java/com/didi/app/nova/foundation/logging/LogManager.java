/*
 * Static-only setup for logging. It finds the first LogConfig provider through ServiceLoader,
 * caches its values in nullable static fields, and on init passes them to the sofalogger
 * LoggerFactory and sets the SDK LoggerSetup to upload mode with the config's directory and file
 * name pattern. Loggers calls isConfigured to pick a path. SofaLoggerAdapter calls init when it is
 * built and then fetches the shared logger through getSofaLogger.
 */
package com.didi.app.nova.foundation.logging;

import android.support.annotation.RestrictTo;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.LoggerConfig;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.selvatra.sofalogger.LoggerFactory;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LogManager {

    /**
     * A null in any of these cached fields means the value has not been read from the config yet,
     * or reading it threw.
     */
    private static Boolean logEnabled;

    private static Boolean consoleEnabled;

    private static Boolean fileEnabled;

    private static Boolean uploadEnabled;

    private static String logPrefix;

    private static File logDir;

    private static com.selvatra.sofalogger.biz.Logger sofaLogger;

    private static LogConfig config;

    private static AtomicBoolean initialized = new AtomicBoolean(false);

    private LogManager(){
        //to avoid instantiation, no-op
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    static boolean isConfigured(){
        return !isConfigMissing();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static LogConfig getConfig(){
        // Only the first provider is kept; if none exists, config stays null and ServiceLoader is
        // queried again on the next call.
        if(config == null) {
            for(LogConfig logConfig : ServiceLoader.load(LogConfig.class)) {
                config = logConfig;
                break;
            }
        }
        return config;
    }

    private static boolean isConfigMissing(){
        // Locks on the class so that concurrent callers do not run the ServiceLoader lookup in
        // getConfig at the same time.
        synchronized (LogManager.class){
            if(getConfig() == null){
                return true;
            }
            return false;
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    static boolean isInitialized(){
        // Both checks must pass: the flag alone could be set while LoggerFactory has not yet
        // produced a logger.
        return initialized.get() && LoggerFactory.getLogger() != null;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    static void init(){
        if (isInitialized()){
            return;
        }
        if(isConfigMissing()){
            return;
        }
        // The flag is set before the try and cleared in the catch, so a throwing init leaves it
        // false and a later call retries.
        initialized.set(true);
        try{
            LoggerFactory.init(getLogEnabled(), getConsoleEnabled(), getFileEnabled(), getUploadEnabled(), getLogPrefix(), getLogDir());
            // config is already loaded at this point, because isConfigMissing above returned false
            // only after getConfig found a provider.
            com.didi.sdk.logging.LoggerSetup.setLogMode(LoggerConfig.LogMode.MODE_UPLOAD, config.getDirectory());
            com.didi.sdk.logging.LoggerSetup.setFileNamePattern(config.getFileNamePattern());
        }catch (Exception e){
            initialized.set(false);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    static com.selvatra.sofalogger.biz.Logger getSofaLogger(){
        // The logger is cached once it is non-null; a null result is asked for again on the next
        // call.
        if (sofaLogger == null){
            sofaLogger = LoggerFactory.getLogger();
        }
        return sofaLogger;
    }

    private static Boolean getLogEnabled(){
        if (logEnabled == null){
            try{
                // If getConfig() returns null, this throws NullPointerException, the field stays
                // null, and the next call tries again; the getters below follow the same pattern.
                logEnabled = getConfig().isCleanupEnabled();
            }catch (Exception ignored){
                logEnabled = null;
            }
        }
        return logEnabled;
    }

    private static Boolean getConsoleEnabled(){
        if (consoleEnabled == null){
            try{
                consoleEnabled = getConfig().isEnabled();
            }catch (Exception ignored){
                consoleEnabled = null;
            }
        }
        return consoleEnabled;
    }

    private static Boolean getFileEnabled(){
        if (fileEnabled == null){
            try{
                fileEnabled = getConfig().isDebug();
            }catch (Exception e){
                fileEnabled = null;
            }
        }
        return fileEnabled;
    }

    private static Boolean getUploadEnabled(){
        if (uploadEnabled == null){
            try{
                uploadEnabled = getConfig().isVerbose();
            }catch (Exception e){
                uploadEnabled = null;
            }
        }
        return uploadEnabled;
    }

    private static String getLogPrefix(){
        if (logPrefix == null){
            try{
                logPrefix = getConfig().getPrefix();
            }catch (Exception e){
                logPrefix = null;
            }
        }
        return logPrefix;
    }

    private static File getLogDir(){
        if (logDir == null){
            try{
                logDir = getConfig().getDirectory();
            }catch (Exception e){
                logDir = null;
            }
        }
        return logDir;
    }

    /**
     * Reinitializes the logger framework after clearing the cached configuration values
     */
    public static void reset(){
        // The flag is cleared first so init does not return early, and the cache is cleared so
        // init rereads every value; the config instance itself is kept and reused.
        initialized.set(false);
        clearCache();
        init();
    }

    private static void clearCache(){
        logEnabled = null;
        consoleEnabled = null;
        fileEnabled = null;
        uploadEnabled = null;
        logPrefix = null;
        logDir = null;
    }

    public static void setLogTag(String tag){
        LoggerFactory.setPrefix(tag);
    }
}

package com.didi.rider.app.logging;

import android.app.Application;

import com.didi.app.nova.foundation.logging.LogConfig;
import com.didi.app.nova.foundation.logging.StorageUtils;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.swarm.launcher.util.ContextHolder;

import java.io.File;

/**
 * The rider app's log settings, found by LogManager through the service loader: the sofa log files
 * take the signed-in phone as their prefix and lie in the app's "rider_log" storage dir (null until
 * the plug-in host knows the Application, so the logger is set up on a later call).
 */
@ServiceProvider
public class RiderLogConfig extends LogConfig {

    @Override
    public String getPrefix() {
        // Whatever cell the login store holds at the time of the call. The prefix follows the
        // signed-in account.
        return LoginStore.getInstance().getCell();
    }

    @Override
    public File getDirectory() {
        Application app = ContextHolder.get(Application.class);
        // Checked for null because the storage directory is only looked up once an Application is
        // known.
        return app == null ? null : StorageUtils.getStorageDir(app, "rider_log");
    }
}

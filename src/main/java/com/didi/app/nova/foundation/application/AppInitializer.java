/*
 * Runs the app's startup sequence when it is told the application was created. It builds the
 * Business from registered providers, hands it to ServiceManager and to the Swarm Activator,
 * touches a platform clipboard manager by reflection, and then configures Omega with callbacks
 * that read the current user from that same Business. loadBusiness must run first, because every
 * later step reads the business field it sets. The other lifecycle callbacks and frameworkEvent
 * are left empty.
 */
package com.didi.app.nova.foundation.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.didi.app.nova.foundation.Business;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.app.nova.foundation.swarm.Activator;
import com.didi.hotpatch.Hack;
import com.didichuxing.afanty.AfantyState;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.foundation.util.MetaDataUtils;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.didichuxing.swarm.launcher.SwarmLauncher;

import java.lang.reflect.Method;

import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.FrameworkListener;

/**
 *  app实例的初始化工作如下
 *
 *  装载Business
 *  初始化Service
 *  启动Swarm框架
 *  处理剪贴板
 *  初始化Omega
 */
@ServiceProvider
public class AppInitializer implements ApplicationLifecycleListener, FrameworkListener {
    /**
     * Set only by loadBusiness; stays null when no BusinessProvider is found, and is then passed
     * on as null to the later steps.
     */
    private Business business;
    private Application application;

    public AppInitializer() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreate(Application application) {
        this.application = application;
        loadBusiness(this.application);

        // prepare is called on the ServiceManager singleton before init, and init receives the
        // Business built just above.
        ServiceManager.getInstance().prepare();
        ServiceManager.getInstance().init(application, business);
        // The Activator gets the same Business, and this object is passed as the
        // FrameworkListener, so framework events arrive at the empty frameworkEvent below.
        SwarmLauncher.getInstance().launch(this.application, new Activator(this.application, business), Activator.CONFIG, this);
        initClipboard();
        initOmega();
    }

    @Override
    public void onTerminate(Application application) {

    }

    // 多个提供者时以最后一个为准
    private void loadBusiness(Application app) {
        // Every provider's createBusiness is still called, so with providers A then B both run and
        // business ends up as B's result.
        for (BusinessProvider provider : ServiceLoader.load(BusinessProvider.class)) {
            business = provider.createBusiness(app);
        }
    }

    private void initOmega() {
        // The channel comes from the manifest meta-data key "issue" and is set before init, so it
        // is in place when the SDK starts.
        OmegaSDK.setChannel(MetaDataUtils.getMetaData(application, "issue"));
        OmegaSDK.init(this.application);
        OmegaSDK.setGetPhone(new OmegaConfig.IGetPhone() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public String getPhone() {
                // Evaluated on each request, so it reports whoever is logged in at that moment;
                // with no user it returns an empty string rather than null.
                return business.getUser() == null ? "" : business.getUser().getPhone();
            }
        });
        OmegaSDK.setGetUid(new OmegaConfig.IGetUid() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public String getDidiPassengerUid() {
                // Same pattern as getPhone: the uid is read live from Business, and an empty
                // string is returned when there is no user.
                return business.getUser() == null ? "" : business.getUser().getUid();
            }
        });
        AfantyState.setEnabled(true);
    }

    /**
     * 预先以Application调用ClipboardUIManager.getInstance。
     */
    private void initClipboard() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                Class.forName(AsyncTask.class.getCanonicalName());//提前加载AsyncTask类
            }

            // The class is looked up by name; where it does not exist, Class.forName throws and
            // the catch below only prints the trace, so startup carries on.
            Class ClipboardUIManagerClass = Class.forName("android.sec.clipboard.ClipboardUIManager");
            Method getInstanceMethod = ClipboardUIManagerClass.getDeclaredMethod("getInstance",
                    Context.class);
            getInstanceMethod.setAccessible(true);
            // A null receiver works only for a static method; the returned instance is discarded,
            // so the call matters only for creating it with the Application as its context.
            getInstanceMethod.invoke(null, application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Application app, Configuration newConfig) {

    }

    @Override
    public void onLowMemory(Application app) {

    }

    @Override
    public void onTrimMemory(Application app, int level) {

    }

    @Override
    public void frameworkEvent(FrameworkEvent event) {
    }
}

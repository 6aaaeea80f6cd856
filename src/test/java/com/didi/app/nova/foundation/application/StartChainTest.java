package com.didi.app.nova.foundation.application;

import android.app.Application;

import com.didi.app.nova.foundation.Business;
import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.location.LocationService;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.rider.app.activity.ActivityStack;
import com.didi.rider.app.application.BaseApplication;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.didichuxing.swarm.launcher.util.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The manifest's application runs the foundation's start: ApplicationDelegateImpl loads the
 * registered lifecycle listeners: AppInitializer sets up the services, the plug-in host and
 * analytics; RiderApplicationLifeCycle, among others, has the activity stack follow the activities.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    @Test
    public void manifestApplicationRunsTheRegisteredInitializers() {
        // Robolectric builds the application named in the manifest, so its start has already run
        // when the test begins.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        // AppInitializer: services get the app, the host's bundle registered it, omega is set up
        assertSame(app, ServiceManager.getInstance().getContext());
        assertSame(app, ContextHolder.get(Application.class));
        assertTrue(OmegaSDK.isInitialized());
        // the foundation services are the program's registered implementations
        assertTrue(ServiceManager.getService(ILocation.class) instanceof LocationService);
        // RiderApplicationLifeCycle: the activity stack follows this application's activities
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).create().get();
        assertSame(activity, ActivityStack.getInstance().getTopActivity());
    }

    @Test
    public void theBusinessUserIsTheSignedInRider() {
        Business.User user = ServiceManager.getInstance().getBusiness().getUser();
        // Before sign-in the user is not authenticated and the uid is empty, not null.
        assertFalse(user.isAuthenticated());
        assertEquals("", user.getUid());

        BaseLoginSuccessResponse signedIn = new BaseLoginSuccessResponse();
        signedIn.ticket = "ticket-7";
        signedIn.uid = 7;
        signedIn.cell = "5550107";
        // The user fetched above must reflect this save without a new lookup.
        LoginStore.getInstance().saveLoginInfo(signedIn, new FragmentMessenger());

        assertTrue(user.isAuthenticated());
        assertEquals("ticket-7", user.getToken());
        // The numeric uid reads back as a string.
        assertEquals("7", user.getUid());
        assertEquals("5550107", user.getPhone());
    }
}

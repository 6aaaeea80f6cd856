package com.didi.navi.outer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import com.didi.map.travel.DriverController;
import com.didi.map.travel.PassengerController;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.wrapper.NaviWrapperState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The registry that hands the navigation API its engine's controllers: without a provider there is
 * none; a provider of another version is taken and its version kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NaviProviderRegistryTest {

    @Test
    public void aProviderOfAnotherVersionIsTakenAndRemembered() {
        Context context = RuntimeEnvironment.getApplication();
        NaviWrapperState.naviVersion = 1;
        // the engine's wrappers are not in the build: no provider registers itself
        assertNull(NaviProviderRegistry.getNavigationWrapper(context));
        assertNull(NaviProviderRegistry.getDriverController(context));

        NaviProvider provider = new NaviProvider() {
            @Override
            public DriverController getDriverController(Context c) {
                return null;
            }

            @Override
            public PassengerController getPassengerController(Context c) {
                return null;
            }

            @Override
            public NavigationWrapper getNavigationWrapper(Context c) {
                return null;
            }
        };
        NaviProviderRegistry.registerProvider(3, provider);
        assertSame(provider, NaviProviderRegistry.getProvider());
        assertEquals(3, NaviWrapperState.naviVersion);
    }
}

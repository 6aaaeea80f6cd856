package com.didi.navi.outer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
 * The registry that hands the navigation API its engine's controllers: the engine's wrapper
 * registers its provider when the registry loads it; for a version that has none, another version's
 * provider is taken and its version kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NaviProviderRegistryTest {

    @Test
    public void aProviderOfAnotherVersionIsTakenAndRemembered() {
        Context context = RuntimeEnvironment.getApplication();
        // Version 2 is picked because no provider is registered under it, which forces getProvider
        // to fall back.
        NaviWrapperState.naviVersion = 2;
        // no provider of version 2: the engine's own, which registers itself as version 1, is taken
        NaviProvider engine = NaviProviderRegistry.getProvider();
        assertNotNull(engine);
        // The fallback writes the version it took into NaviWrapperState, so later lookups ask for
        // version 1 directly.
        assertEquals(1, NaviWrapperState.naviVersion);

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
        // Registering version 3 does not switch providers on its own: lookups follow naviVersion,
        // which is still 1.
        NaviProviderRegistry.registerProvider(3, provider);
        assertSame(engine, NaviProviderRegistry.getProvider());
        NaviWrapperState.naviVersion = 3;
        try {
            assertSame(provider, NaviProviderRegistry.getProvider());
            // The wrapper lookup goes through the version-3 provider, whose getNavigationWrapper
            // returns null.
            assertNull(NaviProviderRegistry.getNavigationWrapper(context));
        } finally {
            // later tests in this process ask the engine's provider again
            NaviWrapperState.naviVersion = 1;
        }
    }
}

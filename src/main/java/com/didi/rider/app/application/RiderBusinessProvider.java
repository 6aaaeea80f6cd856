package com.didi.rider.app.application;

import android.content.Context;

import com.didi.app.nova.foundation.Business;
import com.didi.app.nova.foundation.application.BusinessProvider;
import com.didi.rider.data.user.UserRepo;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

/**
 * The rider app's Business, found by AppInitializer through the service loader: its user is the
 * signed-in rider, as UserRepo reads it from the login store.
 */
@ServiceProvider
public class RiderBusinessProvider implements BusinessProvider {

    @Override
    public Business createBusiness(Context context) {
        Business business = new Business();
        // Each getter asks UserRepo when it is called, so the user follows sign-in and sign-out
        // without a new Business.
        business.setUser(new Business.User() {
            @Override
            public boolean isAuthenticated() {
                return UserRepo.getInstance().isAuthenticated();
            }

            @Override
            public String getToken() {
                return UserRepo.getInstance().getToken();
            }

            @Override
            public String getUid() {
                return UserRepo.getInstance().getUid();
            }

            @Override
            public String getPhone() {
                return UserRepo.getInstance().getPhone();
            }
        });
        return business;
    }
}

package com.didi.rider.data.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.RepoCallback;
import com.didi.rider.net.NetTestSupport;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.RiderSettingService;
import com.didi.rider.net.entity.user.UserInfoEntity;
import com.didi.rider.server.RiderServer;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginServer;
import com.didi.unifylogin.base.net.pojo.request.SignInByPasswordParam;
import com.didi.unifylogin.store.LoginStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The rider's profile is the signed-in account's, from the server, and follows what the rider changed there. */
@RunWith(RobolectricTestRunner.class)
public class UserRepoTest {
    private RiderServer server;

    @Before
    public void start() {
        server = RiderServer.start();
        NetTestSupport.pointAt(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Tries up to 200 times, 50 ms apart, idling the main looper each round because the callbacks
     * are posted there. On timeout it returns quietly, so the assertion that follows reports the
     * failure.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theProfileIsTheSignedInAccountsAndFollowsTheRidersArea() throws Exception {
        // the end of a sign-in with an account of the login service, as the login pages leave it
        LoginServer.reset();
        LoginStore.getInstance().saveLoginInfo(LoginServer.getInstance().signInByPassword(
                new SignInByPasswordParam(null, 0).setCell("13800138000").setPassword("Rider2024")), new FragmentMessenger());
        UserRepo users = UserRepo.getInstance();
        // Clearing before observing keeps a profile left by an earlier test from ending the wait
        // below.
        users.clearUserData();
        List<UserInfoEntity> seen = new ArrayList<>();
        users.observe(new RepoCallback<UserInfoEntity>() {
            @Override
            public void call(UserInfoEntity user) {
                seen.add(user);
            }
        });

        users.refreshUserInfo();
        // Only the last seen value must be non-null, so null deliveries such as the cleared state
        // do not end the wait.
        idleUntil(() -> !seen.isEmpty() && seen.get(seen.size() - 1) != null);
        UserInfoEntity user = users.getUserInfo();
        assertEquals("Wei Zhang", user.realName);
        assertEquals("13800138000", users.getPhone());
        assertEquals("Bronze", user.levelType);
        assertEquals("rider", user.levelCategory);
        assertEquals("101001", users.getRiderId());
        assertEquals("1", users.getCityId());
        assertEquals("11", users.getAreaId());

        // the rider moves to another area on the server, then the profile is fetched again
        List<Object> moved = new ArrayList<>();
        // Either outcome is recorded so the wait below ends even on failure. A failed move then
        // shows up in the area assertion.
        RpcServiceFactory.createService(RiderSettingService.class).updateArea("12", new RiderRpcCallback<Object>() {
            @Override
            public void onRpcSuccess(Object result, long time) {
                moved.add(result);
            }

            @Override
            public void onRpcFailure(SFRpcException e) {
                moved.add(e);
            }
        });
        // Waits for the settings call itself to finish, so the refresh cannot run before the
        // server has the new area.
        idleUntil(() -> !moved.isEmpty());
        users.refreshUserInfo();
        // Waits on the area itself, because the observer list is already non-empty and could not
        // signal the second refresh.
        idleUntil(() -> "12".equals(users.getAreaId()));
        assertEquals("12", users.getAreaId());

        users.clearUserData();
        // After clearing, the repository holds no profile at all.
        assertTrue(users.getUserInfo() == null);
    }
}

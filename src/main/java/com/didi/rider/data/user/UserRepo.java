package com.didi.rider.data.user;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.app.nova.skeleton.repo.RepoCallback;
import com.didi.app.nova.skeleton.repo.Subscription;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.UserRpcService;
import com.didi.rider.net.entity.user.UserInfoEntity;
import com.didi.rider.net.entity.user.UserVerifyEntity;
import com.didi.sdk.logging.Logger2;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.swarm.launcher.util.ContextHolder;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The signed-in rider: the login's token, uid and phone, and the profile that the server keeps
 * (rider/user/get), stored so that the next start shows it before the server answers; and the
 * rider's verification cards (rider/user/multicard).
 */
public class UserRepo extends Repo<UserInfoEntity> {
    /**
     * This file holds only the stored profile; clearUserData wipes all of it.
     */
    private static final String PREFS = "rider_user";
    private static final String KEY_USER = "user_info";

    private static final UserRepo instance = new UserRepo();

    private final Logger2 logger = Loggers.getLogger("UserRepo");
    private final Gson gson = new Gson();
    /**
     * Volatile because clearUserData swaps the subject; subscribers of the old one get no later
     * states.
     */
    private volatile BehaviorSubject<UserVerifyEntity> verifyState = BehaviorSubject.create();

    public static UserRepo getInstance() {
        return instance;
    }

    // ---- the login ----

    public boolean isAuthenticated() {
        // Only the token counts, so the profile may still be null while this is true.
        return !TextUtils.isEmpty(getToken());
    }

    /** The login token. */
    public String getToken() {
        return LoginStore.getInstance().getToken();
    }

    /** The rider's phone: the profile's, else the one signed in with. */
    public String getPhone() {
        UserInfoEntity user = getUserInfo();
        // The profile's phone wins when it is not empty.
        return user != null && !TextUtils.isEmpty(user.phone) ? user.phone : LoginStore.getInstance().getCell();
    }

    /** The login uid, "" before login. */
    public String getUid() {
        long uid = LoginStore.getInstance().getUid();
        // A uid of 0 or below gives "".
        return uid > 0 ? String.valueOf(uid) : "";
    }

    // ---- the profile ----

    public UserInfoEntity getUserInfo() {
        return getValue();
    }

    /** The rider's id on the rider server. */
    public String getRiderId() {
        UserInfoEntity user = getUserInfo();
        // "" without a profile; otherwise the field as it was received.
        return user == null ? "" : user.userId;
    }

    /** The city the rider works in. */
    public String getCityId() {
        UserInfoEntity user = getUserInfo();
        return user == null ? "" : user.cityId;
    }

    /** The area the rider works in. */
    public String getAreaId() {
        UserInfoEntity user = getUserInfo();
        return user == null ? "" : user.areaId;
    }

    public int getStatus() {
        UserInfoEntity user = getUserInfo();
        // 0 without a profile, the same as a status of 0.
        return user == null ? 0 : user.status;
    }

    public int getChannel() {
        UserInfoEntity user = getUserInfo();
        return user == null ? 0 : user.channel;
    }

    public int getRiderWorkMode() {
        UserInfoEntity user = getUserInfo();
        return user == null ? 0 : user.riderWorkMode;
    }

    /** Where the rider's level page is. */
    public String getLevelUrl() {
        UserInfoEntity user = getUserInfo();
        return user == null ? "" : user.levelUrl;
    }

    public Subscription observeUserInfo(ScopeContext scope, RepoCallback<UserInfoEntity> callback) {
        return observe(scope, callback);
    }

    /** The verification cards, now and on each change; subscribing fetches them. */
    public Disposable subscribeVerifyState(Consumer<UserVerifyEntity> onState, Consumer<Throwable> onError) {
        // Subscribed before fetching, so the new state reaches this subscriber; the latest known
        // state comes first. A failed fetch only logs, so onError hears nothing from it.
        Disposable disposable = verifyState.subscribe(onState, onError);
        fetchVerifyState();
        return disposable;
    }

    /** Shows the stored profile, if there is one. */
    public void loadUser() {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(KEY_USER, null);
        // The stored profile is used only while there is no value, so it never overwrites a server
        // answer. A malformed stored string makes Gson throw out of this call.
        if (json != null && getValue() == null) {
            setValue(gson.fromJson(json, UserInfoEntity.class));
        }
    }

    public void refreshUser() {
        // Same as refreshUserInfo.
        refreshUserInfo();
    }

    public void refresh() {
        // Same as refreshUserInfo.
        refreshUserInfo();
    }

    public void fetchUserInfo(ScopeContext scope) {
        // Same as refreshUserInfo; the scope is not used.
        refreshUserInfo();
    }

    /** Asks the server for the profile; the answer is stored and sent to the observers. */
    public void refreshUserInfo() {
        RpcServiceFactory.createService(UserRpcService.class).getUserInfo(new RiderRpcCallback<UserInfoEntity>() {
            @Override
            public void onRpcSuccess(UserInfoEntity result, long time) {
                // A null answer keeps the current profile and the stored copy.
                if (result == null) {
                    return;
                }
                SharedPreferences prefs = prefs();
                if (prefs != null) {
                    // Stored before observers are told; apply writes in the background.
                    prefs.edit().putString(KEY_USER, gson.toJson(result)).apply();
                }
                setValue(result);
            }

            @Override
            public void onRpcFailure(SFRpcException e) {
                // A failure keeps the profile that is there.
                logger.warn("refreshUserInfo failed: " + e.getMessage());
            }
        });
    }

    private void fetchVerifyState() {
        RpcServiceFactory.createService(UserRpcService.class).getUserVerifyInfo(new RiderRpcCallback<UserVerifyEntity>() {
            @Override
            public void onRpcSuccess(UserVerifyEntity result, long time) {
                if (result != null) {
                    // A null answer is not emitted, so subscribers keep the last state.
                    verifyState.onNext(result);
                }
            }

            @Override
            public void onRpcFailure(SFRpcException e) {
                logger.warn("fetchVerifyState failed: " + e.getMessage());
            }
        });
    }

    /** Forgets the profile and the verification cards, on logout. */
    public void clearUserData() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // Removes every key of this file, not just the profile.
            prefs.edit().clear().apply();
        }
        setValue(null);
        // A new subject: existing subscribers stay on the old one and must subscribe again to hear
        // new states.
        verifyState = BehaviorSubject.create();
    }

    private SharedPreferences prefs() {
        Application application = ContextHolder.get(Application.class);
        // Null before the Application is registered; then nothing is read or stored.
        return application == null ? null : application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

/*
 * Loads the user's profile and pushes it to the view, and opens the level page when the level row
 * is clicked. On create it subscribes to user info from UserRepo, scoped to this presenter's scope
 * context, then asks the repo to refresh.
 */
package com.didi.rider.component.userprofile;

import android.text.TextUtils;
import android.view.View;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.repo.RepoCallback;
import com.didi.hotpatch.Hack;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.net.entity.user.UserInfoEntity;
import com.didi.sdk.logging.Logger2;
import com.didi.soda.router.Router;

class UserProfilePresenter extends UserProfileContract.Presenter {

    private Logger2 logger = Loggers.getLogger("UserProfilePresenter");

    UserProfilePresenter() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getUserProfileInfo();
    }

    @Override
    void getUserProfileInfo() {
        // The observer is registered before refreshUserInfo is requested, so it is already in
        // place when refreshed data is delivered.
        UserRepo.getInstance().observeUserInfo(getScopeContext(), new RepoCallback<UserInfoEntity>() {
            {
                // never runs; only references Hack
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e1) {}
                }
            }

            @Override
            public void call(UserInfoEntity data) {
                // Null data is logged and dropped, leaving the view as it was.
                if (data == null) {
                    logger.error("getUserProfileInfo call error: data is null!!");
                    return;
                }
                logger.info("getUserProfileInfo data: " + data);
                getLogicView().setUserName(data.realName);
                getLogicView().setPhoneNumber(data.phone);
                getLogicView().setUserPortrait(data.headImg);
                // levelIcon, levelType and levelCategory map to the icon, level name and level
                // description; the view hides parts of the row when the last two are empty.
                getLogicView().setLevel(data.levelIcon, data.levelType, data.levelCategory);
            }
        });
        UserRepo.getInstance().refreshUserInfo();
    }

    @Override
    public void onClick(View view) {
        // The level row opens the profile's level page; nothing happens when it is empty.
        String levelUrl = UserRepo.getInstance().getLevelUrl();
        // The URL is read from the repo at click time rather than from the last callback data.
        if (!TextUtils.isEmpty(levelUrl)) {
            Router.getInstance().path(levelUrl)
                .open();
        }
    }
}

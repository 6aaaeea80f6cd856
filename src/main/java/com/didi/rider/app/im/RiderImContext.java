/*
 * Supplies the IM engine with the rider's identity and app details. The uid and token come from
 * UserRepo and the login state from LoginApi; the other hooks return fixed values.
 */
package com.didi.rider.app.im;

import android.net.Uri;
import android.text.TextUtils;

import com.didi.beatles.im.access.IMContext;
import com.didi.rider.app.device.RiderDeviceInfo;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.data.user.UserRepo;
import com.didi.unifylogin.api.LoginApi;

import java.util.ArrayList;

public class RiderImContext extends IMContext {

    @Override
    public long getUid() {
        // UserRepo keeps the uid as a string. An empty value gives 0.
        if(TextUtils.isEmpty(UserRepo.getInstance().getUid())){
            return 0l;
        }

        try{
            // For example, "12345" parses to 12345L, while a non-numeric value such as "abc"
            // throws, is printed and also gives 0.
            long uid = Long.parseLong(UserRepo.getInstance().getUid());
            return uid;
        }catch(NumberFormatException e){
            e.printStackTrace();
            return 0l;
        }
    }

    @Override
    public String getToken() {
        return UserRepo.getInstance().getToken();
    }

    @Override
    public boolean isLoginNow() {
        return LoginApi.getInstance().isLoggedIn();
    }

    @Override
    public String getCurrenLoginUser() {
        return null;
    }

    @Override
    public String getVersionName() {
        // Must match appVersion in RiderJsBridge.getGlobalParams, which is also "2.5.4".
        return "2.5.4";
    }

    @Override
    public String getDeviceId() {
        return RiderDeviceInfo.getDeviceId();
    }

    @Override
    public Class<?> getAppMainClass() {
        // The engine is given RiderMainActivity as the app's main class.
        return RiderMainActivity.class;
    }

    @Override
    public boolean isMainActivityAlive() {
        return true;
    }

    @Override
    public boolean getIMBottomConfig(int type) {
        return false;
    }

    @Override
    public Uri getNotificationSoundUri() {
        return null;
    }

    @Override
    public ArrayList<String> getQuickReplyList(int role) {
        return null;
    }
}

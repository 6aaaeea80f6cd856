package com.didi.beatles.im.access;

import android.net.Uri;

import java.util.ArrayList;

/**
 * Stand-in for the IM SDK's view of the signed-in user and the app.
 */
public abstract class IMContext {
    public abstract long getUid();

    public abstract String getToken();

    public abstract boolean isLoginNow();

    public abstract String getCurrenLoginUser();

    public abstract String getVersionName();

    public abstract String getDeviceId();

    public abstract Class<?> getAppMainClass();

    public abstract boolean isMainActivityAlive();

    public abstract boolean getIMBottomConfig(int type);

    public abstract Uri getNotificationSoundUri();

    public abstract ArrayList<String> getQuickReplyList(int role);
}

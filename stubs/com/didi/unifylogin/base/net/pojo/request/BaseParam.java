// Stand-in for the login SDK (com.didi.unifylogin): what every login request carries.
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.api.m;

public class BaseParam {
    public final int scene;
    public final int appId;
    public final String lang;

    public BaseParam(Context context, int scene) {
        this.scene = scene;
        this.appId = m.getAppId();
        this.lang = m.getLanguage();
    }
}

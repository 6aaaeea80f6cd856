// Stand-in for the login SDK (com.didi.unifylogin): a request that carries only the session.
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class SimpleParam extends BaseParam {
    public String token;

    public SimpleParam(Context context, int scene) {
        super(context, scene);
    }

    public SimpleParam setToken(String token) {
        this.token = token;
        return this;
    }
}

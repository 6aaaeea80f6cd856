// Stand-in for the login SDK (com.didi.unifylogin): the request that signs in with a password.
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class SignInByPasswordParam extends BaseParam {
    public String cell;
    public String password;

    public SignInByPasswordParam(Context context, int scene) {
        super(context, scene);
    }

    public SignInByPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SignInByPasswordParam setPassword(String password) {
        this.password = password;
        return this;
    }
}

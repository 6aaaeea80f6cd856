// Stand-in for the login SDK (com.didi.unifylogin): the request that looks up the account of a phone number.
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class GetIdentityParam extends BaseParam {
    public String cell;

    public GetIdentityParam(Context context, int scene) {
        super(context, scene);
    }

    public GetIdentityParam setCell(String cell) {
        this.cell = cell;
        return this;
    }
}

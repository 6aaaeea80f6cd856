// Stand-in for the login SDK (com.didi.unifylogin): the request that sends a code to a phone number.
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class GetCodeParam extends BaseParam {
    public String cell;

    public GetCodeParam(Context context, int scene) {
        super(context, scene);
    }

    public GetCodeParam setCell(String cell) {
        this.cell = cell;
        return this;
    }
}

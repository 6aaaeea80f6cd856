// Stand-in for the login SDK (com.didi.unifylogin): the request that sets a password for a signed-in account.
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class SetPasswordParam extends BaseParam {
    public String ticket;
    public String cell;
    public String password;

    public SetPasswordParam(Context context, int scene) {
        super(context, scene);
    }

    public SetPasswordParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public SetPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SetPasswordParam setPassword(String password) {
        this.password = password;
        return this;
    }
}

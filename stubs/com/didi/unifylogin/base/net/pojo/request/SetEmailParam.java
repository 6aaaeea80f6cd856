// Stand-in for the login SDK (com.didi.unifylogin): the request that sets the account's e-mail and name.
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class SetEmailParam extends BaseParam {
    public String ticket;
    public String email;
    public String firstName;
    public String lastName;

    public SetEmailParam(Context context, int scene) {
        super(context, scene);
    }

    public SetEmailParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public SetEmailParam setEmail(String email) {
        this.email = email;
        return this;
    }

    public SetEmailParam setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public SetEmailParam setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }
}

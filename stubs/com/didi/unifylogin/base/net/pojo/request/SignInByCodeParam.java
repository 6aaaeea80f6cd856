// Stand-in for the login SDK (com.didi.unifylogin): the request that signs in with a code sent to the phone.
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class SignInByCodeParam extends BaseParam {
    public String cell;
    public String code;
    public int codeType;
    public String firstName;
    public String lastName;
    public String idNumber;
    public String email;

    public SignInByCodeParam(Context context, int scene) {
        super(context, scene);
    }

    public SignInByCodeParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SignInByCodeParam setCode(String code) {
        this.code = code;
        return this;
    }

    public SignInByCodeParam setCodeType(int codeType) {
        this.codeType = codeType;
        return this;
    }

    public SignInByCodeParam setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public SignInByCodeParam setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public SignInByCodeParam setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public SignInByCodeParam setEmail(String email) {
        this.email = email;
        return this;
    }
}

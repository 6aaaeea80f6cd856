// Stand-in for the login SDK (com.didi.unifylogin): the request that checks a code and sets a new password for a forgotten one.
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class ForgetPasswordParam extends BaseParam {
    public String cell;
    public String code;
    public int codeType;
    public String email;
    public String idNumber;
    public String firstName;
    public String lastName;
    public String newPassword;
    public String token;

    public ForgetPasswordParam(Context context, int scene) {
        super(context, scene);
    }

    public ForgetPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public ForgetPasswordParam setCode(String code) {
        this.code = code;
        return this;
    }

    public ForgetPasswordParam setCodeType(int codeType) {
        this.codeType = codeType;
        return this;
    }

    public ForgetPasswordParam setEmail(String email) {
        this.email = email;
        return this;
    }

    public ForgetPasswordParam setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public ForgetPasswordParam setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public ForgetPasswordParam setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public ForgetPasswordParam setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }

    public ForgetPasswordParam setToken(String token) {
        this.token = token;
        return this;
    }
}

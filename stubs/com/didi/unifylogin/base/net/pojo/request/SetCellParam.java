// Stand-in for the login SDK (com.didi.unifylogin): the request that moves the account to a new phone number.
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class SetCellParam extends BaseParam {
    public boolean check;
    public String cell;
    public String code;
    public int codeType;
    public String newCell;
    public String newCode;
    public int newCountryId;
    public String token;

    public SetCellParam(Context context, int scene) {
        super(context, scene);
    }

    public SetCellParam setCheck(boolean check) {
        this.check = check;
        return this;
    }

    public SetCellParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SetCellParam setCode(String code) {
        this.code = code;
        return this;
    }

    public SetCellParam setCodeType(int codeType) {
        this.codeType = codeType;
        return this;
    }

    public SetCellParam setNewCell(String newCell) {
        this.newCell = newCell;
        return this;
    }

    public SetCellParam setNewCode(String newCode) {
        this.newCode = newCode;
        return this;
    }

    public SetCellParam setNewCountryId(int newCountryId) {
        this.newCountryId = newCountryId;
        return this;
    }

    public SetCellParam setToken(String token) {
        this.token = token;
        return this;
    }
}

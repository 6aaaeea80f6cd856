/*
 * Request body for the bank-card check: the card number and the phone, which the activity sends
 * without spaces, and the face session ID, on top of the token and userInfo fields inherited from
 * BaseParam.
 */
package com.didichuxing.diface.biz.appeal.bank_card_auth.M;

import com.didichuxing.diface.utils.http.BaseParam;

import java.io.Serializable;

/**
 * Desc: 银行卡四要素效验接口请求参数
 */
public class BankCardAuthParam extends BaseParam implements Serializable {

    public String bankNo;

    public String phone;

    public String faceSessionId;

    public String getBankNo() {
        return bankNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getFaceSessionId() {
        return faceSessionId;
    }

    /**
     * Prints every field, including the inherited token and userInfo.
     */
    @Override
    public String toString() {
        return "BankCardAuthParam{" +
                "token='" + token + '\'' +
                ", userInfo='" + userInfo + '\'' +
                ", bankNo='" + bankNo + '\'' +
                ", phone='" + phone + '\'' +
                ", faceSessionId='" + faceSessionId + '\'' +
                '}';
    }
}

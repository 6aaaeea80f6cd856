/*
 * Reply of the bank-card check, nested as data.code, data.message and data.result.appealId; the
 * caller treats only code 100000 as success and then reads appealId.
 */
package com.didichuxing.diface.biz.appeal.bank_card_auth.M;

import com.didichuxing.diface.utils.http.BaseResult;

import java.io.Serializable;

/**
 * Desc: 银行卡四要素效验接口返回结果
 */
public class BankCardAuthResult extends BaseResult {

    public Data data;

    public static class Data implements Serializable {

        public int code;

        public String message;

        public Result result;

        public static class Result implements Serializable {

            public String appealId;
        }
    }
}

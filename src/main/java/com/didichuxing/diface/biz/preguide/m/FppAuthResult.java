package com.didichuxing.diface.biz.preguide.m;

import com.didichuxing.diface.utils.http.BaseResult;

import java.io.Serializable;

/**
 * The answer to the request for a licence of the face engine.
 */
public class FppAuthResult extends BaseResult {

    public Data data;

    /**
     * The licence is only useful when the code above shows the request was done.
     */
    public static class Data implements Serializable {
        /** 100000 when done. */
        public int code;
        public String message;
        public Result result;
    }

    public static class Result implements Serializable {
        public String license;
    }
}

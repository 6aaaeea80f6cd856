package com.didichuxing.diface.biz.bioassay.self.M.compare;

import com.didichuxing.diface.utils.http.BaseResult;

import java.io.Serializable;

/**
 * The answer to a face compare: whether the faces are the rider's, and the service's signature of a pass.
 */
public class CompareResult extends BaseResult {

    /**
     * Gson leaves this null when the response lacks data, so check it before reading code or
     * result.
     */
    public Data data;

    public static class Data implements Serializable {
        /** 100000 when done. */
        public int code;
        public String message;
        public Result result;
    }

    public static class Result implements Serializable {
        public boolean pass;
        public String sign;
    }
}

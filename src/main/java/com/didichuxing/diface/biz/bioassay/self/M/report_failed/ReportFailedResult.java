package com.didichuxing.diface.biz.bioassay.self.M.report_failed;

import com.didichuxing.diface.utils.http.BaseResult;

import java.io.Serializable;

/**
 * The answer to a failed self-check's report.
 */
public class ReportFailedResult extends BaseResult {

    /**
     * DiFaceGuideActivity ends the check the same way whatever this holds.
     */
    public Data data;

    public static class Data implements Serializable {
        /** 100000 when done. */
        public int code;
        public String message;
    }
}

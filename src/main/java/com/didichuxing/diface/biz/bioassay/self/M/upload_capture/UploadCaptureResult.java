package com.didichuxing.diface.biz.bioassay.self.M.upload_capture;

import com.didichuxing.diface.utils.http.BaseResult;

import java.io.Serializable;

/**
 * The answer to an upload of the self-check's captures.
 */
public class UploadCaptureResult extends BaseResult {

    /**
     * Gson leaves this null when the response lacks data.
     */
    public Data data;

    public static class Data implements Serializable {
        /** 100000 when done. */
        public int code;
        public String message;
    }
}

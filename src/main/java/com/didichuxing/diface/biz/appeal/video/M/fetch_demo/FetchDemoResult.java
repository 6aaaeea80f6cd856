package com.didichuxing.diface.biz.appeal.video.M.fetch_demo;

import com.didichuxing.diface.utils.http.BaseResult;

import java.io.Serializable;

/**
 * The addresses of the appeal's example video and photo.
 */
public class FetchDemoResult extends BaseResult {

    /**
     * Gson leaves this null when the response has no data. AppealExampleManager reads it without a
     * check.
     */
    public Data data;

    public static class Data implements Serializable {
        /** 100000 when done. */
        public int code;
        public String message;
        public Result result;
    }

    public static class Result implements Serializable {
        public String teachVideoUrl;
        /**
         * Downloaded by AppealExampleManager.downloadPhoto.
         */
        public String demoPhotoUrl;
    }
}

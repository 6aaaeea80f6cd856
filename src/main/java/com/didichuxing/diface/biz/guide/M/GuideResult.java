package com.didichuxing.diface.biz.guide.M;

import com.didichuxing.diface.utils.http.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * The guide's answer: 100000 lets the rider take the check, 100006 sends the rider to the appeal,
 * with the appeal's details.
 */
public class GuideResult extends BaseResult {

    public Data data;

    public static class Data implements Serializable {
        /**
         * 100000 or 100006; the guide page treats any other code as a failed check.
         */
        public int code;
        public String message;
        public Result result;
    }

    public static class Result implements Serializable {
        /**
         * Stored in DiFaceFacade as soon as a result arrives, whatever the code.
         */
        public String sessionId;
        public String user_name;
        public List<String> flipCameraType;
        /**
         * Needed with 100006; without it that code is treated as a failure.
         */
        public AppealInfo appealInfo;
        public CaptureInfo captureInfo;

        public AppealInfo getAppealInfo() {
            return appealInfo;
        }

        public static class AppealInfo implements Serializable {
            public String name;
            public String idCard;
            /** The page of the appeal at a service point. */
            public String offlineLink;
        }

        /** Whether and how the self-check's videos are kept. */
        public static class CaptureInfo implements Serializable {
            public boolean captureAttackEnable;
            public boolean captureDetectEnable;
            public int captureAttackType;
            public int captureDetectType;
            /** The largest video in MB that goes up over Wi-Fi. */
            public int thresholdWifi;
            /** The largest video in MB that goes up over the mobile network. */
            public int threshold4G;
        }
    }
}

// Stand-in for the face SDK's core: how a face check or one of its pages ended. A code below 100
// is a passed check.
package com.didichuxing.diface.core;

import java.io.Serializable;

public class DiFaceResult implements Serializable {

    public enum ResultCode {
        SUCCESS(0, "The face check passed"),
        FAILED(101, "The face check failed"),
        USER_CANCEL(102, "The rider left the face check"),
        INVALID_PARAM(103, "The face check was started without a session"),
        NETWORK_ERROR(104, "The face service could not be reached"),
        NO_CAMERA(105, "No camera to take the face with"),
        APPEAL_SUBMIT_SUCCESS(110, "The appeal was sent"),
        APPEAL_INVOKE(111, "The rider chose to appeal"),
        APPEAL_PHOTO_TAKE(120, "A photo is to be taken"),
        APPEAL_PHOTO_CONFIRM(121, "The photo was kept"),
        APPEAL_PHOTO_DELETE(122, "The photo was deleted"),
        APPEAL_VIDEO_TAKE(123, "A video is to be taken"),
        APPEAL_VIDEO_CONFIRM(124, "The video was kept"),
        APPEAL_VIDEO_DELETE(125, "The video was deleted");

        private final int code;
        private final String message;

        ResultCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int toUniCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public ResultCode resultCode;
    private String sign;
    private String sessionId;

    public DiFaceResult(ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public DiFaceResult(ResultCode resultCode, String sessionId, String sign) {
        this.resultCode = resultCode;
        this.sessionId = sessionId;
        this.sign = sign;
    }

    public int getCode() {
        return resultCode == null ? ResultCode.FAILED.toUniCode() : resultCode.toUniCode();
    }

    /** The face service's signature of a passed check, which the app's server can verify. */
    public String getSign() {
        return sign;
    }

    public String getSessionId() {
        return sessionId;
    }
}

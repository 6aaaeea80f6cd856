package com.igexin.sdk.message;

/**
 * Stand-in for the Getui SDK's tag and alias results: the request's serial number and the result
 * code ("0" is success).
 */
abstract class SerialCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    SerialCmdMessage(int action, String sn, String code) {
        super(action);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}

package com.igexin.sdk.message;

/**
 * Stand-in for the Getui SDK's set tag result.
 */
public class SetTagCmdMessage extends SerialCmdMessage {
    public SetTagCmdMessage(String sn, String code) {
        super(10009, sn, code);
    }
}

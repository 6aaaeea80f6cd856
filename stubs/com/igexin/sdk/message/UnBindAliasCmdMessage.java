package com.igexin.sdk.message;

/**
 * Stand-in for the Getui SDK's unbind alias result.
 */
public class UnBindAliasCmdMessage extends SerialCmdMessage {
    public UnBindAliasCmdMessage(String sn, String code) {
        super(10011, sn, code);
    }
}

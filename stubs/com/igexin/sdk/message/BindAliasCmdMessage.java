package com.igexin.sdk.message;

/**
 * Stand-in for the Getui SDK's bind alias result.
 */
public class BindAliasCmdMessage extends SerialCmdMessage {
    public BindAliasCmdMessage(String sn, String code) {
        super(10010, sn, code);
    }
}

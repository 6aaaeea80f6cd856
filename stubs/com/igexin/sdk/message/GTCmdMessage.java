package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * Stand-in for the Getui SDK's command result: the action code says which command it answers
 * (10006 feedback, 10009 set tag, 10010 bind alias, 10011 unbind alias).
 */
public class GTCmdMessage implements Serializable {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}

// Stand-in for the login SDK (com.didi.unifylogin): the pages of a login flow, each with its number.
package com.didi.unifylogin.utils;

public enum LoginState {
    STATE_PASSWORD(1),
    STATE_CODE(2),
    STATE_CAPTCHA(3),
    STATE_PRE_SET_PWD(4),
    STATE_SET_PWD(5),
    STATE_VERIFY_EMAIL(6),
    STATE_CHECK_IDENTITY(7),
    STATE_NEW_PHONE(8),
    STATE_NEW_CODE(9),
    STATE_CERTIFICATION(10),
    STATE_INFO_ACTION(11),
    STATE_VERIFY_OLD_PWD(12),
    STATE_EMAIL_INFO(13),
    STATE_EMAIL_RESET(14);

    private final int stateNum;

    LoginState(int stateNum) {
        this.stateNum = stateNum;
    }

    public int getStateNum() {
        return stateNum;
    }

    public static LoginState fromNum(int stateNum) {
        for (LoginState state : values()) {
            if (state.stateNum == stateNum) {
                return state;
            }
        }
        return null;
    }
}

// Stand-in for the login SDK (com.didi.unifylogin): the account's e-mail and whether it is activated.
package com.didi.unifylogin.base.net.pojo.response;

public class GetEmailInfoResponse extends BaseResponse {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_NOT_ACTIVATED = 1;
    public static final int STATUS_ACTIVATED = 2;

    public String email;
    public int emailStatus;
    /** When the e-mail was activated, empty while it is not. */
    public String activationTime;
}

// Stand-in for the login SDK (com.didi.unifylogin): the answer to a sign-in, with the session's ticket.
package com.didi.unifylogin.base.net.pojo.response;

public class BaseLoginSuccessResponse extends BaseResponse {
    public String ticket;
    public long uid;
    public String cell;
    public String email;
    /** The account has no password yet. */
    public boolean needSetPassword;
}

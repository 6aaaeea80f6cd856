// Stand-in for the login SDK (com.didi.unifylogin): the answer to setting or changing the e-mail.
package com.didi.unifylogin.base.net.pojo.response;

public class SetEmailResponse extends BaseResponse {
    public String email;
}

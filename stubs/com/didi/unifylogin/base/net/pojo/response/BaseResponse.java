// Stand-in for the login SDK (com.didi.unifylogin): a login server answer, errno 0 when done.
package com.didi.unifylogin.base.net.pojo.response;

public class BaseResponse {
    public int errno;
    public String error;

    public BaseResponse() {
    }

    public BaseResponse(int errno, String error) {
        this.errno = errno;
        this.error = error;
    }
}

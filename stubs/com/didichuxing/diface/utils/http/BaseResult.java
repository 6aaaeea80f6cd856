// Stand-in for the face SDK's HTTP layer: the gateway part of an answer; apiCode 200 when the
// call reached the face service.
package com.didichuxing.diface.utils.http;

import java.io.Serializable;

public class BaseResult implements Serializable {
    public int apiCode;
    public String apiMsg;
}

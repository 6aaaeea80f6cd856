// Stand-in for the maker's face base SDK (dfbasesdk): the face service's answer: the gateway's
// apiCode (200 when it reached the service) and the service's code, message and result.
package com.didichuxing.dfbasesdk.data;

import java.io.Serializable;

public class NewBaseResult<T> implements Serializable {
    public int apiCode;
    public String apiMsg;
    public Data<T> data;

    public static class Data<T> implements Serializable {
        public int code;
        public String message;
        public T result;
    }
}

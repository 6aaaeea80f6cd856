/*
 * Gson target for every reply envelope: the SerializedName keys map data, h5Url, errmsg, errno and
 * time. The overrides expose errno and errmsg as the BaseResponse error code and message.
 * GsonResponseDeserializer builds the parameterized type so that data is parsed as the declared T.
 */
package com.didi.rider.net.api;

import com.didi.app.nova.foundation.net.BaseResponse;
import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

public class RiderResponse<T> extends BaseResponse<T> {
    @SerializedName("data")
    public T data;
    @SerializedName("h5Url")
    public String h5Url;
    @SerializedName("errmsg")
    public String errmsg;
    @SerializedName("errno")
    public int errno;
    @SerializedName("time")
    public long time;

    public RiderResponse() {
        // Never executed; only references Hack.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public int getErrorCode() {
        return this.errno;
    }

    @Override
    public String getErrorMessage() {
        return this.errmsg;
    }

    @Override
    public T getData() {
        return this.data;
    }

    public long getTime() {
        return this.time;
    }

    public String getH5Url() {
        return this.h5Url;
    }
}

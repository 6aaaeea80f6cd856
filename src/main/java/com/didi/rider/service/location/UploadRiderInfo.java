/*
 * Holds one captured location together with its capture time in seconds and a flag for whether it
 * was captured while push was offline. Builder sets only the location and the time, so onlineType
 * starts at 0 until the uploader sets it. getGpsSource turns the provider name into the numeric
 * source sent in the request.
 */
package com.didi.rider.service.location;

import com.didichuxing.bigdata.dp.locsdk.LocationInfo;

public class UploadRiderInfo {

    /** 上传在线模式 */
    private int onlineType;

    void setOnlineType(int onlineType) {
        this.onlineType = onlineType;
    }

    int getOnlineType() {
        return onlineType;
    }

    //用于记录加入创建请求时间的定位信息
    private LocationInfo location;

    public LocationInfo getLocation() {
        return location;
    }

    //发生定位的时间
    private int time;

    int getTime() {
        return time;
    }

    /**
     * Returns 0 for "gps", 1 for "didi_wifi", 2 for "didi_cell" and 3 for "nlp_network"; a null
     * location or any other provider gives -1.
     */
    int getGpsSource() {
        if (location == null) {
            return -1;
        }

        if (location.getProvider().equals("gps")) {
            return 0;
        } else if (location.getProvider().equals("didi_wifi")) {
            return 1;
        } else if (location.getProvider().equals("didi_cell")) {
            return 2;
        } else if (location.getProvider().equals("nlp_network")) {
            return 3;
        }
        return -1;
    }


    UploadRiderInfo(Builder builder) {
        time = builder.mCurrentTime;
        location = builder.mLocation;

    }

    static class Builder {
        private int mCurrentTime;
        private LocationInfo mLocation;

        public Builder location(LocationInfo location) {
            mLocation = location;
            return this;
        }

        public Builder time(int time) {
            mCurrentTime = time;
            return this;
        }

        public UploadRiderInfo build() {
            return new UploadRiderInfo(this);
        }
    }
}

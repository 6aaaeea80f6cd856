package com.didi.nova.assembly.web.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a web page opens and how: its address, title, user agent, whether the page's own title may
 * replace it, and whether the page may be served from the cache.
 */
public class WebConfig implements Parcelable {

    public String url;
    public String title;
    public String userAgent;
    /**
     * Both flags start on, so a bare config lets the page's title show and uses the cache.
     */
    public boolean canChangeTitle = true;
    public boolean supportCache = true;

    public WebConfig() {
    }

    /**
     * Reads in the order writeToParcel writes: three strings, then the two flags as bytes. The two
     * methods must change together.
     */
    protected WebConfig(Parcel in) {
        url = in.readString();
        title = in.readString();
        userAgent = in.readString();
        // Any non-zero byte reads as true.
        canChangeTitle = in.readByte() != 0;
        supportCache = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(userAgent);
        dest.writeByte((byte) (canChangeTitle ? 1 : 0));
        dest.writeByte((byte) (supportCache ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebConfig> CREATOR = new Creator<WebConfig>() {
        @Override
        public WebConfig createFromParcel(Parcel in) {
            return new WebConfig(in);
        }

        @Override
        public WebConfig[] newArray(int size) {
            return new WebConfig[size];
        }
    };
}

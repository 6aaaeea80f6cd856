// Stand-in for the upgrade SDK's description of a new version (the maker's SDK is not held):
// where to fetch the package (or a patch), what it is and whether the rider must take it.
package com.didi.upgrade.sdk;

import java.io.Serializable;

public class DownloadEntity implements Serializable {
    public String mUrl;
    public String mPatchUrl;
    public String mDescription;
    public String mAppVersion;
    public int mVersioncode;
    public boolean isForce;
    public int mType;
}

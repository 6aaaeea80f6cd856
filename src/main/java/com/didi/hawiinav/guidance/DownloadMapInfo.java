package com.didi.hawiinav.guidance;

import com.didi.hawiinav.swig.RGBIDownloadEnlargeMap_t;

/**
 * An enlarged crossing image the engine asks to fetch ahead of time: the arrow and background
 * picture names and the source they are fetched from.
 */
public class DownloadMapInfo {
    public String arrow = "";
    public String background = "";
    public int sourceId;

    public static DownloadMapInfo from(RGBIDownloadEnlargeMap_t map) {
        DownloadMapInfo info = new DownloadMapInfo();
        // Null gives empty names and sourceId 0.
        if (map == null) {
            return info;
        }
        // Null strings become empty, so neither name is null; sourceId is not set here and stays
        // 0.
        info.arrow = EnlargeInfo.nonNull(RouteGuidanceJniWrapper.readCharArrayString(map.getArrowPicUrl(), Integer.MAX_VALUE));
        info.background = EnlargeInfo.nonNull(RouteGuidanceJniWrapper.readCharArrayString(map.getBkPicUrl(), Integer.MAX_VALUE));
        return info;
    }
}

/*
 * Two callbacks: onSelectRoute with a line id and id list, and onSearchReplaceRoute.
 */
package com.didi.hawiinav.guidance;

import java.util.List;

public interface RouteSelectListener {
    void onSelectRoute(long lineId, List<Long> lineIds);

    void onSearchReplaceRoute(int i, String lineId1);
}

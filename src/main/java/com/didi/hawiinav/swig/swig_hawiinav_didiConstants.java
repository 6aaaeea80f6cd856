/*
 * Exposes native size limits and NG_RET status codes to Java by reading each one from a getter on
 * swig_hawiinav_didiJNI. Every initializer is a method call, not a constant expression, so the
 * values are set at runtime when the interface is first initialized and are not inlined into
 * callers at compile time. Fields initialize in textual order, with hackInitialized last.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public interface swig_hawiinav_didiConstants {
    /**
     * The size and count limits come from the native getters, so Java code that sizes arrays or
     * cuts text by these fields uses whatever numbers those getters report.
     */
    int RG_MAX_SIZE_ADDR = swig_hawiinav_didiJNI.RG_MAX_SIZE_ADDR_get();
    int RG_MAX_SIZE_NAME = swig_hawiinav_didiJNI.RG_MAX_SIZE_NAME_get();
    int RG_MAX_SIZE_TTS_CONTENT = swig_hawiinav_didiJNI.RG_MAX_SIZE_TTS_CONTENT_get();
    int RG_MAX_SIZE_SENTENCE_CNT = swig_hawiinav_didiJNI.RG_MAX_SIZE_SENTENCE_CNT_get();
    int RG_MAX_SIZE_URL = swig_hawiinav_didiJNI.RG_MAX_SIZE_URL_get();
    int RG_MAX_SIZE_ARROW_POS_CNT = swig_hawiinav_didiJNI.RG_MAX_SIZE_ARROW_POS_CNT_get();
    int RG_MAX_SIZE_LANE_CNT = swig_hawiinav_didiJNI.RG_MAX_SIZE_LANE_CNT_get();
    int RG_MAX_SIZE_MSG = swig_hawiinav_didiJNI.RG_MAX_SIZE_MSG_get();
    int RG_MAX_SIZE_HINT = swig_hawiinav_didiJNI.RG_MAX_SIZE_HINT_get();
    int RG_MAX_SIZE_HINT_DESC = swig_hawiinav_didiJNI.RG_MAX_SIZE_HINT_DESC_get();
    int RG_MAX_SIZE_ROUTE_NAME = swig_hawiinav_didiJNI.RG_MAX_SIZE_ROUTE_NAME_get();
    int RG_MAX_SIZE_COND_CNT = swig_hawiinav_didiJNI.RG_MAX_SIZE_COND_CNT_get();
    int RG_MAX_TAG_LENGTH = swig_hawiinav_didiJNI.RG_MAX_TAG_LENGTH_get();
    int RG_MAX_NEW_INTERSECTION_NUMBER = swig_hawiinav_didiJNI.RG_MAX_NEW_INTERSECTION_NUMBER_get();
    int RG_MAX_SIZE_EXIT_NUMBER = swig_hawiinav_didiJNI.RG_MAX_SIZE_EXIT_NUMBER_get();
    int RG_MAX_SIZE_PARALLEL_POINTS_CNT = swig_hawiinav_didiJNI.RG_MAX_SIZE_PARALLEL_POINTS_CNT_get();
    int RG_MAX_SIZE_GEOS_PER_LINK = swig_hawiinav_didiJNI.RG_MAX_SIZE_GEOS_PER_LINK_get();
    int RG_MAX_SIZE_NEXT_LINKS = swig_hawiinav_didiJNI.RG_MAX_SIZE_NEXT_LINKS_get();
    /**
     * The status codes follow. Compare results against these fields rather than literal numbers,
     * because their values are known only at runtime.
     */
    int NG_RET_OK = swig_hawiinav_didiJNI.NG_RET_OK_get();
    int NG_RET_FAIL = swig_hawiinav_didiJNI.NG_RET_FAIL_get();
    int NG_RET_PARAM_INVALID = swig_hawiinav_didiJNI.NG_RET_PARAM_INVALID_get();
    int NG_RET_REFUSE_ADD_NEW_ROUTE = swig_hawiinav_didiJNI.NG_RET_REFUSE_ADD_NEW_ROUTE_get();
    int NG_RET_FINISHED = swig_hawiinav_didiJNI.NG_RET_FINISHED_get();
    int RG_MAX_TWO_DISTANCE = swig_hawiinav_didiJNI.RG_MAX_TWO_DISTANCE_get();
    int RoutIdEventIDMaxLen = swig_hawiinav_didiJNI.RoutIdEventIDMaxLen_get();
    int RG_MAX_SIZE_ENLARGE_PIC_POINTS_SIZE = swig_hawiinav_didiJNI.RG_MAX_SIZE_ENLARGE_PIC_POINTS_SIZE_get();
    boolean hackInitialized = initHack();

    /**
     * Returns true in every case: Boolean.FALSE unboxes to false, so the guarded print is skipped
     * and only the return executes.
     */
    static boolean initHack() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable t) {
            }
        }
        return true;
    }
}

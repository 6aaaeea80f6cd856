/*
 * Wraps a native route-guidance engine behind one handle. initialize creates the handle once
 * through RG_Create and applies the match radii. destroy releases the handle and clears the field.
 * Every other instance method forwards to a swig_hawiinav_didi function, usually together with
 * that handle. Route data, traffic and GPS points go in through setNavData, addNewRouteData,
 * setTrafficStatus and setGpsPoint. Per-route results come out through a one-element count array
 * and a SWIG pointer-to-pointer; the returned pointer is wrapped as an array and its items are
 * copied into Java objects. All instance methods are synchronized on the wrapper, so calls from
 * different threads into the handle run one at a time.
 */
package com.didi.hawiinav.guidance;

import android.util.Log;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.NavEventTracker;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIIntersection_t;
import com.didi.hawiinav.swig.RGDIKindEnum;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_tArray;
import com.didi.hawiinav.swig.RGGeoPoint_t_pp;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_tArray;
import com.didi.hawiinav.swig.RGMapRoutePoint_t_pp;
import com.didi.hawiinav.swig.RGMarkerSection_t;
import com.didi.hawiinav.swig.RGMarkerSection_tArray;
import com.didi.hawiinav.swig.RGMarkerSection_t_pp;
import com.didi.hawiinav.swig.RGOpeningScenceEnum;
import com.didi.hawiinav.swig.RGRemainTime_t;
import com.didi.hawiinav.swig.RGRemainTime_tArray;
import com.didi.hawiinav.swig.RGRemainTime_t_pp;
import com.didi.hawiinav.swig.RGRoadName_t;
import com.didi.hawiinav.swig.RGRoadName_tArray;
import com.didi.hawiinav.swig.RGRoadName_t_pp;
import com.didi.hawiinav.swig.RGRouteTag_t;
import com.didi.hawiinav.swig.RGRouteTag_tArray;
import com.didi.hawiinav.swig.RGRouteTag_t_pp;
import com.didi.hawiinav.swig.RGTrafficLine_t;
import com.didi.hawiinav.swig.RGTrafficLine_tArray;
import com.didi.hawiinav.swig.RGTrafficLine_t_pp;
import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_short;
import com.didi.hawiinav.swig.SWIGTYPE_p_void;
import com.didi.hawiinav.swig.VPMode_t;
import com.didi.hawiinav.swig.ng_uint64Array;
import com.didi.hawiinav.swig.ng_uint64_pp;
import com.didi.hawiinav.swig.swig_hawiinav_didi;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.hotpatch.Hack;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.common.utils.TextUtils;
import com.didi.map.core.point.GeoPoint;
import com.didi.navi.core.model.route.RouteSegment;
import com.didi.util.NavLog;
import com.didichuxing.apollo.sdk.a_2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds at most one native handle at a time. Methods that do not check the field pass whatever it
 * holds, which is null before initialize and after destroy.
 */
public class RouteGuidanceJniWrapper {
    /**
     * native object pointer.
     */
    private SWIGTYPE_p_void nativeHandle;

    /***
     * 读取utf16LE的字符串
     *
     * @param ptr
     *            字符串头指针
     * @param len
     *            max len.
     * @return utf16 string.
     */
    public static String readUtf16String(SWIGTYPE_p_unsigned_short ptr, int len) {
        // A null native pointer gives null. Callers such as getRoadNames then pass null on to
        // TextUtils.normalizeName.
        if (ptr == null) {
            return null;
        }

        // Reads len unsigned shorts from the native pointer as bytes. It then scans them in pairs
        // to find the first all-zero code unit, which gives the length of the string to decode. A
        // null or empty byte result gives null.
        try {
            byte[] bytes = swig_hawiinav_didi.cdata_UShort(ptr, len);
            if (bytes == null) {
                return null;
            }
            if (bytes.length == 0) {
                return null;
            }
            //为什么不能直接new String(bytes) ????
            int byteIndex = 0;
            int charLen = 0;
            // Walks two bytes at a time. For bytes 41 00 42 00 00 00 the loop counts two code
            // units and stops at the zero pair, so bytesLen is 4 and the result is "AB". When no
            // zero pair is found, every complete pair is counted and an odd trailing byte is left
            // out.
            while ((byteIndex + 1) < bytes.length) {
                if (bytes[byteIndex] != 0 || bytes[byteIndex + 1] != 0) {
                    charLen++;
                    byteIndex += 2;
                } else {
                    break;
                }
            }

            int bytesLen = charLen * 2;

            // Decodes only the first bytesLen bytes of a fresh read of the same pointer as
            // little-endian UTF-16. A string that starts with the zero unit therefore comes back
            // as an empty string, not null.
            byte[] bytes2 = swig_hawiinav_didi.cdata_UShort(ptr, len);
            return (new String(bytes2, 0, bytesLen, "UTF-16LE"));
        } catch (UnsupportedEncodingException e) {
            NavLog.logCrash(e);

        }
        return null;
    }

    /**
     * Builds a String from int code points and stops at the first 0, at len, or at the end of the
     * array, whichever comes first. A null or empty array gives null, while a leading 0 gives an
     * empty string.
     */
    public static String readCharArrayString(int[] ptr, int len) {
        if (ptr == null) {
            return null;
        }
        if (ptr == null) {
            return null;
        }

        try {
            if (ptr.length == 0) {
                return null;
            }

            // count code points up to the first 0 or len
            int charLen = 0;
            // Example: with ptr = {72, 105, 0, 33} and len 64 the loop stops at index 2, so
            // charLen is 2 and the result is "Hi"; with len 1 it stops after one element and gives
            // "H".
            for (int i = 0; i < ptr.length && i < len && ptr[i] != 0; i++) {
                charLen++;
            }

            // new String(int[], int, int) throws IllegalArgumentException for an invalid code
            // point; the catch below logs that and returns null.
            return (new String(ptr, 0, charLen));
        } catch (Exception e) {
            NavLog.logCrash(e);

        }
        return null;
    }

    public RouteGuidanceJniWrapper() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Passes no handle, and the native status code is returned unchanged.
     */
    public synchronized int setGuideType(int type) {
        return swig_hawiinav_didi.RG_SetGuideType(type);
    }

    public synchronized int playOpeningVoice(GpsPoint gpsPoint, int openingType) {
        // gpsPoint must be non-null because it is converted to the native struct as part of the
        // call.
        RGOpeningScenceEnum opeingScence = RGOpeningScenceEnum.swigToEnum(openingType);
        return swig_hawiinav_didi.RG_OpeningVoice(nativeHandle, gpsPoint.toRGGPSPoint(), opeingScence);
    }
    /**
     * @Description: 设置导航数据，data优先于oridata
     */
    public synchronized int setNavData(byte[] oridata, byte[] data, long timestamp, int timestamp_header) {
        Log.v("morgan", "RouteGuidanceJniWrapper-setNavData");
        // Stays 0 when the handle is null or both arrays are null, because neither native call
        // runs then.
        int ret = 0;
        // data takes priority over oridata, so when both are given only data is sent. The
        // timestamp is divided by 1000 and truncated to int; for example, 5500 becomes 5.
        if (nativeHandle != null && data != null) {
            ret = swig_hawiinav_didi.RG_SetRgData(nativeHandle, data, data.length, (int) (timestamp / 1000), timestamp_header);
        } else if (nativeHandle != null && oridata != null) {
            NavEventTracker.reportTrackRoute("mrw in RG_SetOriData function");
            NavDebugLog.log("jni setNavData,data size :" + oridata.length);
            // The fallback path sends 0 in the position where the data path sends
            // timestamp_header.
            ret = swig_hawiinav_didi.RG_SetOriData(nativeHandle, oridata, oridata.length, (int) (timestamp / 1000), 0);
        }

        return ret;
    }

    /**
     * set gps point without gps angle.
     */
    public synchronized GpsPoint setGpsPointNoAngle(GpsPoint gpsPoint) {
        // The engine fills mmMatchedPoint, a freshly created native struct, with its matched
        // result. That struct is converted into a new GpsPoint for the return value.
        RGGPSPoint_t nativeGps = gpsPoint.toRGGPSPoint();
        RGGPSPoint_t mmMatchedPoint = new RGGPSPoint_t();
        swig_hawiinav_didi.RG_SetGPSPointNoGpsAngle(nativeHandle, nativeGps, mmMatchedPoint);
        return GpsPoint.fromRGGPSPoint(mmMatchedPoint);
    }

    /**
     * make route guidance works.
     *
     * @param gpsWithAdditionalInfo gps point.
     */
    public synchronized GpsPoint setGpsPoint(GpsPoint gpsWithAdditionalInfo, int[] isNeedSetVehiclePos) {
        RGGPSPoint_t nativeGps = gpsWithAdditionalInfo.toRGGPSPoint();

        RGGPSPoint_t mmMatchedPoint = new RGGPSPoint_t();
        // isNeedSetVehiclePos is handed through unchanged as an int array, which lets a value
        // written by the native side be read by the caller after the call returns.
        swig_hawiinav_didi.RG_SetGPSPoint(nativeHandle, nativeGps, mmMatchedPoint, isNeedSetVehiclePos);

        return GpsPoint.fromRGGPSPoint(mmMatchedPoint);
    }

    /**
     * Reads the route's traffic segments through the count-and-pointer pattern. Each segment
     * becomes a RouteSegment with type 1, the swig value of its status, its begin and end
     * coordinate indices, and its begin and end points. A count of 0 returns null rather than an
     * empty list, and any exception is logged and also gives null, so callers must null-check the
     * result.
     */
    public synchronized List<RouteSegment> getTrafficLines(long routeId) {
        try {
            int[] num = new int[1];
        RGTrafficLine_t_pp tl = new RGTrafficLine_t_pp();
        // The long id is widened to BigInteger because the generated native signature takes the id
        // in that form.
        swig_hawiinav_didi.RG_GetTrafficLines(nativeHandle, BigInteger.valueOf(routeId), num, tl.cast());
        int validNum = num[0];
        if (validNum == 0) {
            return null;
        }
        RGTrafficLine_tArray mapRoutePoint_tArray = RGTrafficLine_tArray.frompointer(tl.value());

        List<RouteSegment> trafficLines = new ArrayList<RouteSegment>();
        RGTrafficLine_t target = null;
        RouteSegment segment = null;
        // Only the first validNum items are read, and num[0] is the only bound this loop uses on
        // the wrapped array.
        for (int i = 0; i < validNum; i++) {
            target = mapRoutePoint_tArray.getitem(i);
            segment = new RouteSegment();
            segment.type = 1;
            segment.status = target.getStatus().swigValue();
            segment.startNum = target.getTargetBeginPos().getCoorIdx();
            segment.endNum = target.getTargetEndPos().getCoorIdx();
            segment.startPoint = CoordinateUtils.toGeoPoint(target.getTargetBeginPos().getGeoPoint().getLng(), target.getTargetBeginPos().getGeoPoint().getLat());
            segment.endPoint = CoordinateUtils.toGeoPoint(target.getTargetEndPos().getGeoPoint().getLng(), target.getTargetEndPos().getGeoPoint().getLat());
            trafficLines.add(segment);
        }
        return trafficLines;
        } catch (Exception e) {
            NavLog.logCrash(e);
            return  null;
        }
    }

    public synchronized void initialize() {
        // Creates the handle only when none exists, so repeated calls keep the same handle and a
        // call after destroy makes a new one. The log level and log config are passed to native
        // just before creation.
        if (nativeHandle == null) {
            swig_hawiinav_didi.LogJavaConfig(HWLog.getLogLevel(), HWLog.getJavaLogConfig());
            HWLog.log(1, "jni_log_control", "jni_log_level=" + HWLog.getLogLevel());

            nativeHandle = swig_hawiinav_didi.RG_Create();
        }
        // Applied on every call, including calls where the handle already existed.
        setMatchRadiusFromApollo();
    }

    /**
     * @param callback set callback listener.
     */
    public synchronized void setCallback(NavCallbackBase callback) {
        // Ignored when there is no handle, so the callback only reaches native code if this is
        // called after initialize.
        if (nativeHandle == null) {
            return;
        }
        swig_hawiinav_didi.rg_api_setcallback(nativeHandle, callback);
    }

    public synchronized void setReadyToAddRouteCallback(boolean isSend) {
        // Forwards without checking the handle, unlike setCallback.
        swig_hawiinav_didi.rg_api_SetReadyToAddRouteCallback(nativeHandle, isSend);
    }

    /**
     * @return void
     * @Description: 更新路况数据
     */
    public synchronized void setTrafficStatus(byte[] data, int data_size) {
        // data_size is passed separately from the array, so the caller decides how many bytes the
        // native side is told about.
        if (nativeHandle == null || data == null) {
            return;
        }
        swig_hawiinav_didi.RG_SetTrafficStatus(nativeHandle, data, data_size);
    }

    /**
     * add a new route.
     */
    public synchronized void addNewRouteData(byte[] data, int routeID, int type) {
        NavLog.d("morgan", "RouteGuidanceJniWrapper-RG_AddNewRouteData");

        // data must be non-null: its length is read for this log line before the native call, so
        // null throws NullPointerException here, outside any catch.
        NavDebugLog.log("jni RG_AddNewRouteData,data size :" + data.length);
        swig_hawiinav_didi.RG_AddNewRouteData(nativeHandle, data, data.length, routeID, type);
    }

    /**
     * get last matched display intersection for guidance list display.
     *
     * @return guidance info.
     */
    public synchronized GuidanceInfo getLastMatchedIntersection() {
        try {
            if (nativeHandle == null) {
                return null;
            }

            // Fills two native info structs in turn: first the last matched display intersection,
            // then the last matched destination. If the first is not of intersection kind the
            // method returns null. If only the second fails its kind check, the GuidanceInfo is
            // still returned, with its destination fields left at their defaults of 0.
            RGDIInfo_t rgdiInfo = new RGDIInfo_t();
            swig_hawiinav_didi.RG_GetLastMatchedDisplayIntersectionItem(nativeHandle, rgdiInfo);
            if (rgdiInfo.getInfoKind() != RGDIKindEnum.RGDIKind_Intersection) {
                return null;
            }

            GuidanceInfo info = new GuidanceInfo();
            RGDIIntersection_t diInter = rgdiInfo.getInfoDIIntersection();
            info.intersection = (int) diInter.getIntersection();
            info.targetCoorIdx = diInter.getTargetPos().getCoorIdx();
            info.targetShapeOffset = diInter.getTargetPos().getShapeOffset();
            RGGeoPoint_t node = diInter.getTargetPos().getGeoPoint();
            // targetPoint is final, so the coordinates are passed into the existing object instead
            // of assigning a new one.
            CoordinateUtils.fillGeoPoint(node.getLng(), node.getLat(), info.targetPoint);

            // The name is read as int code points capped at RG_MAX_SIZE_ROUTE_NAME. If that read
            // gives null, the field becomes null and the default name is lost.
            info.outRoadName = readCharArrayString(diInter.getOutRoadName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_ROUTE_NAME);

            info.distanceToIntersection = rgdiInfo.getDistanceOfVehicleToTarget();
            info.time = rgdiInfo.getTimeOfVehicleToTarget();
            info.actionLength = (int) diInter.getActionLength();
            info.connectLength = diInter.getConnectLength();
            // The destination values come from a separate struct, so distanceToIntersection and
            // distanceToDestination are measured to different targets.
            RGDIInfo_t mRgdiInfo = new RGDIInfo_t();
            swig_hawiinav_didi.RG_GetLastMatchedDisplayDestinationItem(nativeHandle, mRgdiInfo);
            if (mRgdiInfo.getInfoKind() != RGDIKindEnum.RGDIKind_Destination) {
                return info;
            }

            info.distanceToDestination = mRgdiInfo.getDistanceOfVehicleToTarget();
            info.timeToDestination = mRgdiInfo.getTimeOfVehicleToTarget();
            return info;
        } catch (Exception e) {
            // Any exception from the native wrappers is logged and turned into null, the same
            // result as a non-intersection item.
            NavLog.logCrash(e);

            return null;
        }
    }

    /**
     * Flattens each traffic segment into three consecutive integers: status, begin coordinate
     * index, and end coordinate index. For two segments the list holds six values, and segment k
     * starts at index 3*k. Returns null on a count of 0 or on an exception.
     */
    public synchronized List<Integer> getTrafficLineStatuses(long routeId) {
        try {
            int[] num = new int[1];
        RGTrafficLine_t_pp tl = new RGTrafficLine_t_pp();
        swig_hawiinav_didi.RG_GetTrafficLines(nativeHandle, BigInteger.valueOf(routeId), num, tl.cast());
        int validNum = num[0];
        if (validNum == 0) {
            return null;
        }
        RGTrafficLine_tArray mapRoutePoint_tArray = RGTrafficLine_tArray.frompointer(tl.value());

        List<Integer> trafficLines = new ArrayList<Integer>();
        RGTrafficLine_t target = null;
        for (int i = 0; i < validNum; i++) {
            target = mapRoutePoint_tArray.getitem(i);
            trafficLines.add(target.getStatus().swigValue());
            trafficLines.add(target.getTargetBeginPos().getCoorIdx());
            trafficLines.add(target.getTargetEndPos().getCoorIdx());
        }
        return trafficLines;
        } catch (Exception e) {
            NavLog.logCrash(e);
            return  null;
        }
    }

    /**
     * 设置VpAcc限制
     *
     * @param acc acc限制
     */
    public synchronized void setVpAccLimit(int acc) {
        NavDebugLog.log("jni RG_SetVpAccLimit,acc :" + acc);
        // A native setting passed without the handle.
        swig_hawiinav_didi.RG_SetVpAccLimit(acc);
    }

    /**
     * 更新导航算法相关参数
     *
     * @return int 更新状态
     */
    public synchronized int updateApolloParams() {
        // Takes no handle and returns the native status code as is.
        return swig_hawiinav_didi.RG_UpdateApolloPara();
    }

    /**
     * @Description: 获取route详细信息
     */
    public synchronized RouteData getRouteDetail(long routeID) {
        RGDIInfo_t rgdiInfo = new RGDIInfo_t();
        // Reads the last matched destination item, which is not selected by routeID; the lists
        // gathered below are each read for routeID.
        swig_hawiinav_didi.RG_GetLastMatchedDisplayDestinationItem(nativeHandle, rgdiInfo);
        // Time is divided by 60 with integer division, so 125 becomes 2 and the remainder is
        // dropped; distance is passed on unchanged.
        RouteData routeData = new RouteData(rgdiInfo.getTimeOfVehicleToTarget() / 60, rgdiInfo.getDistanceOfVehicleToTarget());
        routeData.setRouteId(String.valueOf(routeID));

        // Each list getter returns null for an empty or failed read, so each result is
        // null-checked before it is appended. These getters synchronize on this same object, and
        // calling them from here does not block because Java monitors are reentrant.
        List<GeoPoint> mapPoints = getMapPoints(routeID);
        if (mapPoints != null) {
            routeData.mapPoints.addAll(mapPoints);
        }

        List<RouteSectionWithName> roadNames = getRoadNames(routeID);
        if (roadNames != null) {
            routeData.roadNames.addAll(roadNames);
        }
        // routeName is not assigned in this method, so formatName receives whatever value
        // RouteData holds after construction and setRouteId.
        routeData.formattedName = RouteNameFormatter.formatName(routeData.routeName);

        List<GeoPoint> lightPoint = getTrafficLights(routeID);
        if (lightPoint != null) {
            routeData.trafficLightPoints.addAll(lightPoint);
        }

        List<RouteSegment> trafficLines = getTrafficLines(routeID);
        if (trafficLines != null) {
            routeData.trafficLines.addAll(trafficLines);
        }
        List<Integer> trafficLineStatuses = getTrafficLineStatuses(routeID);
        if (trafficLineStatuses != null) {
            routeData.trafficLineStatuses.addAll(trafficLineStatuses);
        }
        return routeData;
    }

    /**
     * 设置偏航距离RG_SetVpOutWayDis.
     *
     * @param dis 传入偏航距离
     */
    public synchronized void setVpOutWayDis(int dis) {
        NavDebugLog.log("jni RG_SetVpOutWayDis,dis :" + dis);
        // A native setting passed without the handle.
        swig_hawiinav_didi.RG_SetVpOutWayDis(dis);
    }

    /**
     * 设置导航途经点模式
     *
     * @param mode : 0 = 自动, 其他 = 手动
     */
    public synchronized int setViaPointMode(int mode) {
        // Any nonzero mode, including a negative one, selects manual passing. With no handle the
        // native call is skipped, and 1 is returned in both cases.
        if (nativeHandle != null) {
            swig_hawiinav_didi.RG_SetVPMode(nativeHandle, mode == 0 ?
                    VPMode_t.AutoPassViaPointMode :
                    VPMode_t.ManualPassViaPointMode);
        }
        return 1;
    }

    public synchronized long getCurRouteId() {
        // longValue keeps only the low 64 bits of the BigInteger, so an unsigned id above
        // Long.MAX_VALUE comes back as a negative long.
        return swig_hawiinav_didi.RG_GetCurRouteId(nativeHandle).longValue();
    }

    /**
     * Returns the route's shape points in native order, in a list presized to the count. Returns
     * null when the count is 0 or when an exception occurs.
     */
    public synchronized List<GeoPoint> getMapPoints(long routeID) {
        try {
            int[] num = new int[1];
        RGGeoPoint_t_pp mapRoutePoint = new RGGeoPoint_t_pp();
        swig_hawiinav_didi.RG_GetMapPoints(nativeHandle, BigInteger.valueOf(routeID), num, mapRoutePoint.cast());
        int validNum = num[0];
        if (validNum == 0) {
            return null;
        }
        List<GeoPoint> points = new ArrayList<GeoPoint>(validNum);
        RGGeoPoint_tArray mapRoutePoint_tArray = RGGeoPoint_tArray.frompointer(mapRoutePoint.value());
        GeoPoint point = null;
        RGGeoPoint_t target = null;
        for (int i = 0; i < validNum; i++) {
            target = mapRoutePoint_tArray.getitem(i);
            point = CoordinateUtils.toGeoPoint(target.getLng(), target.getLat());
            points.add(point);
        }
        return points;
        } catch (Exception e) {
            NavLog.logCrash(e);
            return  null;
        }
    }

    /**
     * Unlike the other list getters, this returns an empty list rather than null when the native
     * count is 0, because the loop does not run. Each id is stored as a Long in a raw LinkedList.
     */
    public synchronized List getCanRouteIds() {
        try {
            LinkedList result = new LinkedList();
        int[] num = new int[1];
        ng_uint64_pp urs = new ng_uint64_pp();
        swig_hawiinav_didi.RG_GetCanRouteIds(nativeHandle, num, urs.cast());
        ng_uint64Array ids = ng_uint64Array.frompointer(urs.value());
        for (int i = 0; i < num[0]; i++) {
            result.add(ids.getitem(i).longValue());
        }
        return result;
        } catch (Exception e) {
            NavLog.logCrash(e);
            return  null;
        }
    }

    /**
     * Uses the same count-and-pointer read as getMapPoints, but each item is a route point whose
     * geo point is taken for the result.
     */
    public synchronized List<GeoPoint> getTrafficLights(long routeID) {
        try {
            int[] num = new int[1];
        RGMapRoutePoint_t_pp mapRoutePoint = new RGMapRoutePoint_t_pp();
        swig_hawiinav_didi.RG_GetTrafficLights(nativeHandle, BigInteger.valueOf(routeID), num, mapRoutePoint.cast());
        int validNum = num[0];
        if (validNum == 0) {
            return null;
        }
        List<GeoPoint> points = new ArrayList<GeoPoint>(validNum);
        RGMapRoutePoint_tArray mapRoutePoint_tArray = RGMapRoutePoint_tArray.frompointer(mapRoutePoint.value());
        GeoPoint point = null;
        RGMapRoutePoint_t target = null;
        for (int i = 0; i < validNum; i++) {
            target = mapRoutePoint_tArray.getitem(i);
            point = CoordinateUtils.toGeoPoint(target.getGeoPoint().getLng(), target.getGeoPoint().getLat());
            points.add(point);
        }
        return points;
        } catch (Exception e) {
            NavLog.logCrash(e);
            return  null;
        }
    }

    public synchronized RGGPSPoint_t getMatchedPoint(long routeId) {
        RGGPSPoint_t curMatchedPt = new RGGPSPoint_t();
        int ret = swig_hawiinav_didi.RG_GetMatchedPoint(nativeHandle, BigInteger.valueOf(routeId), curMatchedPt);

        // Any nonzero native status counts as a failure and gives null. Otherwise the filled
        // native struct is returned without being converted to GpsPoint.
        if (ret != 0) {
            return null;
        }
        return curMatchedPt;
    }

    /**
     * destroy.
     */
    public synchronized void destroy() {
        // Clearing the field after RG_Destroy makes a second destroy do nothing and lets a later
        // initialize create a new handle.
        if (nativeHandle != null) {
            swig_hawiinav_didi.RG_Destroy(nativeHandle);
            nativeHandle = null;
        }
    }


    /**
     * Reads two radii for the key hawaii_android_navi_for_mm_match_radius, each defaulting to 10.
     * They are sent to native only when b() is true and both are positive, and the native result
     * is returned. Otherwise the method returns -1; for example, mm_radius1 = 10 with mm_radius2 =
     * 0 sends nothing and returns -1.
     */
    public synchronized int setMatchRadiusFromApollo() {
        com.didichuxing.apollo.sdk.k hawaii_android_navi_for_mm_match_radius = a_2.a("hawaii_android_navi_for_mm_match_radius");
        if (hawaii_android_navi_for_mm_match_radius.b()) {
            com.didichuxing.apollo.sdk.i experiment = hawaii_android_navi_for_mm_match_radius.c();
            int mm_radius1 = experiment.a("mm_radius1", Integer.valueOf(10)).intValue();
            int mm_radius2 = experiment.a("mm_radius2", Integer.valueOf(10)).intValue();
            if (mm_radius1 > 0 && mm_radius2 > 0) {
                return swig_hawiinav_didi.RG_SetMatchRadius(mm_radius1, mm_radius2);
            }
        }
        return -1;
    }

    /**
     * Plain holder filled by getMarkerSections with the coordinate indices and points of a
     * section's begin and end, plus the route id it was read for.
     */
    public static class MarkerSection {
        public long routeId;

        public int startNum;
        public int endNum;
        public GeoPoint startPoint;
        public GeoPoint endPoint;

        public MarkerSection() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * Result of getLastMatchedIntersection. A field keeps its default here whenever the native
     * read does not set it, for example the two destination fields when no destination item is
     * matched.
     */
    public static class GuidanceInfo {
        public int timeToDestination = 0;//到终点的预估行驶时间
        public int distanceToDestination = 0;//到终点的预估行驶距离
        public int intersection = 1;
        public String outRoadName = "无名路";//下一个道路点要转的名字
        public int distanceToIntersection = 0;//当前匹配点距离Intersection的距离
        public int targetCoorIdx = 0;//下一个道路点预估coorIdx
        public int targetShapeOffset = 0;//下一个道路点预估ShapeOffset
        public final GeoPoint targetPoint = new GeoPoint();//下一个道路点预估位置
        public int actionLength = 0;
        public long connectLength = 0L;
        public int time = 0;

        public GuidanceInfo() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    public static class PlaceholderHolder {
        public PlaceholderHolder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * Scans route tags for the first key equal to "ABTest". A value of "A" gives false, any other
     * value gives true, and later tags are not checked. No such tag, a count of 0, or an exception
     * (including a null key or value) all give false.
     */
    public synchronized boolean isAbTestRoute(long routeID) {
        try {
            int[] num = new int[1];
            RGRouteTag_t_pp mapRoutePoint = new RGRouteTag_t_pp();
            swig_hawiinav_didi.RG_GetRouteTags(nativeHandle, BigInteger.valueOf(routeID), num, mapRoutePoint.cast());
            int validNum = num[0];
            if (validNum == 0) {
                return false;
            }
            RGRouteTag_tArray mapRoutePoint_tArray = RGRouteTag_tArray.frompointer(mapRoutePoint.value());
            RGRouteTag_t target = null;
            for (int i = 0; i < validNum; i++) {
                new PlaceholderHolder();
                target = mapRoutePoint_tArray.getitem(i);

                if (target.getKey().equals("ABTest")) {
                    if (target.getValue().equals("A")) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            NavLog.logCrash(e);
            return false;
        }

    }

    public synchronized int getDefaultStatus() {
        // Returns the constant 0 without calling native code.
        return 0;
    }

    public synchronized int getRouteType(long routeId) {
        try {
            int[] type = new int[1];
        // The native call writes the type into type[0]; an exception gives -1.
        swig_hawiinav_didi.RG_GetRouteType(nativeHandle, type);
        return type[0];
        } catch (Exception e) {
            NavLog.logCrash(e);
            return  -1;
        }
    }

    public synchronized int passViaPoint() {
        // Returns the native status when a handle exists and 1 otherwise.
        if (nativeHandle != null) {
            return swig_hawiinav_didi.RG_PassViaPoint(nativeHandle);
        }
        return 1;
    }

    /**
     * Reads the route's ETA entries and returns only the time of the first one. Returns -1 when
     * there are no entries or when an exception occurs.
     */
    public synchronized long getFirstEta(long routeID) {
        try {
            int[] validCnt = new int[1];
        RGRemainTime_t_pp rgRemainTime_t = new RGRemainTime_t_pp();
        swig_hawiinav_didi.RG_GetEtas(nativeHandle, BigInteger.valueOf(routeID), validCnt, rgRemainTime_t.cast());
        int cnt = validCnt[0];
        if (cnt == 0) {
            return -1L;
        }
        RGRemainTime_tArray rgRemainTime_tArray = RGRemainTime_tArray.frompointer(rgRemainTime_t.value());
        if (rgRemainTime_tArray == null || cnt <= 0) {
            return -1L;
        }

        RGRemainTime_t target = rgRemainTime_tArray.getitem(0);
        return target.getTime();
        } catch (Exception e) {
            NavLog.logCrash(e);
            return  -1L;
        }
    }

    /**
     * Returns true only if some tag with key "charge" has the exact value "1". Unlike
     * isAbTestRoute, the scan continues past a charge tag with any other value.
     */
    public synchronized boolean isChargeRoute(long routeID) {
        try {
            int[] num = new int[1];
        RGRouteTag_t_pp rgRouteTag = new RGRouteTag_t_pp();
        swig_hawiinav_didi.RG_GetRouteTags(nativeHandle, BigInteger.valueOf(routeID), num, rgRouteTag.cast());
        int validNum = num[0];
        if (validNum == 0) {
            return false;
        }
        RGRouteTag_tArray rgRouteTag_tArray = RGRouteTag_tArray.frompointer(rgRouteTag.value());
        RGRouteTag_t target = null;
        for (int i = 0; i < validNum; i++) {
            target = rgRouteTag_tArray.getitem(i);

            if (target.getKey().equals("charge")) {
                String chargeValue = target.getValue();
                if (chargeValue != null && "1".equals(chargeValue)) {
                    return true;
                }
            }
        }
        return false;
        } catch (Exception e) {
            NavLog.logCrash(e);
            return  false;
        }
    }

    public synchronized List<MarkerSection> getMarkerSections(long routeId) {
        try {
            int[] num = new int[1];
        RGMarkerSection_t_pp ms = new RGMarkerSection_t_pp();
        // Converting the id through its decimal string gives the same BigInteger as
        // BigInteger.valueOf would for a long.
        swig_hawiinav_didi.RG_GetMarkerSections(nativeHandle, new BigInteger(String.valueOf(routeId)), num, ms.cast());
        int validNum = num[0];
        if (validNum == 0) {
            return null;
        }
        List<MarkerSection> result = new ArrayList<MarkerSection>();
        RGMarkerSection_tArray markerArray = RGMarkerSection_tArray.frompointer(ms.value());
        RGMarkerSection_t marker = null;
        for (int i = 0; i < validNum; i++) {
            marker = markerArray.getitem(i);
            RGMapRoutePoint_t startPos = marker.getBeginPos();
            RGMapRoutePoint_t endPos = marker.getEndPos();
            RGGeoPoint_t st = startPos.getGeoPoint();
            GeoPoint startPoint = CoordinateUtils.toGeoPoint(st.getLng(), st.getLat());
            RGGeoPoint_t et = endPos.getGeoPoint();
            GeoPoint endPoint = CoordinateUtils.toGeoPoint(et.getLng(), et.getLat());
            MarkerSection section = new MarkerSection();
            section.routeId = routeId;
            section.startNum = startPos.getCoorIdx();
            section.endNum = endPos.getCoorIdx();
            section.startPoint = startPoint;
            section.endPoint = endPoint;
            result.add(section);
        }
        return result;
        } catch (Exception e) {
            NavLog.logCrash(e);
            return  null;
        }

    }

    /**
     * Maps each native road-name item to a RouteSectionWithName holding its begin and end
     * coordinate indices. Returns null on a count of 0 or on an exception.
     */
    public synchronized List<RouteSectionWithName> getRoadNames(long routeId) {
        try {
            int[] num = new int[1];
        RGRoadName_t_pp rn = new RGRoadName_t_pp();
        swig_hawiinav_didi.RG_GetRoadNames(nativeHandle, new BigInteger(String.valueOf(routeId)), num, rn.cast());

        int validNum = num[0];
        if (validNum == 0) {
            return null;
        }
        List<RouteSectionWithName> result = new ArrayList<RouteSectionWithName>(validNum);
        RGRoadName_tArray roadName = RGRoadName_tArray.frompointer(rn.value());
        RouteSectionWithName name = null;
        RGRoadName_t target = null;
        for (int i = 0; i < validNum; i++) {
            name = new RouteSectionWithName();
            target = roadName.getitem(i);
            name.startNum = target.getBeginPos().getCoorIdx();
            name.endNum = target.getEndPos().getCoorIdx();

            // The name is read as int code points capped at RG_MAX_SIZE_NAME. When that read gives
            // null, null is what normalizeName receives.
            String newName = readCharArrayString(target.getRoadName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_NAME);
            newName = TextUtils.normalizeName(newName);
            name.roadName = newName;
            result.add(name);
        }
        return result;
        } catch (Exception e) {
            NavLog.logCrash(e);
            return  null;
        }
    }


    /**
     * Uses the exclusive native select; multiChooseRoute below uses the non-exclusive one with the
     * same id conversion.
     */
    public synchronized void chooseRoute(long rid) {
        NavDebugLog.log("jni RG_ChooseRoute,routeID :" + rid);
        swig_hawiinav_didi.RG_ExclusiveSelectRoute(nativeHandle, new BigInteger(String.valueOf(rid)));
    }

    public synchronized void multiChooseRoute(long rid) {
        NavDebugLog.log("jni RG_MultiChooseRoute,routeID :" + rid);
        swig_hawiinav_didi.RG_NonExclusiveSelectRoute(nativeHandle, new BigInteger(String.valueOf(rid)));
    }

}

/*
 * Exposes the native route-guidance engine as static methods, each one a direct forward to
 * `swig_hawiinav_didiJNI`. Wrapper arguments are reduced to native addresses with `getCPtr`, and
 * enums are reduced to ints with `swigValue()`. Many calls take the `SWIGTYPE_p_void` handle
 * returned by `RG_Create` and registered with an `rg_api_callback` through `rg_api_setcallback`.
 * The `RG_PG_` group instead works on a raw long handle from `RG_PG_CreateVPHandler`. Route-scoped
 * getters identify routes by `BigInteger` ids and return counts through int arrays.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

import java.math.BigInteger;

/**
 * Holds no state of its own; constants come from the implemented interface.
 */
public class swig_hawiinav_didi implements swig_hawiinav_didiConstants {
  
  public swig_hawiinav_didi() {
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  public static void LogJavaConfig(int lcl, boolean flag) {
    swig_hawiinav_didiJNI.LogJavaConfig(lcl, flag);
  }

  public static void LogJavaInit() {
    swig_hawiinav_didiJNI.LogJavaInit();
  }

  public static void ApolloInit() {
    swig_hawiinav_didiJNI.ApolloInit();
  }

  /**
   * Both the address and the Java object are passed so the native side can reach the director
   * instance; a null `frk` becomes pointer 0.
   */
  public static void rg_api_setcallback(SWIGTYPE_p_void pHandle, rg_api_callback frk) {
    swig_hawiinav_didiJNI.rg_api_setcallback(SWIGTYPE_p_void.getCPtr(pHandle), rg_api_callback.getCPtr(frk), frk);
  }

  public static int RG_SetVPMode(SWIGTYPE_p_void pHandle, VPMode_t md) {
    return swig_hawiinav_didiJNI.RG_SetVPMode(SWIGTYPE_p_void.getCPtr(pHandle), md.swigValue());
  }

  /**
   * Here `lth` comes before `type`, while `RG_SetRgData` and `RG_AddNewRouteData` take `type`
   * before `lth`. All of these are ints, so swapping them compiles and silently sends wrong
   * values.
   */
  public static int RG_SetOriData(SWIGTYPE_p_void pHandle, byte[] data, int lth, int type, int upload) {
    return swig_hawiinav_didiJNI.RG_SetOriData(SWIGTYPE_p_void.getCPtr(pHandle), data, lth, type, upload);
  }

  /**
   * `lth` and `realLth` are forwarded as separate ints; nothing here checks them against
   * `data.length`.
   */
  public static int RG_SetRgData(SWIGTYPE_p_void pHandle, byte[] data, int type, int lth, int realLth) {
    return swig_hawiinav_didiJNI.RG_SetRgData(SWIGTYPE_p_void.getCPtr(pHandle), data, type, lth, realLth);
  }

  public static int RG_SetGuideType(int maneuverNum) {
    return swig_hawiinav_didiJNI.RG_SetGuideType(maneuverNum);
  }

  public static void Rg_SetSearchTime(int i) {
    swig_hawiinav_didiJNI.Rg_SetSearchTime(i);
  }

  /**
   * Only the boolean for this handle is forwarded; the same shape repeats in the three setters
   * below.
   */
  public static void rg_api_SetAnalysisLogCallback(SWIGTYPE_p_void pHandle, boolean logswitch) {
    swig_hawiinav_didiJNI.rg_api_SetAnalysisLogCallback(SWIGTYPE_p_void.getCPtr(pHandle), logswitch);
  }

  public static void rg_api_SetVDRInfoCallback(SWIGTYPE_p_void pHandle, boolean callbackKind) {
    swig_hawiinav_didiJNI.rg_api_SetVDRInfoCallback(SWIGTYPE_p_void.getCPtr(pHandle), callbackKind);
  }

  public static void rg_api_SetReadyToAddRouteCallback(SWIGTYPE_p_void pHandle, boolean callbackKind) {
    swig_hawiinav_didiJNI.rg_api_SetReadyToAddRouteCallback(SWIGTYPE_p_void.getCPtr(pHandle), callbackKind);
  }

  public static void rg_api_SetTrafficLightsPosUpdateCallback(SWIGTYPE_p_void pHandle, boolean callbackKind) {
    swig_hawiinav_didiJNI.rg_api_SetTrafficLightsPosUpdateCallback(SWIGTYPE_p_void.getCPtr(pHandle), callbackKind);
  }

  /**
   * Returns a plain long rather than a wrapper, so nothing frees it automatically; it must be
   * passed to `RG_PG_DestroyVPHandler`.
   */
  public static long RG_PG_CreateVPHandler() {
    return swig_hawiinav_didiJNI.RG_PG_CreateVPHandler();
  }

  public static void RG_PG_DestroyVPHandler(long handle) {
    swig_hawiinav_didiJNI.RG_PG_DestroyVPHandler(handle);
  }

  /**
   * `points` is passed both as an address and as the Java object, which keeps the wrapper
   * reachable for the duration of the native call; `count` goes through unchanged.
   */
  public static void RG_PG_SetRoute(long res, GeoPoint_t points, long count) {
    swig_hawiinav_didiJNI.RG_PG_SetRoute(res, GeoPoint_t.getCPtr(points), points, count);
  }

  public static void RG_PG_SetPassenger(boolean flag) {
    swig_hawiinav_didiJNI.RG_PG_SetPassenger(flag);
  }

  /**
   * Both locations are passed as address plus object in the same way; `model` is a raw long
   * handle.
   */
  public static void RG_PG_Match(long model, GPSLocation_t raw_data, GPSLocation_t out_data) {
    swig_hawiinav_didiJNI.RG_PG_Match(model, GPSLocation_t.getCPtr(raw_data), raw_data, GPSLocation_t.getCPtr(out_data), out_data);
  }

  public static void RG_PG_SetDebugMode(boolean flag) {
    swig_hawiinav_didiJNI.RG_PG_SetDebugMode(flag);
  }

  public static void SetApolloCallBack(long obj) {
    swig_hawiinav_didiJNI.SetApolloCallBack(obj);
  }

  public static int RG_UpdateApolloPara() {
    return swig_hawiinav_didiJNI.RG_UpdateApolloPara();
  }

  /**
   * `dst` contributes only its address; no length argument is passed beyond the array itself.
   */
  public static void memmove(SWIGTYPE_p_void dst, byte[] src) {
    swig_hawiinav_didiJNI.memmove(SWIGTYPE_p_void.getCPtr(dst), src);
  }

  /**
   * Reads `lth` bytes starting at the native address and returns them as a Java byte array; `lth`
   * is not checked here against the native buffer's size.
   */
  public static byte[] cdata_UShort(SWIGTYPE_p_unsigned_short src, int lth) {
    return swig_hawiinav_didiJNI.cdata_UShort(SWIGTYPE_p_unsigned_short.getCPtr(src), lth);
  }

  public static byte[] cdata(SWIGTYPE_p_void src, int lth) {
    return swig_hawiinav_didiJNI.cdata(SWIGTYPE_p_void.getCPtr(src), lth);
  }

  /**
   * A native result of 0 becomes null. The wrapper is built with ownership false, so Java never
   * frees it and `RG_Destroy` must be called explicitly.
   */
  public static SWIGTYPE_p_void RG_Create() {
    long cPtr = swig_hawiinav_didiJNI.RG_Create();
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  /**
   * The passed wrapper keeps its old address afterwards, so reusing it would hand a freed handle
   * to native code.
   */
  public static void RG_Destroy(SWIGTYPE_p_void pHandle) {
    swig_hawiinav_didiJNI.RG_Destroy(SWIGTYPE_p_void.getCPtr(pHandle));
  }

  public static int RG_Clear(SWIGTYPE_p_void pHandle) {
    return swig_hawiinav_didiJNI.RG_Clear(SWIGTYPE_p_void.getCPtr(pHandle));
  }

  public static int RG_PassViaPoint(SWIGTYPE_p_void pHandle) {
    return swig_hawiinav_didiJNI.RG_PassViaPoint(SWIGTYPE_p_void.getCPtr(pHandle));
  }

  /**
   * Route ids are `BigInteger` because they are unsigned 64-bit on the native side (see
   * `SWIGTYPE_p_p_unsigned_long_long` below), a range a Java long cannot hold.
   */
  public static int RG_EndRoute(SWIGTYPE_p_void pHandle, BigInteger routeId) {
    return swig_hawiinav_didiJNI.RG_EndRoute(SWIGTYPE_p_void.getCPtr(pHandle), routeId);
  }

  /**
   * The int array carries a value the native side can write, which Java reads back from element 0.
   */
  public static int RG_GetRouteType(SWIGTYPE_p_void pHandle, int[] mapDataHandle) {
    return swig_hawiinav_didiJNI.RG_GetRouteType(SWIGTYPE_p_void.getCPtr(pHandle), mapDataHandle);
  }

  /**
   * `routeCount` comes back through the int array, while `routeIds` is a pointer to a pointer, so
   * the ids themselves stay in native memory.
   */
  public static int RG_GetCanRouteIds(SWIGTYPE_p_void pHandle, int[] routeCount, SWIGTYPE_p_p_unsigned_long_long routeIds) {
    return swig_hawiinav_didiJNI.RG_GetCanRouteIds(SWIGTYPE_p_void.getCPtr(pHandle), routeCount, SWIGTYPE_p_p_unsigned_long_long.getCPtr(routeIds));
  }

  /**
   * Both points cross as address plus object; `garminStatus` is an int array like the other
   * out-values.
   */
  public static int RG_SetGPSPoint(SWIGTYPE_p_void pHandle, RGGPSPoint_t gpsPoint, RGGPSPoint_t mappedPoint, int[] garminStatus) {
    return swig_hawiinav_didiJNI.RG_SetGPSPoint(SWIGTYPE_p_void.getCPtr(pHandle), RGGPSPoint_t.getCPtr(gpsPoint), gpsPoint, RGGPSPoint_t.getCPtr(mappedPoint), mappedPoint, garminStatus);
  }

  /**
   * Same as `RG_SetGPSPoint` but without the `garminStatus` array.
   */
  public static int RG_SetGPSPointNoGpsAngle(SWIGTYPE_p_void pHandle, RGGPSPoint_t gpsPoint, RGGPSPoint_t mappedPoint) {
    return swig_hawiinav_didiJNI.RG_SetGPSPointNoGpsAngle(SWIGTYPE_p_void.getCPtr(pHandle), RGGPSPoint_t.getCPtr(gpsPoint), gpsPoint, RGGPSPoint_t.getCPtr(mappedPoint), mappedPoint);
  }

  public static int RG_MannalVoice(SWIGTYPE_p_void pHandle) {
    return swig_hawiinav_didiJNI.RG_MannalVoice(SWIGTYPE_p_void.getCPtr(pHandle));
  }

  /**
   * The scene enum is sent as its `swigValue()` int.
   */
  public static int RG_OpeningVoice(SWIGTYPE_p_void pHandle, RGGPSPoint_t gpsPoint, RGOpeningScenceEnum st) {
    return swig_hawiinav_didiJNI.RG_OpeningVoice(SWIGTYPE_p_void.getCPtr(pHandle), RGGPSPoint_t.getCPtr(gpsPoint), gpsPoint, st.swigValue());
  }

  /**
   * Paired with `RG_GetCurActiveDisplayItem`, which takes the same kind together with an index.
   */
  public static int RG_GetCurActiveDisplayItemCnt(SWIGTYPE_p_void pHandle, RGDIKindEnum kind) {
    return swig_hawiinav_didiJNI.RG_GetCurActiveDisplayItemCnt(SWIGTYPE_p_void.getCPtr(pHandle), kind.swigValue());
  }

  /**
   * `item` is passed as address plus object, so the native side works on the wrapper's struct.
   */
  public static int RG_GetCurActiveDisplayItem(SWIGTYPE_p_void pHandle, RGDIKindEnum kind, int index, RGDIInfo_t item) {
    return swig_hawiinav_didiJNI.RG_GetCurActiveDisplayItem(SWIGTYPE_p_void.getCPtr(pHandle), kind.swigValue(), index, RGDIInfo_t.getCPtr(item), item);
  }

  public static int RG_GetLastMatchedDisplayDestinationItem(SWIGTYPE_p_void pHandle, RGDIInfo_t item) {
    return swig_hawiinav_didiJNI.RG_GetLastMatchedDisplayDestinationItem(SWIGTYPE_p_void.getCPtr(pHandle), RGDIInfo_t.getCPtr(item), item);
  }

  public static int RG_GetLastMatchedDisplayIntersectionItem(SWIGTYPE_p_void pHandle, RGDIInfo_t item) {
    return swig_hawiinav_didiJNI.RG_GetLastMatchedDisplayIntersectionItem(SWIGTYPE_p_void.getCPtr(pHandle), RGDIInfo_t.getCPtr(item), item);
  }

  /**
   * Unlike the other data setters, this returns nothing, so failures are not reported to the
   * caller.
   */
  public static void RG_SetTrafficStatus(SWIGTYPE_p_void pHandle, byte[] data, int lth) {
    swig_hawiinav_didiJNI.RG_SetTrafficStatus(SWIGTYPE_p_void.getCPtr(pHandle), data, lth);
  }

  public static int RG_AddNewRouteData(SWIGTYPE_p_void pHandle, byte[] data, int type, int lth, int realLth) {
    return swig_hawiinav_didiJNI.RG_AddNewRouteData(SWIGTYPE_p_void.getCPtr(pHandle), data, type, lth, realLth);
  }

  public static int RG_NonExclusiveSelectRoute(SWIGTYPE_p_void pHandle, BigInteger routeId) {
    return swig_hawiinav_didiJNI.RG_NonExclusiveSelectRoute(SWIGTYPE_p_void.getCPtr(pHandle), routeId);
  }

  public static int RG_ExclusiveSelectRoute(SWIGTYPE_p_void pHandle, BigInteger routeId) {
    return swig_hawiinav_didiJNI.RG_ExclusiveSelectRoute(SWIGTYPE_p_void.getCPtr(pHandle), routeId);
  }

  public static BigInteger RG_GetCurRouteId(SWIGTYPE_p_void pHandle) {
    return swig_hawiinav_didiJNI.RG_GetCurRouteId(SWIGTYPE_p_void.getCPtr(pHandle));
  }

  /**
   * The route getters from here through `RG_GetRouteTags` share one shape: a route id, an int
   * array for the size, and a pointer-to-pointer through which the native side exposes its array.
   */
  public static int RG_GetMapPoints(SWIGTYPE_p_void pHandle, BigInteger routeId, int[] size, SWIGTYPE_p_p__RGGeoPoint_t points) {
    return swig_hawiinav_didiJNI.RG_GetMapPoints(SWIGTYPE_p_void.getCPtr(pHandle), routeId, size, SWIGTYPE_p_p__RGGeoPoint_t.getCPtr(points));
  }

  public static int RG_GetTrafficLines(SWIGTYPE_p_void pHandle, BigInteger routeId, int[] size, SWIGTYPE_p_p__RGTrafficLine_t lines) {
    return swig_hawiinav_didiJNI.RG_GetTrafficLines(SWIGTYPE_p_void.getCPtr(pHandle), routeId, size, SWIGTYPE_p_p__RGTrafficLine_t.getCPtr(lines));
  }

  public static int RG_GetTrafficLights(SWIGTYPE_p_void pHandle, BigInteger routeId, int[] size, SWIGTYPE_p_p__RGMapRoutePoint_t points) {
    return swig_hawiinav_didiJNI.RG_GetTrafficLights(SWIGTYPE_p_void.getCPtr(pHandle), routeId, size, SWIGTYPE_p_p__RGMapRoutePoint_t.getCPtr(points));
  }

  public static int RG_GetForkPoints(SWIGTYPE_p_void pHandle, BigInteger routeId, int[] size, SWIGTYPE_p_p__RGMapRoutePoint_t points) {
    return swig_hawiinav_didiJNI.RG_GetForkPoints(SWIGTYPE_p_void.getCPtr(pHandle), routeId, size, SWIGTYPE_p_p__RGMapRoutePoint_t.getCPtr(points));
  }

  public static int RG_GetRoadNames(SWIGTYPE_p_void pHandle, BigInteger routeId, int[] size, SWIGTYPE_p_p__RGRoadName_t names) {
    return swig_hawiinav_didiJNI.RG_GetRoadNames(SWIGTYPE_p_void.getCPtr(pHandle), routeId, size, SWIGTYPE_p_p__RGRoadName_t.getCPtr(names));
  }

  public static int RG_GetMarkerSections(SWIGTYPE_p_void pHandle, BigInteger routeId, int[] size, SWIGTYPE_p_p__RGMarkerSection_t sections) {
    return swig_hawiinav_didiJNI.RG_GetMarkerSections(SWIGTYPE_p_void.getCPtr(pHandle), routeId, size, SWIGTYPE_p_p__RGMarkerSection_t.getCPtr(sections));
  }

  public static int RG_GetEtas(SWIGTYPE_p_void pHandle, BigInteger routeId, int[] size, SWIGTYPE_p_p__RGRemainTime_t remainTime) {
    return swig_hawiinav_didiJNI.RG_GetEtas(SWIGTYPE_p_void.getCPtr(pHandle), routeId, size, SWIGTYPE_p_p__RGRemainTime_t.getCPtr(remainTime));
  }

  public static int RG_GetMarkers(SWIGTYPE_p_void pHandle, BigInteger routeId, int[] size, SWIGTYPE_p_p__RGDIMarker_t markers) {
    return swig_hawiinav_didiJNI.RG_GetMarkers(SWIGTYPE_p_void.getCPtr(pHandle), routeId, size, SWIGTYPE_p_p__RGDIMarker_t.getCPtr(markers));
  }

  public static int RG_GetRouteTags(SWIGTYPE_p_void pHandle, BigInteger routeId, int[] size, SWIGTYPE_p_p__RGRouteTag_t tags) {
    return swig_hawiinav_didiJNI.RG_GetRouteTags(SWIGTYPE_p_void.getCPtr(pHandle), routeId, size, SWIGTYPE_p_p__RGRouteTag_t.getCPtr(tags));
  }

  /**
   * `gpsPoint` is the only struct argument and is passed as address plus object.
   */
  public static int RG_GetMatchedPoint(SWIGTYPE_p_void pHandle, BigInteger routeId, RGGPSPoint_t gpsPoint) {
    return swig_hawiinav_didiJNI.RG_GetMatchedPoint(SWIGTYPE_p_void.getCPtr(pHandle), routeId, RGGPSPoint_t.getCPtr(gpsPoint), gpsPoint);
  }

  public static int RG_GetTrafficLightIdxOfCurVehicleFront(SWIGTYPE_p_void pHandle, BigInteger routeId) {
    return swig_hawiinav_didiJNI.RG_GetTrafficLightIdxOfCurVehicleFront(SWIGTYPE_p_void.getCPtr(pHandle), routeId);
  }

  /**
   * Like the two setters below, this takes no handle and applies engine-wide.
   */
  public static int RG_SetMatchRadius(int radius, int roadRadius) {
    return swig_hawiinav_didiJNI.RG_SetMatchRadius(radius, roadRadius);
  }

  public static int RG_SetVpAccLimit(int acc) {
    return swig_hawiinav_didiJNI.RG_SetVpAccLimit(acc);
  }

  public static int RG_SetVpOutWayDis(int dis) {
    return swig_hawiinav_didiJNI.RG_SetVpOutWayDis(dis);
  }

}

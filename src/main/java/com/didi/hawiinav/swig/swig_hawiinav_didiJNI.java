/*
 * Binds Java to the native guidance library "hawiinav". A static initializer loads the library
 * once, and most members are static native entry points that the wrapper types call with raw
 * native addresses carried as long values. Struct fields are reached through paired _set/_get
 * calls and objects through new_/delete_ pairs. C arrays and single pointer cells use
 * getitem/setitem or assign/value helpers, and enum values come from parameterless _get calls.
 * Calls also run the other way: the public static SwigDirector_ methods at the end turn raw
 * addresses back into wrapper objects and forward to Java overrides of the callback types.
 */
package com.didi.hawiinav.swig;

import android.support.annotation.Keep;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.guidance.ApolloCallbackHolder;
import com.didi.hotpatch.Hack;

import java.math.BigInteger;

/**
 * Every member is static and the constructor sets no state, so an instance carries nothing and
 * each entry point is reached through the class itself. The first use of any member triggers the
 * static block below, which is what pulls the native library into the process. A class initializer
 * runs once per class loader, so the setup calls in that block are not repeated on later uses.
 */
public class swig_hawiinav_didiJNI {


  static {
    // No native method can bind until the library is loaded, so System.loadLibrary comes first.
    // LogJavaInit and ApolloInit run only if the load returns normally, because a throw from any
    // of the three skips the rest of the try and goes straight to the catch.
    try {
      // The bare name is mapped to a platform file name through the usual JVM mapping, which on
      // Android gives libhawiinav.so, looked up among the application's native library
      // directories. If the file is missing or cannot be linked, UnsatisfiedLinkError is thrown
      // here and caught below.
      System.loadLibrary("hawiinav");
      // This is the first native call after loading, and it runs before ApolloInit. Keeping this
      // order means whatever native setup LogJavaInit performs is already done when ApolloInit
      // starts. It is not called again anywhere in this class.
      LogJavaInit();
      // Runs once per class load, after LogJavaInit and before any caller can reach the other
      // members, since the static block finishes before the class can be used. It takes no
      // arguments and returns nothing, so no failure is reported back to Java.
      ApolloInit();
    }catch (Throwable t) {
      // Catching Throwable takes in Errors such as UnsatisfiedLinkError as well as exceptions, so
      // a failed load does not fail class initialization. The stack trace is the only record of
      // it; a later native call then throws UnsatisfiedLinkError at its own call site.
      t.printStackTrace();
    }

    // This call sits outside the try, so unlike the three calls above, a throw from it is not
    // caught. An Error such as UnsatisfiedLinkError leaves class initialization as itself,
    // anything else is wrapped in ExceptionInInitializerError, and every later use of the class
    // then fails with NoClassDefFoundError.
    swig_module_init();
  }

  /**
   * Takes no arguments and touches no fields; because every member is static, creating an instance
   * changes nothing and no member depends on one.
   */
  public swig_hawiinav_didiJNI() {
    // Never runs; only keeps a reference to Hack.
    if (Boolean.FALSE) {
      // Boolean.FALSE unboxes to false each time the constructor runs, so neither this try nor the
      // print inside it executes. The empty catch would discard any Throwable from the print if
      // the branch were ever taken.
      try {
        System.out.println(Hack.class);
      } catch (Throwable t) {
      }
    }
  }

  @Keep
  public static void setApolloImpToNav() {
    ApolloCallbackHolder.registerCallback();
  }

  /**
   * Passes level and message unchanged to HWLog.printNative and returns nothing. It is kept under
   * this exact name and (int, String) signature for the same reason as setApolloImpToNav: renaming
   * it or changing a parameter type breaks any lookup that uses that name and signature.
   */
  @Keep
  public static void printNative(int level, String message) {
    HWLog.printNative(level, message);
  }

  /**
   * From here on, native methods have no Java body. Each one binds to a symbol in hawiinav by
   * class, method name and parameter types, so renaming a method, changing a type or moving the
   * class breaks the binding. That surfaces as UnsatisfiedLinkError the first time the method is
   * called, not when the class loads.
   */
  public final static native void LogJavaInit();

  /**
   * Takes an int and a boolean and returns nothing, so it pushes settings down without giving any
   * status back. Nothing in this class calls it.
   */
  public final static native void LogJavaConfig(int jarg1, boolean jarg2);

  /**
   * Field accessors share one shape. The long is the native address of the struct, and the wrapper
   * object passed next to it keeps that wrapper reachable for the length of the call. GeoPoint_t
   * stores lng and lat as int, unlike RGGeoPoint_LonLat_t, which stores them as double.
   */
  public final static native void GeoPoint_t_lng_set(long jarg1, GeoPoint_t jarg1_, int jarg2);

  public final static native int GeoPoint_t_lng_get(long jarg1, GeoPoint_t jarg1_);

  public final static native void GeoPoint_t_lat_set(long jarg1, GeoPoint_t jarg1_, int jarg2);

  public final static native int GeoPoint_t_lat_get(long jarg1, GeoPoint_t jarg1_);

  /**
   * The constructor returns the new struct's native address as a long, and the matching delete_
   * call takes that same long back. Going by the new_/delete_ pairing, each address should reach
   * delete_ once and should not be used after it. Nothing on the Java side tracks whether that has
   * happened.
   */
  public final static native long new_GeoPoint_t();

  public final static native void delete_GeoPoint_t(long jarg1);

  /**
   * These fields are double, so a value with a fractional part passes through unchanged. The int
   * lng and lat fields of GeoPoint_t and RGGeoPoint_t take only whole numbers, and a Java double
   * passed there would first need an explicit cast.
   */
  public final static native void RGGeoPoint_LonLat_t_lng_set(long jarg1, RGGeoPoint_LonLat_t jarg1_, double jarg2);

  public final static native double RGGeoPoint_LonLat_t_lng_get(long jarg1, RGGeoPoint_LonLat_t jarg1_);

  public final static native void RGGeoPoint_LonLat_t_lat_set(long jarg1, RGGeoPoint_LonLat_t jarg1_, double jarg2);

  public final static native double RGGeoPoint_LonLat_t_lat_get(long jarg1, RGGeoPoint_LonLat_t jarg1_);

  public final static native long new_RGGeoPoint_LonLat_t();

  public final static native void delete_RGGeoPoint_LonLat_t(long jarg1);

  /**
   * Same int lng/lat layout as GeoPoint_t, but a separate type. Because the wrapper parameter is
   * typed, passing a GeoPoint_t wrapper to these calls fails at compile time, even though both
   * structs are reached through a plain long.
   */
  public final static native void RGGeoPoint_t_lng_set(long jarg1, RGGeoPoint_t jarg1_, int jarg2);

  public final static native int RGGeoPoint_t_lng_get(long jarg1, RGGeoPoint_t jarg1_);

  public final static native void RGGeoPoint_t_lat_set(long jarg1, RGGeoPoint_t jarg1_, int jarg2);

  public final static native int RGGeoPoint_t_lat_get(long jarg1, RGGeoPoint_t jarg1_);

  public final static native long new_RGGeoPoint_t();

  public final static native void delete_RGGeoPoint_t(long jarg1);

  /**
   * x and y are ints. This type is used below for the vehiclePosInPic field of RGDIEnlargeMap_t
   * and the routeScreenPoints field of RGElargePicProjectionMatrix, not for the lng/lat pairs of
   * the point types above.
   */
  public final static native void RGPoint_t_x_set(long jarg1, RGPoint_t jarg1_, int jarg2);

  public final static native int RGPoint_t_x_get(long jarg1, RGPoint_t jarg1_);

  public final static native void RGPoint_t_y_set(long jarg1, RGPoint_t jarg1_, int jarg2);

  public final static native int RGPoint_t_y_get(long jarg1, RGPoint_t jarg1_);

  public final static native long new_RGPoint_t();

  public final static native void delete_RGPoint_t(long jarg1);

  /**
   * These two settings take no handle, only one int each, and each returns an int. Nothing in this
   * class reads those results, so a caller that needs to know the outcome has to check the
   * returned value itself.
   */
  public final static native int RG_SetVpOutWayDis(int jarg1);

  public final static native int RG_SetVpAccLimit(int jarg1);

  /**
   * Array helpers come in a set of six. new_ takes an element count, delete_ frees, getitem and
   * setitem work by index, cast gives the array's address as a plain pointer, and frompointer
   * wraps an existing address. Indexes must stay within 0 to count−1, for example 0 to 7 after
   * new_ng_wcharArray(8); nothing on the Java side checks them.
   */
  public final static native long new_ng_wcharArray(int jarg1);

  public final static native void delete_ng_wcharArray(long jarg1);

  /**
   * Elements come back as int and go in as int, so a wide character is handled as its numeric
   * value on the Java side. Turning it into a Java char or String is left to the caller.
   */
  public final static native int ng_wcharArray_getitem(long jarg1, ng_wcharArray jarg1_, int jarg2);

  public final static native void ng_wcharArray_setitem(long jarg1, ng_wcharArray jarg1_, int jarg2, int jarg3);

  public final static native long ng_wcharArray_cast(long jarg1, ng_wcharArray jarg1_);

  /**
   * frompointer takes only a long, with no wrapper beside it, so it can wrap any address. Nothing
   * on the Java side can confirm that the memory at that address really is an ng_wcharArray.
   */
  public final static native long ng_wcharArray_frompointer(long jarg1);

  /**
   * Spelled with Rg_ rather than RG_. It takes one int and returns nothing, so unlike
   * RG_SetVpOutWayDis and RG_SetVpAccLimit it gives no status back.
   */
  public final static native void Rg_SetSearchTime(int jarg1);

  /**
   * Elements are unsigned 64-bit values and cross as BigInteger because Java long is signed. For
   * example, the largest unsigned value, 18446744073709551615, is above Long.MAX_VALUE of
   * 9223372036854775807, so it could not be returned as a long without wrapping to −1.
   */
  public final static native long new_ng_uint64Array(int jarg1);

  public final static native void delete_ng_uint64Array(long jarg1);

  public final static native BigInteger ng_uint64Array_getitem(long jarg1, ng_uint64Array jarg1_, int jarg2);

  public final static native void ng_uint64Array_setitem(long jarg1, ng_uint64Array jarg1_, int jarg2, BigInteger jarg3);

  public final static native long ng_uint64Array_cast(long jarg1, ng_uint64Array jarg1_);

  public final static native long ng_uint64Array_frompointer(long jarg1);

  /**
   * Pointer-cell helpers: new_ makes one cell, assign stores into it, value reads it back, cast
   * exposes its address, frompointer wraps an existing address, and delete_ frees it. Here assign
   * and value use a plain long, not the BigInteger used by the uint64 array's getitem and setitem.
   */
  public final static native long new_ng_uint64_pp();

  public final static native void delete_ng_uint64_pp(long jarg1);

  public final static native void ng_uint64_pp_assign(long jarg1, ng_uint64_pp jarg1_, long jarg2);

  public final static native long ng_uint64_pp_value(long jarg1, ng_uint64_pp jarg1_);

  public final static native long ng_uint64_pp_cast(long jarg1, ng_uint64_pp jarg1_);

  public final static native long ng_uint64_pp_frompointer(long jarg1);

  /**
   * Limit getters read sizes from the native side at run time rather than copying them into Java
   * literals, so Java-side sizing follows the library that is actually loaded. Each call crosses
   * JNI, so code that needs a limit many times can keep the result in a variable.
   */
  public final static native int RG_MAX_TAG_LENGTH_get();

  public final static native int RG_MAX_SIZE_URL_get();

  public final static native int RG_MAX_SIZE_NAME_get();

  public final static native int RG_MAX_SIZE_MSG_get();

  public final static native int RG_MAX_SIZE_HINT_DESC_get();

  public final static native int RG_MAX_SIZE_HINT_get();

  public final static native int RG_MAX_SIZE_GEOS_PER_LINK_get();

  public final static native int RG_MAX_SIZE_COND_CNT_get();

  public final static native int RG_MAX_SIZE_LANE_CNT_get();

  public final static native int RG_MAX_SIZE_ARROW_POS_CNT_get();

  public final static native int RG_MAX_SIZE_SENTENCE_CNT_get();

  public final static native int RG_MAX_SIZE_ADDR_get();

  public final static native int RG_MAX_TWO_DISTANCE_get();

  public final static native int RG_MAX_SIZE_NEXT_LINKS_get();

  public final static native int RG_MAX_SIZE_EXIT_NUMBER_get();

  public final static native int RG_MAX_SIZE_ROUTE_NAME_get();

  public final static native int RG_MAX_NEW_INTERSECTION_NUMBER_get();

  public final static native int RG_MAX_SIZE_TTS_CONTENT_get();

  public final static native int RG_MAX_SIZE_PARALLEL_POINTS_CNT_get();

  public final static native int RG_MAX_SIZE_ENLARGE_PIC_POINTS_SIZE_get();

  public final static native int RoutIdEventIDMaxLen_get();

  /**
   * Values for the guideAttr field of RGGuideAttrInfo_t. Their numbers live only on the native
   * side, so Java code should compare against the results of these getters rather than hard-coded
   * numbers.
   */
  public final static native int RG_GUIDE_ATTR_NONE_get();

  public final static native int RG_GUIDE_ATTR_SA_get();

  public final static native int RG_GUIDE_ATTR_PA_get();

  public final static native int RG_GUIDE_ATTR_JCT_get();

  public final static native int RG_GUIDE_ATTR_ENTRY_get();

  public final static native int RG_GUIDE_ATTR_EXIT_get();

  public final static native void RGGuideAttrInfo_t_guideAttr_set(long jarg1, RGGuideAttrInfo_t jarg1_, int jarg2);

  public final static native int RGGuideAttrInfo_t_guideAttr_get(long jarg1, RGGuideAttrInfo_t jarg1_);

  /**
   * serialNumber crosses as a String. Most text fields further down, such as roadName, name and
   * msg, cross as int[] instead.
   */
  public final static native void RGGuideAttrInfo_t_serialNumber_set(long jarg1, RGGuideAttrInfo_t jarg1_,
                                                                     String jarg2);

  public final static native String RGGuideAttrInfo_t_serialNumber_get(long jarg1, RGGuideAttrInfo_t jarg1_);

  public final static native long new_RGGuideAttrInfo_t();

  public final static native void delete_RGGuideAttrInfo_t(long jarg1);

  /**
   * time is a long while distance is an int. position is a nested RGMapRoutePoint_t, set through
   * its address and wrapper; its getter returns only a long, which the caller must wrap before
   * reading the route point's fields.
   */
  public final static native void RGRemainTime_t_time_set(long jarg1, RGRemainTime_t jarg1_, long jarg2);

  public final static native long RGRemainTime_t_time_get(long jarg1, RGRemainTime_t jarg1_);

  public final static native void RGRemainTime_t_distance_set(long jarg1, RGRemainTime_t jarg1_, int jarg2);

  public final static native int RGRemainTime_t_distance_get(long jarg1, RGRemainTime_t jarg1_);

  /**
   * Struct-valued fields are set by passing the source struct's address together with its wrapper.
   * The getter gives back an address rather than a Java copy, so the value read depends on the
   * native memory behind the outer struct.
   */
  public final static native void RGRemainTime_t_position_set(long jarg1, RGRemainTime_t jarg1_, long jarg2,
                                                              RGMapRoutePoint_t jarg2_);

  public final static native long RGRemainTime_t_position_get(long jarg1, RGRemainTime_t jarg1_);

  public final static native long new_RGRemainTime_t();

  public final static native void delete_RGRemainTime_t(long jarg1);

  /**
   * The same six-call array set as ng_wcharArray, but getitem returns an element's address and
   * setitem takes the element as an address plus wrapper. Here frompointer also takes a typed
   * wrapper, so only an RGRemainTime_t can be passed as the starting element.
   */
  public final static native long new_RGRemainTime_tArray(int jarg1);

  public final static native void delete_RGRemainTime_tArray(long jarg1);

  public final static native long RGRemainTime_tArray_getitem(long jarg1, RGRemainTime_tArray jarg1_, int jarg2);

  public final static native void RGRemainTime_tArray_setitem(long jarg1, RGRemainTime_tArray jarg1_, int jarg2,
                                                              long jarg3, RGRemainTime_t jarg3_);

  public final static native long RGRemainTime_tArray_cast(long jarg1, RGRemainTime_tArray jarg1_);

  public final static native long RGRemainTime_tArray_frompointer(long jarg1, RGRemainTime_t jarg1_);

  /**
   * A pointer cell holding one RGRemainTime_t address. assign takes the target as address plus
   * wrapper, and value returns the stored address, which the caller wraps.
   */
  public final static native long new_RGRemainTime_t_pp();

  public final static native void delete_RGRemainTime_t_pp(long jarg1);

  public final static native void RGRemainTime_t_pp_assign(long jarg1, RGRemainTime_t_pp jarg1_, long jarg2,
                                                           RGRemainTime_t jarg2_);

  public final static native long RGRemainTime_t_pp_value(long jarg1, RGRemainTime_t_pp jarg1_);

  public final static native long RGRemainTime_t_pp_cast(long jarg1, RGRemainTime_t_pp jarg1_);

  public final static native long RGRemainTime_t_pp_frompointer(long jarg1);

  /**
   * Holds only a begin and an end RGMapRoutePoint_t. The array and pointer-cell helpers after it
   * follow the RGRemainTime_t pattern call for call.
   */
  public final static native void RGMarkerSection_t_beginPos_set(long jarg1, RGMarkerSection_t jarg1_, long jarg2,
                                                                 RGMapRoutePoint_t jarg2_);

  public final static native long RGMarkerSection_t_beginPos_get(long jarg1, RGMarkerSection_t jarg1_);

  public final static native void RGMarkerSection_t_endPos_set(long jarg1, RGMarkerSection_t jarg1_, long jarg2,
                                                               RGMapRoutePoint_t jarg2_);

  public final static native long RGMarkerSection_t_endPos_get(long jarg1, RGMarkerSection_t jarg1_);

  public final static native long new_RGMarkerSection_t();

  public final static native void delete_RGMarkerSection_t(long jarg1);

  public final static native long new_RGMarkerSection_tArray(int jarg1);

  public final static native void delete_RGMarkerSection_tArray(long jarg1);

  public final static native long RGMarkerSection_tArray_getitem(long jarg1, RGMarkerSection_tArray jarg1_, int jarg2);

  public final static native void RGMarkerSection_tArray_setitem(long jarg1, RGMarkerSection_tArray jarg1_, int jarg2,
                                                                 long jarg3, RGMarkerSection_t jarg3_);

  public final static native long RGMarkerSection_tArray_cast(long jarg1, RGMarkerSection_tArray jarg1_);

  public final static native long RGMarkerSection_tArray_frompointer(long jarg1, RGMarkerSection_t jarg1_);

  public final static native long new_RGMarkerSection_t_pp();

  public final static native void delete_RGMarkerSection_t_pp(long jarg1);

  public final static native void RGMarkerSection_t_pp_assign(long jarg1, RGMarkerSection_t_pp jarg1_, long jarg2,
                                                              RGMarkerSection_t jarg2_);

  public final static native long RGMarkerSection_t_pp_value(long jarg1, RGMarkerSection_t_pp jarg1_);

  public final static native long RGMarkerSection_t_pp_cast(long jarg1, RGMarkerSection_t_pp jarg1_);

  public final static native long RGMarkerSection_t_pp_frompointer(long jarg1);

  public final static native void RGRoadName_t_beginPos_set(long jarg1, RGRoadName_t jarg1_, long jarg2,
                                                            RGMapRoutePoint_t jarg2_);

  public final static native long RGRoadName_t_beginPos_get(long jarg1, RGRoadName_t jarg1_);

  public final static native void RGRoadName_t_endPos_set(long jarg1, RGRoadName_t jarg1_, long jarg2,
                                                          RGMapRoutePoint_t jarg2_);

  public final static native long RGRoadName_t_endPos_get(long jarg1, RGRoadName_t jarg1_);

  /**
   * The road name crosses as int[], not String. The capacity of the native field is fixed on the
   * native side, and limits such as the RG_MAX_SIZE_ getters are read there; nothing on the Java
   * side shortens a longer array before it is passed.
   */
  public final static native void RGRoadName_t_roadName_set(long jarg1, RGRoadName_t jarg1_, int[] jarg2);

  public final static native int[] RGRoadName_t_roadName_get(long jarg1, RGRoadName_t jarg1_);

  public final static native long new_RGRoadName_t();

  public final static native void delete_RGRoadName_t(long jarg1);

  public final static native long new_RGRoadName_tArray(int jarg1);

  public final static native void delete_RGRoadName_tArray(long jarg1);

  public final static native long RGRoadName_tArray_getitem(long jarg1, RGRoadName_tArray jarg1_, int jarg2);

  public final static native void RGRoadName_tArray_setitem(long jarg1, RGRoadName_tArray jarg1_, int jarg2, long jarg3,
                                                            RGRoadName_t jarg3_);

  public final static native long RGRoadName_tArray_cast(long jarg1, RGRoadName_tArray jarg1_);

  public final static native long RGRoadName_tArray_frompointer(long jarg1, RGRoadName_t jarg1_);

  public final static native long new_RGRoadName_t_pp();

  public final static native void delete_RGRoadName_t_pp(long jarg1);

  public final static native void RGRoadName_t_pp_assign(long jarg1, RGRoadName_t_pp jarg1_, long jarg2,
                                                         RGRoadName_t jarg2_);

  public final static native long RGRoadName_t_pp_value(long jarg1, RGRoadName_t_pp jarg1_);

  public final static native long RGRoadName_t_pp_cast(long jarg1, RGRoadName_t_pp jarg1_);

  public final static native long RGRoadName_t_pp_frompointer(long jarg1);

  /**
   * Traffic point kinds, bracketed by Min and Max getters. All their numeric values exist only on
   * the native side, so any range or equality test in Java has to use the values these getters
   * return.
   */
  public final static native int RGTPK_Min_get();

  public final static native int RGTPK_Water_get();

  public final static native int RGTPK_TrafficControl_get();

  public final static native int RGTPK_Slow_get();

  public final static native int RGTPK_Police_get();

  public final static native int RGTPK_Other_get();

  public final static native int RGTPK_Jam_get();

  public final static native int RGTPK_Show_get();

  public final static native int RGTPK_FAST_get();

  public final static native int RGTPK_Freeze_get();

  public final static native int RGTPK_DrunkDrivine_get();

  public final static native int RGTPK_Danger_get();

  public final static native int RGTPK_Construction_get();

  public final static native int RGTPK_Accident_get();

  public final static native int RGTPK_Max_get();

  /**
   * status and color are plain ints. targetBeginPos and targetEndPos are two RGMapRoutePoint_t
   * values, each set by address plus wrapper and read back as an address.
   */
  public final static native void RGTrafficLine_t_status_set(long jarg1, RGTrafficLine_t jarg1_, int jarg2);

  public final static native int RGTrafficLine_t_status_get(long jarg1, RGTrafficLine_t jarg1_);

  public final static native void RGTrafficLine_t_color_set(long jarg1, RGTrafficLine_t jarg1_, int jarg2);

  public final static native int RGTrafficLine_t_color_get(long jarg1, RGTrafficLine_t jarg1_);

  public final static native void RGTrafficLine_t_targetBeginPos_set(long jarg1, RGTrafficLine_t jarg1_, long jarg2,
                                                                     RGMapRoutePoint_t jarg2_);

  public final static native long RGTrafficLine_t_targetBeginPos_get(long jarg1, RGTrafficLine_t jarg1_);

  public final static native void RGTrafficLine_t_targetEndPos_set(long jarg1, RGTrafficLine_t jarg1_, long jarg2,
                                                                   RGMapRoutePoint_t jarg2_);

  public final static native long RGTrafficLine_t_targetEndPos_get(long jarg1, RGTrafficLine_t jarg1_);

  public final static native long new_RGTrafficLine_t();

  public final static native void delete_RGTrafficLine_t(long jarg1);

  public final static native long new_RGTrafficLine_tArray(int jarg1);

  public final static native void delete_RGTrafficLine_tArray(long jarg1);

  public final static native long RGTrafficLine_tArray_getitem(long jarg1, RGTrafficLine_tArray jarg1_, int jarg2);

  public final static native void RGTrafficLine_tArray_setitem(long jarg1, RGTrafficLine_tArray jarg1_, int jarg2,
                                                               long jarg3, RGTrafficLine_t jarg3_);

  public final static native long RGTrafficLine_tArray_cast(long jarg1, RGTrafficLine_tArray jarg1_);

  public final static native long RGTrafficLine_tArray_frompointer(long jarg1, RGTrafficLine_t jarg1_);

  public final static native long new_RGTrafficLine_t_pp();

  public final static native void delete_RGTrafficLine_t_pp(long jarg1);

  public final static native void RGTrafficLine_t_pp_assign(long jarg1, RGTrafficLine_t_pp jarg1_, long jarg2,
                                                            RGTrafficLine_t jarg2_);

  public final static native long RGTrafficLine_t_pp_value(long jarg1, RGTrafficLine_t_pp jarg1_);

  public final static native long RGTrafficLine_t_pp_cast(long jarg1, RGTrafficLine_t_pp jarg1_);

  public final static native long RGTrafficLine_t_pp_frompointer(long jarg1);

  /**
   * Three route points, pre, begin and end, plus defaultSpeed as a long. The getters for the
   * points return addresses that the caller wraps, while the speed getter returns a plain number.
   */
  public final static native void RGInertialNvInfo_t_pre_set(long jarg1, RGInertialNvInfo_t jarg1_, long jarg2,
                                                             RGMapRoutePoint_t jarg2_);

  public final static native long RGInertialNvInfo_t_pre_get(long jarg1, RGInertialNvInfo_t jarg1_);

  public final static native void RGInertialNvInfo_t_begin_set(long jarg1, RGInertialNvInfo_t jarg1_, long jarg2,
                                                               RGMapRoutePoint_t jarg2_);

  public final static native long RGInertialNvInfo_t_begin_get(long jarg1, RGInertialNvInfo_t jarg1_);

  public final static native void RGInertialNvInfo_t_end_set(long jarg1, RGInertialNvInfo_t jarg1_, long jarg2,
                                                             RGMapRoutePoint_t jarg2_);

  public final static native long RGInertialNvInfo_t_end_get(long jarg1, RGInertialNvInfo_t jarg1_);

  public final static native void RGInertialNvInfo_t_defaultSpeed_set(long jarg1, RGInertialNvInfo_t jarg1_, long jarg2);

  public final static native long RGInertialNvInfo_t_defaultSpeed_get(long jarg1, RGInertialNvInfo_t jarg1_);

  public final static native long new_RGInertialNvInfo_t();

  public final static native void delete_RGInertialNvInfo_t(long jarg1);

  /**
   * The array helpers for RGRouteTag_t are declared both before and after the struct's own
   * accessors. Together they make up the same six-call set as the other arrays.
   */
  public final static native long new_RGRouteTag_tArray(int jarg1);

  public final static native void delete_RGRouteTag_tArray(long jarg1);

  public final static native long RGRouteTag_tArray_getitem(long jarg1, RGRouteTag_tArray jarg1_, int jarg2);

  public final static native void RGRouteTag_tArray_setitem(long jarg1, RGRouteTag_tArray jarg1_, int jarg2, long jarg3,
                                                            RGRouteTag_t jarg3_);

  /**
   * key and value both cross as String, which makes each tag a pair of strings.
   */
  public final static native void RGRouteTag_t_key_set(long jarg1, RGRouteTag_t jarg1_, String jarg2);

  public final static native String RGRouteTag_t_key_get(long jarg1, RGRouteTag_t jarg1_);

  public final static native void RGRouteTag_t_value_set(long jarg1, RGRouteTag_t jarg1_, String jarg2);

  public final static native String RGRouteTag_t_value_get(long jarg1, RGRouteTag_t jarg1_);

  public final static native long new_RGRouteTag_t();

  public final static native void delete_RGRouteTag_t(long jarg1);

  public final static native long RGRouteTag_tArray_cast(long jarg1, RGRouteTag_tArray jarg1_);

  public final static native long RGRouteTag_tArray_frompointer(long jarg1, RGRouteTag_t jarg1_);

  public final static native long new_RGRouteTag_t_pp();

  public final static native void delete_RGRouteTag_t_pp(long jarg1);

  public final static native void RGRouteTag_t_pp_assign(long jarg1, RGRouteTag_t_pp jarg1_, long jarg2,
                                                         RGRouteTag_t jarg2_);

  public final static native long RGRouteTag_t_pp_value(long jarg1, RGRouteTag_t_pp jarg1_);

  public final static native long RGRouteTag_t_pp_cast(long jarg1, RGRouteTag_t_pp jarg1_);

  public final static native long RGRouteTag_t_pp_frompointer(long jarg1);


  /**
   * change_ownership shifts who is responsible for freeing the native object between Java and
   * native code, and director_connect links a Java subclass instance to its native counterpart so
   * that native virtual calls can reach the Java overrides. The boolean flags pass that ownership
   * and reference choice through unchanged.
   */
  public final static native void ApolloToggle_change_ownership(ApolloToggle jarg1, long jarg2,
                                                                boolean jarg3);

  public final static native void ApolloToggle_director_connect(ApolloToggle jarg1, long jarg2,
                                                                boolean jarg3, boolean jarg4);

  /**
   * Each overridable method has two entries. The plain one dispatches virtually and can land back
   * in a Java override. The SwigExplicit one calls the native base implementation directly, which
   * is what a Java override needs when it calls super, so that it does not loop back into itself.
   */
  public final static native boolean ApolloToggle_allow(long jarg1, ApolloToggle jarg1_);

  public final static native boolean ApolloToggle_allowSwigExplicitApolloToggle(long jarg1, ApolloToggle jarg1_);

  /**
   * Returns the address of an ApolloExperiment as a long, which the caller wraps. The director
   * method near the end does the reverse, turning a Java experiment back into an address with
   * getCPtr.
   */
  public final static native long ApolloToggle_getExperiment(long jarg1, ApolloToggle jarg1_);

  public final static native long ApolloToggle_getExperimentSwigExplicitApolloToggle(long jarg1, ApolloToggle jarg1_);

  public final static native long new_ApolloToggle();

  public final static native void delete_ApolloToggle(long jarg1);

  public final static native void ApolloExperiment_change_ownership(ApolloExperiment jarg1, long jarg2,
                                                                    boolean jarg3);

  public final static native void ApolloExperiment_director_connect(ApolloExperiment jarg1, long jarg2,
                                                                    boolean jarg3, boolean jarg4);

  /**
   * The two getParam overloads are kept apart by the __SWIG_0 and __SWIG_1 name suffixes: one
   * takes and returns int, the other float. The key arrives as byte[], and the last argument has
   * the same type as the result.
   */
  public final static native int ApolloExperiment_getParam__SWIG_0(long jarg1, ApolloExperiment jarg1_,
                                                                   byte[] jarg2, int jarg3);

  public final static native int ApolloExperiment_getParamSwigExplicitApolloExperiment__SWIG_0(long jarg1,
                                                                   ApolloExperiment jarg1_, byte[] jarg2, int jarg3);

  public final static native float ApolloExperiment_getParam__SWIG_1(long jarg1, ApolloExperiment jarg1_,
                                                                     byte[] jarg2, float jarg3);

  public final static native float ApolloExperiment_getParamSwigExplicitApolloExperiment__SWIG_1(long jarg1,
                                                                     ApolloExperiment jarg1_, byte[] jarg2, float jarg3);

  public final static native long new_ApolloExperiment();

  public final static native void delete_ApolloExperiment(long jarg1);

  public final static native void ApolloCallBack_change_ownership(ApolloCallBack jarg1, long jarg2,
                                                                  boolean jarg3);

  public final static native void ApolloCallBack_director_connect(ApolloCallBack jarg1, long jarg2,
                                                                  boolean jarg3, boolean jarg4);

  /**
   * The key crosses as byte[] and the result is an ApolloToggle address. The director method near
   * the end returns such an address from a Java override of getToggle.
   */
  public final static native long ApolloCallBack_getToggle(long jarg1, ApolloCallBack jarg1_,
                                                           byte[] jarg2);

  public final static native long ApolloCallBack_getToggleSwigExplicitApolloCallBack(long jarg1, ApolloCallBack jarg1_,
                                                                                     byte[] jarg2);

  public final static native long new_ApolloCallBack();

  public final static native void delete_ApolloCallBack(long jarg1);

  /**
   * The static block already calls this once per class load, right after LogJavaInit. Nothing in
   * this class guards against calling it a second time.
   */
  public final static native void ApolloInit();

  /**
   * A pointer cell for RGGeoPoint_t, using the same assign, value, cast and frompointer calls as
   * the other _pp helpers.
   */
  public final static native long new_RGGeoPoint_t_pp();

  public final static native void delete_RGGeoPoint_t_pp(long jarg1);

  public final static native void RGGeoPoint_t_pp_assign(long jarg1, RGGeoPoint_t_pp jarg1_, long jarg2,
                                                         RGGeoPoint_t jarg2_);

  public final static native long RGGeoPoint_t_pp_value(long jarg1, RGGeoPoint_t_pp jarg1_);

  public final static native long RGGeoPoint_t_pp_cast(long jarg1, RGGeoPoint_t_pp jarg1_);

  public final static native long RGGeoPoint_t_pp_frompointer(long jarg1);

  /**
   * geosPerLinkCnt and geosdistPerLinkCnt are long fields set and read on their own, separate from
   * the geosPerLink address. Nothing on the Java side keeps a count and the data it describes in
   * step.
   */
  public final static native void LinkBrief_t_geosPerLinkCnt_set(long jarg1, LinkBrief_t jarg1_, long jarg2);

  public final static native long LinkBrief_t_geosPerLinkCnt_get(long jarg1, LinkBrief_t jarg1_);

  public final static native void LinkBrief_t_geosPerLink_set(long jarg1, LinkBrief_t jarg1_, long jarg2,
                                                              RGGeoPoint_t jarg2_);

  public final static native long LinkBrief_t_geosPerLink_get(long jarg1, LinkBrief_t jarg1_);

  public final static native void LinkBrief_t_geosdistPerLinkCnt_set(long jarg1, LinkBrief_t jarg1_, long jarg2);

  public final static native long LinkBrief_t_geosdistPerLinkCnt_get(long jarg1, LinkBrief_t jarg1_);

  public final static native void LinkBrief_t_direction_set(long jarg1, LinkBrief_t jarg1_, int jarg2);

  public final static native int LinkBrief_t_direction_get(long jarg1, LinkBrief_t jarg1_);

  public final static native void LinkBrief_t_startCoorIdx_set(long jarg1, LinkBrief_t jarg1_, int jarg2);

  public final static native int LinkBrief_t_startCoorIdx_get(long jarg1, LinkBrief_t jarg1_);

  public final static native void LinkBrief_t_endCoorIdx_set(long jarg1, LinkBrief_t jarg1_, int jarg2);

  public final static native int LinkBrief_t_endCoorIdx_get(long jarg1, LinkBrief_t jarg1_);

  public final static native void LinkBrief_t_distance_set(long jarg1, LinkBrief_t jarg1_, double jarg2);

  public final static native double LinkBrief_t_distance_get(long jarg1, LinkBrief_t jarg1_);

  /**
   * dist_vec crosses by value as long[]. nextLinkIds, by contrast, is a single long with
   * nextLinkIdsCnt beside it, so what it points at is not copied into Java.
   */
  public final static native void LinkBrief_t_dist_vec_set(long jarg1, LinkBrief_t jarg1_, long[] jarg2);

  public final static native long[] LinkBrief_t_dist_vec_get(long jarg1, LinkBrief_t jarg1_);

  public final static native void LinkBrief_t_kind_set(long jarg1, LinkBrief_t jarg1_, long jarg2);

  public final static native long LinkBrief_t_kind_get(long jarg1, LinkBrief_t jarg1_);

  public final static native void LinkBrief_t_nextLinkIdsCnt_set(long jarg1, LinkBrief_t jarg1_, long jarg2);

  public final static native long LinkBrief_t_nextLinkIdsCnt_get(long jarg1, LinkBrief_t jarg1_);

  public final static native void LinkBrief_t_nextLinkIds_set(long jarg1, LinkBrief_t jarg1_, long jarg2);

  public final static native long LinkBrief_t_nextLinkIds_get(long jarg1, LinkBrief_t jarg1_);

  public final static native void LinkBrief_t_end_set(long jarg1, LinkBrief_t jarg1_, int jarg2);

  public final static native int LinkBrief_t_end_get(long jarg1, LinkBrief_t jarg1_);

  public final static native void LinkBrief_t_begin_set(long jarg1, LinkBrief_t jarg1_, int jarg2);

  public final static native int LinkBrief_t_begin_get(long jarg1, LinkBrief_t jarg1_);

  /**
   * linkId is unsigned 64-bit and so crosses as BigInteger, for the same signed-long reason as
   * ng_uint64Array. isRoutePlan is a plain boolean, and width and kind are longs.
   */
  public final static native void LinkBrief_t_linkId_set(long jarg1, LinkBrief_t jarg1_, BigInteger jarg2);

  public final static native BigInteger LinkBrief_t_linkId_get(long jarg1, LinkBrief_t jarg1_);

  public final static native void LinkBrief_t_isRoutePlan_set(long jarg1, LinkBrief_t jarg1_, boolean jarg2);

  public final static native boolean LinkBrief_t_isRoutePlan_get(long jarg1, LinkBrief_t jarg1_);

  public final static native void LinkBrief_t_width_set(long jarg1, LinkBrief_t jarg1_, long jarg2);

  public final static native long LinkBrief_t_width_get(long jarg1, LinkBrief_t jarg1_);

  public final static native long new_LinkBrief_t();

  public final static native void delete_LinkBrief_t(long jarg1);

  /**
   * This is the route point type nested by most position fields in this class: a geoPoint of type
   * RGGeoPoint_t, plus shapeOffset and coorIdx as ints.
   */
  public final static native void RGMapRoutePoint_t_geoPoint_set(long jarg1, RGMapRoutePoint_t jarg1_, long jarg2,
                                                                 RGGeoPoint_t jarg2_);

  public final static native long RGMapRoutePoint_t_geoPoint_get(long jarg1, RGMapRoutePoint_t jarg1_);

  public final static native void RGMapRoutePoint_t_shapeOffset_set(long jarg1, RGMapRoutePoint_t jarg1_, int jarg2);

  public final static native int RGMapRoutePoint_t_shapeOffset_get(long jarg1, RGMapRoutePoint_t jarg1_);

  public final static native void RGMapRoutePoint_t_coorIdx_set(long jarg1, RGMapRoutePoint_t jarg1_, int jarg2);

  public final static native int RGMapRoutePoint_t_coorIdx_get(long jarg1, RGMapRoutePoint_t jarg1_);

  public final static native long new_RGMapRoutePoint_t();

  public final static native void delete_RGMapRoutePoint_t(long jarg1);

  /**
   * Array helpers for RGMapRoutePoint_t. getitem returns an element address, which keeps pointing
   * into the array's native memory after the call returns.
   */
  public final static native long new_RGMapRoutePoint_tArray(int jarg1);

  public final static native void delete_RGMapRoutePoint_tArray(long jarg1);

  public final static native long RGMapRoutePoint_tArray_getitem(long jarg1, RGMapRoutePoint_tArray jarg1_, int jarg2);

  public final static native void RGMapRoutePoint_tArray_setitem(long jarg1, RGMapRoutePoint_tArray jarg1_, int jarg2,
                                                                 long jarg3, RGMapRoutePoint_t jarg3_);

  public final static native long RGMapRoutePoint_tArray_cast(long jarg1, RGMapRoutePoint_tArray jarg1_);

  public final static native long RGMapRoutePoint_tArray_frompointer(long jarg1, RGMapRoutePoint_t jarg1_);

  public final static native long new_RGMapRoutePoint_t_pp();

  public final static native void delete_RGMapRoutePoint_t_pp(long jarg1);

  public final static native void RGMapRoutePoint_t_pp_assign(long jarg1, RGMapRoutePoint_t_pp jarg1_, long jarg2,
                                                              RGMapRoutePoint_t jarg2_);

  public final static native long RGMapRoutePoint_t_pp_value(long jarg1, RGMapRoutePoint_t_pp jarg1_);

  public final static native long RGMapRoutePoint_t_pp_cast(long jarg1, RGMapRoutePoint_t_pp jarg1_);

  public final static native long RGMapRoutePoint_t_pp_frompointer(long jarg1);

  /**
   * Takes only an address, with no wrapper beside it. Nothing in this call keeps the Java
   * ApolloCallBack object reachable, so keeping it alive for as long as native code may use it is
   * up to the caller.
   */
  public final static native void SetApolloCallBack(long jarg1);

  /**
   * Director plumbing for rg_api_callback, in the same form as the Apollo types above. The flags
   * are passed through unchanged.
   */
  public final static native void rg_api_callback_change_ownership(rg_api_callback jarg1, long jarg2,
                                                                   boolean jarg3);

  public final static native void rg_api_callback_director_connect(rg_api_callback jarg1, long jarg2,
                                                                   boolean jarg3, boolean jarg4);

  /**
   * Four switches, each taking a long and a boolean. They return nothing, so no result can be
   * checked.
   */
  public final static native void rg_api_SetReadyToAddRouteCallback(long jarg1, boolean jarg2);

  public final static native void rg_api_SetVDRInfoCallback(long jarg1, boolean jarg2);

  public final static native void rg_api_SetAnalysisLogCallback(long jarg1, boolean jarg2);

  public final static native void rg_api_SetTrafficLightsPosUpdateCallback(long jarg1, boolean jarg2);

  /**
   * Callback methods that Java can override, each paired with a SwigExplicit twin that runs the
   * native base version. The plain form is the one native dispatch uses, and it can land in a Java
   * subclass.
   */
  public final static native int rg_api_callback_RGCallback_ReadyToAddRoute(long jarg1, rg_api_callback jarg1_,
                                                                            int jarg2, byte[] jarg3);

  public final static native int rg_api_callback_RGCallback_ReadyToAddRouteSwigExplicitrg_api_callback(long jarg1,
                                                                                                       rg_api_callback jarg1_, int jarg2, byte[] jarg3);

  public final static native int rg_api_callback_RGCallback_BehaviorHappen(long jarg1, rg_api_callback jarg1_,
                                                                           long jarg2, RGBIInfo_t jarg2_);

  public final static native int rg_api_callback_RGCallback_BehaviorHappenSwigExplicitrg_api_callback(long jarg1,
                                                                                                      rg_api_callback jarg1_, long jarg2, RGBIInfo_t jarg2_);

  public final static native int rg_api_callback_RGCallback_DisplayHappen(long jarg1, rg_api_callback jarg1_,
                                                                          long jarg2, RGDIInfo_t jarg2_, byte[] jarg3, int jarg4);

  public final static native int rg_api_callback_RGCallback_DisplayHappenSwigExplicitrg_api_callback(long jarg1,
                                                                                                     rg_api_callback jarg1_, long jarg2, RGDIInfo_t jarg2_, byte[] jarg3, int jarg4);

  public final static native int rg_api_callback_RGCallback_VoiceHappen(long jarg1, rg_api_callback jarg1_, long jarg2,
                                                                        byte[] jarg3, int jarg4, int jarg5, int jarg6);

  public final static native int rg_api_callback_RGCallback_VoiceHappenSwigExplicitrg_api_callback(long jarg1,
                                                                                                   rg_api_callback jarg1_, long jarg2, byte[] jarg3, int jarg4, int jarg5, int jarg6);

  public final static native int rg_api_callback_RGCallback_OnDiscardRoute(long jarg1, rg_api_callback jarg1_);

  public final static native int rg_api_callback_RGCallback_OnDiscardRouteSwigExplicitrg_api_callback(long jarg1,
                                                                                                      rg_api_callback jarg1_);

  /**
   * Two adjacent longs follow the first byte[]. The matching director method below receives two
   * pointer-to-pointer addresses in the same position and wraps each one only when it is non-zero.
   */
  public final static native int rg_api_callback_RGCallback_AnalysisLog(long jarg1, rg_api_callback jarg1_,
                                                                        byte[] jarg2, long jarg3, long jarg3_, byte[] jarg4, long jarg5);

  public final static native int rg_api_callback_RGCallback_AnalysisLogSwigExplicitrg_api_callback(long jarg1,
                                                                                                   rg_api_callback jarg1_, byte[] jarg2, long jarg3, long jarg3_, byte[] jarg4,
                                                                                                   long jarg5);

  public final static native int rg_api_callback_RGCallback_VDRInfo(long jarg1, rg_api_callback jarg1_, long jarg2,
                                                                    VDRLinkInfo_t jarg2_, int jarg3);

  public final static native int rg_api_callback_RGCallback_VDRInfoSwigExplicitrg_api_callback(long jarg1,
                                                                                               rg_api_callback jarg1_, long jarg2, VDRLinkInfo_t jarg2_, int jarg3);

  public final static native int rg_api_callback_RGCallback_OnTrafficLightsPosUpdated(long jarg1,
                                                                                      rg_api_callback jarg1_, int jarg2);

  public final static native int rg_api_callback_RGCallback_OnTrafficLightsPosUpdatedSwigExplicitrg_api_callback(
      long jarg1, rg_api_callback jarg1_, int jarg2);

  /**
   * The constructor for the callback base; a Java subclass is linked to it through
   * director_connect.
   */
  public final static native long new_rg_api_callback();

  public final static native void delete_rg_api_callback(long jarg1);

  /**
   * Takes the guidance handle first, then the callback as address plus wrapper. The wrapper is
   * held only for the length of this call, so a callback registered here must stay referenced from
   * Java afterwards.
   */
  public final static native void rg_api_setcallback(long jarg1, long jarg2, rg_api_callback jarg2_);

  /**
   * point is a nested GeoPoint_t with int coordinates. velocity, heading and locationAccuracy are
   * float, coorIndex and source are int, timestamp is a long, and matchStatus is a single byte.
   */
  public final static native void GPSLocation_t_point_set(long jarg1, GPSLocation_t jarg1_, long jarg2,
                                                          GeoPoint_t jarg2_);

  public final static native long GPSLocation_t_point_get(long jarg1, GPSLocation_t jarg1_);

  public final static native void GPSLocation_t_velocity_set(long jarg1, GPSLocation_t jarg1_, float jarg2);

  public final static native float GPSLocation_t_velocity_get(long jarg1, GPSLocation_t jarg1_);

  public final static native void GPSLocation_t_heading_set(long jarg1, GPSLocation_t jarg1_, float jarg2);

  public final static native float GPSLocation_t_heading_get(long jarg1, GPSLocation_t jarg1_);

  public final static native void GPSLocation_t_locationAccuracy_set(long jarg1, GPSLocation_t jarg1_, float jarg2);

  public final static native float GPSLocation_t_locationAccuracy_get(long jarg1, GPSLocation_t jarg1_);

  public final static native void GPSLocation_t_coorIndex_set(long jarg1, GPSLocation_t jarg1_, int jarg2);

  public final static native int GPSLocation_t_coorIndex_get(long jarg1, GPSLocation_t jarg1_);

  public final static native void GPSLocation_t_source_set(long jarg1, GPSLocation_t jarg1_, int jarg2);

  public final static native int GPSLocation_t_source_get(long jarg1, GPSLocation_t jarg1_);

  public final static native void GPSLocation_t_timestamp_set(long jarg1, GPSLocation_t jarg1_, long jarg2);

  public final static native long GPSLocation_t_timestamp_get(long jarg1, GPSLocation_t jarg1_);

  /**
   * matchStatus crosses as a Java byte, which is signed, so a stored value above 127 reads back
   * negative; for example 200 becomes −56.
   */
  public final static native void GPSLocation_t_matchStatus_set(long jarg1, GPSLocation_t jarg1_,
                                                                byte jarg2);

  public final static native byte GPSLocation_t_matchStatus_get(long jarg1, GPSLocation_t jarg1_);

  public final static native long new_GPSLocation_t();

  public final static native void delete_GPSLocation_t(long jarg1);

  /**
   * Unlike GPSLocation_t, the getters here are declared before the setters and timestamp is an int
   * rather than a long. Position is held as an RGMapRoutePoint_t named routeMapPos instead of a
   * GeoPoint_t.
   */
  public final static native int RGGPSPoint_t_source_get(long jarg1, RGGPSPoint_t jarg1_);

  public final static native void RGGPSPoint_t_source_set(long jarg1, RGGPSPoint_t jarg1_, int jarg2);

  public final static native int RGGPSPoint_t_timestamp_get(long jarg1, RGGPSPoint_t jarg1_);

  public final static native void RGGPSPoint_t_timestamp_set(long jarg1, RGGPSPoint_t jarg1_, int jarg2);

  public final static native long RGGPSPoint_t_routeMapPos_get(long jarg1, RGGPSPoint_t jarg1_);

  public final static native void RGGPSPoint_t_routeMapPos_set(long jarg1, RGGPSPoint_t jarg1_, long jarg2,
                                                               RGMapRoutePoint_t jarg2_);

  public final static native float RGGPSPoint_t_heading_get(long jarg1, RGGPSPoint_t jarg1_);

  public final static native void RGGPSPoint_t_heading_set(long jarg1, RGGPSPoint_t jarg1_, float jarg2);

  public final static native float RGGPSPoint_t_velocity_get(long jarg1, RGGPSPoint_t jarg1_);

  public final static native void RGGPSPoint_t_velocity_set(long jarg1, RGGPSPoint_t jarg1_, float jarg2);

  public final static native float RGGPSPoint_t_locationAccuracy_get(long jarg1, RGGPSPoint_t jarg1_);

  public final static native void RGGPSPoint_t_locationAccuracy_set(long jarg1, RGGPSPoint_t jarg1_, float jarg2);

  public final static native long new_RGGPSPoint_t();

  public final static native void delete_RGGPSPoint_t(long jarg1);

  /**
   * Array helpers for GeoPoint_t. The RG_PG_SetRoute call further down takes a GeoPoint_t address
   * followed by a long, which is the form an array cast produces.
   */
  public final static native long new_GeoPoint_tArray(int jarg1);

  public final static native void delete_GeoPoint_tArray(long jarg1);

  public final static native long GeoPoint_tArray_getitem(long jarg1, GeoPoint_tArray jarg1_, int jarg2);

  public final static native void GeoPoint_tArray_setitem(long jarg1, GeoPoint_tArray jarg1_, int jarg2, long jarg3,
                                                          GeoPoint_t jarg3_);

  public final static native long GeoPoint_tArray_cast(long jarg1, GeoPoint_tArray jarg1_);

  public final static native long GeoPoint_tArray_frompointer(long jarg1, GeoPoint_t jarg1_);

  /**
   * Array helpers for RGGeoPoint_t, matching the RGGeoPoint_t fields that hold several points,
   * such as arrowPoss and parallelPoints.
   */
  public final static native long new_RGGeoPoint_tArray(int jarg1);

  public final static native void delete_RGGeoPoint_tArray(long jarg1);

  public final static native long RGGeoPoint_tArray_getitem(long jarg1, RGGeoPoint_tArray jarg1_, int jarg2);

  public final static native void RGGeoPoint_tArray_setitem(long jarg1, RGGeoPoint_tArray jarg1_, int jarg2, long jarg3,
                                                            RGGeoPoint_t jarg3_);

  public final static native long RGGeoPoint_tArray_cast(long jarg1, RGGeoPoint_tArray jarg1_);

  public final static native long RGGeoPoint_tArray_frompointer(long jarg1, RGGeoPoint_t jarg1_);

  /**
   * index and priority are long. timing and checkTiming are nested structs; status, missReason,
   * guideType, eventKind and eventId are int; isChecked is a boolean. viInfo, diInfo and biInfo
   * each hold one nested info struct, set by address plus wrapper.
   */
  public final static native void RGEvent_t_index_set(long jarg1, RGEvent_t jarg1_, long jarg2);

  public final static native long RGEvent_t_index_get(long jarg1, RGEvent_t jarg1_);

  public final static native void RGEvent_t_timing_set(long jarg1, RGEvent_t jarg1_, long jarg2,
                                                       RGEventTiming_t jarg2_);

  public final static native long RGEvent_t_timing_get(long jarg1, RGEvent_t jarg1_);

  public final static native void RGEvent_t_priority_set(long jarg1, RGEvent_t jarg1_, long jarg2);

  public final static native long RGEvent_t_priority_get(long jarg1, RGEvent_t jarg1_);

  public final static native void RGEvent_t_checkTiming_set(long jarg1, RGEvent_t jarg1_, long jarg2,
                                                            RGEventCheckTiming_t jarg2_);

  public final static native long RGEvent_t_checkTiming_get(long jarg1, RGEvent_t jarg1_);

  public final static native void RGEvent_t_status_set(long jarg1, RGEvent_t jarg1_, int jarg2);

  public final static native int RGEvent_t_status_get(long jarg1, RGEvent_t jarg1_);

  public final static native void RGEvent_t_missReason_set(long jarg1, RGEvent_t jarg1_, int jarg2);

  public final static native int RGEvent_t_missReason_get(long jarg1, RGEvent_t jarg1_);

  public final static native void RGEvent_t_guideType_set(long jarg1, RGEvent_t jarg1_, int jarg2);

  public final static native int RGEvent_t_guideType_get(long jarg1, RGEvent_t jarg1_);

  public final static native void RGEvent_t_isChecked_set(long jarg1, RGEvent_t jarg1_, boolean jarg2);

  public final static native boolean RGEvent_t_isChecked_get(long jarg1, RGEvent_t jarg1_);

  public final static native void RGEvent_t_eventKind_set(long jarg1, RGEvent_t jarg1_, int jarg2);

  public final static native int RGEvent_t_eventKind_get(long jarg1, RGEvent_t jarg1_);

  public final static native void RGEvent_t_eventId_set(long jarg1, RGEvent_t jarg1_, int jarg2);

  public final static native int RGEvent_t_eventId_get(long jarg1, RGEvent_t jarg1_);

  public final static native void RGEvent_t_viInfo_set(long jarg1, RGEvent_t jarg1_, long jarg2, RGVIInfo_t jarg2_);

  public final static native long RGEvent_t_viInfo_get(long jarg1, RGEvent_t jarg1_);

  public final static native void RGEvent_t_diInfo_set(long jarg1, RGEvent_t jarg1_, long jarg2, RGDIInfo_t jarg2_);

  public final static native long RGEvent_t_diInfo_get(long jarg1, RGEvent_t jarg1_);

  public final static native void RGEvent_t_biInfo_set(long jarg1, RGEvent_t jarg1_, long jarg2, RGBIInfo_t jarg2_);

  public final static native long RGEvent_t_biInfo_get(long jarg1, RGEvent_t jarg1_);

  public final static native long new_RGEvent_t();

  public final static native void delete_RGEvent_t(long jarg1);

  /**
   * Holds only a begin and an end route point. RGEventTiming_t below repeats both points,
   * declaring the end one first, and adds order and validEndLength.
   */
  public final static native void RGEventCheckTiming_t_beginPosOfRoute_set(long jarg1, RGEventCheckTiming_t jarg1_,
                                                                           long jarg2, RGMapRoutePoint_t jarg2_);

  public final static native long RGEventCheckTiming_t_beginPosOfRoute_get(long jarg1, RGEventCheckTiming_t jarg1_);

  public final static native void RGEventCheckTiming_t_endPosOfRoute_set(long jarg1, RGEventCheckTiming_t jarg1_,
                                                                         long jarg2, RGMapRoutePoint_t jarg2_);

  public final static native long RGEventCheckTiming_t_endPosOfRoute_get(long jarg1, RGEventCheckTiming_t jarg1_);

  public final static native long new_RGEventCheckTiming_t();

  public final static native void delete_RGEventCheckTiming_t(long jarg1);

  public final static native void RGEventTiming_t_endPosOfRoute_set(long jarg1, RGEventTiming_t jarg1_, long jarg2,
                                                                    RGMapRoutePoint_t jarg2_);

  public final static native long RGEventTiming_t_endPosOfRoute_get(long jarg1, RGEventTiming_t jarg1_);

  public final static native void RGEventTiming_t_beginPosOfRoute_set(long jarg1, RGEventTiming_t jarg1_, long jarg2,
                                                                      RGMapRoutePoint_t jarg2_);

  public final static native long RGEventTiming_t_beginPosOfRoute_get(long jarg1, RGEventTiming_t jarg1_);

  public final static native void RGEventTiming_t_order_set(long jarg1, RGEventTiming_t jarg1_, int jarg2);

  public final static native int RGEventTiming_t_order_get(long jarg1, RGEventTiming_t jarg1_);

  public final static native void RGEventTiming_t_validEndLength_set(long jarg1, RGEventTiming_t jarg1_, long jarg2);

  public final static native long RGEventTiming_t_validEndLength_get(long jarg1, RGEventTiming_t jarg1_);

  public final static native long new_RGEventTiming_t();

  public final static native void delete_RGEventTiming_t(long jarg1);

  /**
   * Values available for ordering. Like every enum getter in this class, the numbers come only
   * from the native side.
   */
  public final static native int RGETOrder_Null_get();

  public final static native int RGETOrder_BeginPosFirst_get();

  public final static native int RGETOrder_EndPosFirst_get();

  public final static native int RGEventGuide_EasyGuideType_get();

  public final static native int RGEventGuide_FullScreenGuideType_get();

  public final static native int RGEventReason_Others_get();

  public final static native int RGEventReason_StrategyDiscard_get();

  /**
   * Event kinds Null, Voice, Display and Behavior. These kinds line up with the three info fields
   * of RGEvent_t (viInfo, diInfo, biInfo), but nothing on the Java side checks that agreement.
   */
  public final static native int RGEventKind_Null_get();

  public final static native int RGEventKind_Voice_get();

  public final static native int RGEventKind_Display_get();

  public final static native int RGEventKind_Behavior_get();

  /**
   * Conditions come as min/max pairs for navigation distance, navigation time, speed and route-get
   * time, all long, plus scence, attr and the repeat-seconds field. Each of these groups has a
   * matching VICondAttr_ getter below.
   */
  public final static native void RGVICond_t_repeatPlaySecondsAtSampeState_set(long jarg1, RGVICond_t jarg1_,
                                                                               long jarg2);

  public final static native long RGVICond_t_repeatPlaySecondsAtSampeState_get(long jarg1, RGVICond_t jarg1_);

  public final static native void RGVICond_t_minNaviDistance_set(long jarg1, RGVICond_t jarg1_, long jarg2);

  public final static native long RGVICond_t_minNaviDistance_get(long jarg1, RGVICond_t jarg1_);

  public final static native void RGVICond_t_maxNaviDistance_set(long jarg1, RGVICond_t jarg1_, long jarg2);

  public final static native long RGVICond_t_maxNaviDistance_get(long jarg1, RGVICond_t jarg1_);

  public final static native void RGVICond_t_minNaviTime_set(long jarg1, RGVICond_t jarg1_, long jarg2);

  public final static native long RGVICond_t_minNaviTime_get(long jarg1, RGVICond_t jarg1_);

  public final static native void RGVICond_t_maxNaviTime_set(long jarg1, RGVICond_t jarg1_, long jarg2);

  public final static native long RGVICond_t_maxNaviTime_get(long jarg1, RGVICond_t jarg1_);

  public final static native void RGVICond_t_minSpeed_set(long jarg1, RGVICond_t jarg1_, long jarg2);

  public final static native long RGVICond_t_minSpeed_get(long jarg1, RGVICond_t jarg1_);

  public final static native void RGVICond_t_maxSpeed_set(long jarg1, RGVICond_t jarg1_, long jarg2);

  public final static native long RGVICond_t_maxSpeed_get(long jarg1, RGVICond_t jarg1_);

  public final static native void RGVICond_t_scence_set(long jarg1, RGVICond_t jarg1_, long jarg2);

  public final static native long RGVICond_t_scence_get(long jarg1, RGVICond_t jarg1_);

  public final static native void RGVICond_t_attr_set(long jarg1, RGVICond_t jarg1_, long jarg2);

  public final static native long RGVICond_t_attr_get(long jarg1, RGVICond_t jarg1_);

  public final static native void RGVICond_t_minRouteGetTime_set(long jarg1, RGVICond_t jarg1_, long jarg2);

  public final static native long RGVICond_t_minRouteGetTime_get(long jarg1, RGVICond_t jarg1_);

  public final static native void RGVICond_t_maxRouteGetTime_set(long jarg1, RGVICond_t jarg1_, long jarg2);

  public final static native long RGVICond_t_maxRouteGetTime_get(long jarg1, RGVICond_t jarg1_);

  public final static native long new_RGVICond_t();

  public final static native void delete_RGVICond_t(long jarg1);

  public final static native int VICondAttr_DriveDistance_get();

  public final static native int VICondAttr_DriveTime_get();

  public final static native int VICondAttr_Speed_get();

  public final static native int VICondAttr_RouteGetTime_get();

  public final static native int VICondAttr_Scence_get();

  public final static native int VICondAttr_RepeatPlaySecondsAtSampeState_get();

  /**
   * ttsContent crosses as int[]. cond is a single RGVICond_t address, with condCnt beside it as an
   * int; the two are separate fields that nothing here ties together.
   */
  public final static native void RGVISentence_t_ttsContent_set(long jarg1, RGVISentence_t jarg1_, int[] jarg2);

  public final static native int[] RGVISentence_t_ttsContent_get(long jarg1, RGVISentence_t jarg1_);

  public final static native void RGVISentence_t_cond_set(long jarg1, RGVISentence_t jarg1_, long jarg2,
                                                          RGVICond_t jarg2_);

  public final static native long RGVISentence_t_cond_get(long jarg1, RGVISentence_t jarg1_);

  public final static native void RGVISentence_t_condCnt_set(long jarg1, RGVISentence_t jarg1_, int jarg2);

  public final static native int RGVISentence_t_condCnt_get(long jarg1, RGVISentence_t jarg1_);

  public final static native void RGVISentence_t_prefixKind_set(long jarg1, RGVISentence_t jarg1_, int jarg2);

  public final static native int RGVISentence_t_prefixKind_get(long jarg1, RGVISentence_t jarg1_);

  public final static native long new_RGVISentence_t();

  public final static native void delete_RGVISentence_t(long jarg1);

  /**
   * length is a long and name crosses as int[]; targetPos is a route point set by address plus
   * wrapper.
   */
  public final static native void RGDITunnel_t_length_set(long jarg1, RGDITunnel_t jarg1_, long jarg2);

  public final static native long RGDITunnel_t_length_get(long jarg1, RGDITunnel_t jarg1_);

  public final static native void RGDITunnel_t_name_set(long jarg1, RGDITunnel_t jarg1_, int[] jarg2);

  public final static native int[] RGDITunnel_t_name_get(long jarg1, RGDITunnel_t jarg1_);

  public final static native void RGDITunnel_t_targetPos_set(long jarg1, RGDITunnel_t jarg1_, long jarg2,
                                                             RGMapRoutePoint_t jarg2_);

  public final static native long RGDITunnel_t_targetPos_get(long jarg1, RGDITunnel_t jarg1_);

  public final static native long new_RGDITunnel_t();

  public final static native void delete_RGDITunnel_t(long jarg1);

  /**
   * Display item kinds. RGDIInfo_t has one info field per kind, except that the three
   * LimitSpeedSection kinds share the single infoDILimitSpeedSection field and Null has none.
   */
  public final static native int RGDIKind_Null_get();

  public final static native int RGDIKind_Intersection_get();

  public final static native int RGDIKind_Camera_get();

  public final static native int RGDIKind_LimitSpeedSection_CameraContinues_get();

  public final static native int RGDIKind_LimitSpeedSection_Camera_get();

  public final static native int RGDIKind_LimitSpeedSection_Road_get();

  public final static native int RGDIKind_TrafficPoint_get();

  public final static native int RGDIKind_Destination_get();

  public final static native int RGDIKind_Marker_get();

  public final static native int RGDIKind_EnlargeMap_get();

  public final static native int RGDIKind_WarningSign_get();

  public final static native int RGDIKind_Tollgate_get();

  public final static native int RGDIKind_Sa_get();

  public final static native int RGDIKind_Lane_get();

  public final static native int RGDIKind_Tunnel_get();

  public final static native int RGDIKind_Hint_get();

  public final static native int RGDIKind_Junction_get();

  /**
   * Happen kinds for display items. The DisplayHappen director method converts its int argument
   * with RGDisplayItemHappenKind.swigToEnum before the Java callback receives it.
   */
  public final static native int RGDIHKind_DisplayItemWillShow_get();

  public final static native int RGDIHKind_DisplayItemShow_get();

  public final static native int RGDIHKind_DisplayItemUpdate_get();

  public final static native int RGDIHKind_DisplayItemHide_get();

// 位于car前方的相关识别Intersection,Traffic

  public final static native void RGDIInfo_t_distanceOfVehicleToTarget_set(long jarg1, RGDIInfo_t jarg1_, int jarg2);

  /**
   * The four distance and time fields are plain ints, two for the target ahead and two for the end
   * target. Each setter writes only its own field, so the four values are never recomputed
   * together on this side.
   */
  public final static native int RGDIInfo_t_distanceOfVehicleToTarget_get(long jarg1, RGDIInfo_t jarg1_);

  // 位于car前方的终点
  public final static native void RGDIInfo_t_distanceOfVehicleToEndTarget_set(long jarg1, RGDIInfo_t jarg1_, int jarg2);

  public final static native int RGDIInfo_t_distanceOfVehicleToEndTarget_get(long jarg1, RGDIInfo_t jarg1_);

  // 位于car前方的相关识别Intersection,Traffic
  public final static native void RGDIInfo_t_timeOfVehicleToTarget_set(long jarg1, RGDIInfo_t jarg1_, int jarg2);

  public final static native int RGDIInfo_t_timeOfVehicleToTarget_get(long jarg1, RGDIInfo_t jarg1_);

  // 位于car前方的终点
  public final static native void RGDIInfo_t_timeOfVehicleToEndTarget_set(long jarg1, RGDIInfo_t jarg1_, int jarg2);

  public final static native int RGDIInfo_t_timeOfVehicleToEndTarget_get(long jarg1, RGDIInfo_t jarg1_);

  /**
   * infoKind marks which of the following info fields applies. Nothing on the Java side checks
   * infoKind before a field getter runs, and every field getter returns an address whatever the
   * kind is.
   */
  public final static native void RGDIInfo_t_infoKind_set(long jarg1, RGDIInfo_t jarg1_, int jarg2);

  public final static native int RGDIInfo_t_infoKind_get(long jarg1, RGDIInfo_t jarg1_);

  public final static native void RGDIInfo_t_infoDIIntersection_set(long jarg1, RGDIInfo_t jarg1_, long jarg2,
                                                                    RGDIIntersection_t jarg2_);

  public final static native long RGDIInfo_t_infoDIIntersection_get(long jarg1, RGDIInfo_t jarg1_);

  public final static native void RGDIInfo_t_infoDICamera_set(long jarg1, RGDIInfo_t jarg1_, long jarg2,
                                                              RGDICamera_t jarg2_);

  public final static native long RGDIInfo_t_infoDICamera_get(long jarg1, RGDIInfo_t jarg1_);

  public final static native void RGDIInfo_t_infoDILimitSpeedSection_set(long jarg1, RGDIInfo_t jarg1_, long jarg2,
                                                                         RGDILimitSpeedSection_t jarg2_);

  public final static native long RGDIInfo_t_infoDILimitSpeedSection_get(long jarg1, RGDIInfo_t jarg1_);

  public final static native void RGDIInfo_t_infoDITrafficPoint_set(long jarg1, RGDIInfo_t jarg1_, long jarg2,
                                                                     RGDITrafficPoint_t jarg2_);

  public final static native long RGDIInfo_t_infoDITrafficPoint_get(long jarg1, RGDIInfo_t jarg1_);

  public final static native void RGDIInfo_t_infoDIDest_set(long jarg1, RGDIInfo_t jarg1_, long jarg2,
                                                            RGDIDestination_t jarg2_);

  public final static native long RGDIInfo_t_infoDIDest_get(long jarg1, RGDIInfo_t jarg1_);

  public final static native void RGDIInfo_t_infoDIMarker_set(long jarg1, RGDIInfo_t jarg1_, long jarg2,
                                                              RGDIMarker_t jarg2_);

  public final static native long RGDIInfo_t_infoDIMarker_get(long jarg1, RGDIInfo_t jarg1_);

  public final static native void RGDIInfo_t_infoDIEnlargeMap_set(long jarg1, RGDIInfo_t jarg1_, long jarg2,
                                                                  RGDIEnlargeMap_t jarg2_);

  public final static native long RGDIInfo_t_infoDIEnlargeMap_get(long jarg1, RGDIInfo_t jarg1_);

  public final static native void RGDIInfo_t_infoDIWarningSign_set(long jarg1, RGDIInfo_t jarg1_, long jarg2,
                                                                   RGDIWarningSign_t jarg2_);

  public final static native long RGDIInfo_t_infoDIWarningSign_get(long jarg1, RGDIInfo_t jarg1_);

  public final static native void RGDIInfo_t_infoDITollgate_set(long jarg1, RGDIInfo_t jarg1_, long jarg2,
                                                                RGDITollgate_t jarg2_);

  public final static native long RGDIInfo_t_infoDITollgate_get(long jarg1, RGDIInfo_t jarg1_);

  public final static native void RGDIInfo_t_infoDISA_set(long jarg1, RGDIInfo_t jarg1_, long jarg2, RGDISA_t jarg2_);

  public final static native long RGDIInfo_t_infoDISA_get(long jarg1, RGDIInfo_t jarg1_);

  public final static native void RGDIInfo_t_infoDILane_set(long jarg1, RGDIInfo_t jarg1_, long jarg2, RGDILane_t jarg2_);

  public final static native long RGDIInfo_t_infoDILane_get(long jarg1, RGDIInfo_t jarg1_);

  public final static native void RGDIInfo_t_infoDITunnel_set(long jarg1, RGDIInfo_t jarg1_, long jarg2,
                                                              RGDITunnel_t jarg2_);

  public final static native long RGDIInfo_t_infoDITunnel_get(long jarg1, RGDIInfo_t jarg1_);

  public final static native void RGDIInfo_t_infoDIHint_set(long jarg1, RGDIInfo_t jarg1_, long jarg2, RGDIHint_t jarg2_);

  public final static native long RGDIInfo_t_infoDIHint_get(long jarg1, RGDIInfo_t jarg1_);

  public final static native void RGDIInfo_t_infoDIJunction_set(long jarg1, RGDIInfo_t jarg1_, long jarg2,
                                                                RGDIJunction_t jarg2_);

  public final static native long RGDIInfo_t_infoDIJunction_get(long jarg1, RGDIInfo_t jarg1_);

  /**
   * The constructor for RGDIInfo_t. RG_GetCurActiveDisplayItem and the two RG_GetLastMatched calls
   * near the end take an address of this type.
   */
  public final static native long new_RGDIInfo_t();

  public final static native void delete_RGDIInfo_t(long jarg1);

  /**
   * RGDIHint_t and RGBIHint_t further down declare the same fields with the same types. They are
   * still separate wrapper types, so one cannot be passed where the other is expected.
   */
  public final static native void RGDIHint_t_segHintType_set(long jarg1, RGDIHint_t jarg1_, int jarg2);

  public final static native int RGDIHint_t_segHintType_get(long jarg1, RGDIHint_t jarg1_);

  public final static native void RGDIHint_t_seg_desc_set(long jarg1, RGDIHint_t jarg1_, int[] jarg2);

  public final static native int[] RGDIHint_t_seg_desc_get(long jarg1, RGDIHint_t jarg1_);

  public final static native void RGDIHint_t_seghint_set(long jarg1, RGDIHint_t jarg1_, int[] jarg2);

  public final static native int[] RGDIHint_t_seghint_get(long jarg1, RGDIHint_t jarg1_);

  public final static native void RGDIHint_t_seghintLength_set(long jarg1, RGDIHint_t jarg1_, long jarg2);

  public final static native long RGDIHint_t_seghintLength_get(long jarg1, RGDIHint_t jarg1_);

  /**
   * parallelPointsCnt is an int, and parallelPoints is a single RGGeoPoint_t address. The points
   * are reached through that address, for example with RGGeoPoint_tArray.frompointer.
   */
  public final static native void RGDIHint_t_parallelPointsCnt_set(long jarg1, RGDIHint_t jarg1_, int jarg2);

  public final static native int RGDIHint_t_parallelPointsCnt_get(long jarg1, RGDIHint_t jarg1_);

  public final static native void RGDIHint_t_parallelPoints_set(long jarg1, RGDIHint_t jarg1_, long jarg2,
                                                                RGGeoPoint_t jarg2_);

  public final static native long RGDIHint_t_parallelPoints_get(long jarg1, RGDIHint_t jarg1_);

  public final static native void RGDIHint_t_beginLonLatPos_set(long jarg1, RGDIHint_t jarg1_, long jarg2,
                                                                RGMapRoutePoint_t jarg2_);

  public final static native long RGDIHint_t_beginLonLatPos_get(long jarg1, RGDIHint_t jarg1_);

  public final static native void RGDIHint_t_endLonLatPos_set(long jarg1, RGDIHint_t jarg1_, long jarg2,
                                                              RGMapRoutePoint_t jarg2_);

  public final static native long RGDIHint_t_endLonLatPos_get(long jarg1, RGDIHint_t jarg1_);

  public final static native long new_RGDIHint_t();

  public final static native void delete_RGDIHint_t(long jarg1);

  /**
   * kind is an int and targetPos a route point; the only junction kinds with getters here are Left
   * and Right.
   */
  public final static native void RGDIJunction_t_kind_set(long jarg1, RGDIJunction_t jarg1_, int jarg2);

  public final static native int RGDIJunction_t_kind_get(long jarg1, RGDIJunction_t jarg1_);

  public final static native void RGDIJunction_t_targetPos_set(long jarg1, RGDIJunction_t jarg1_, long jarg2,
                                                               RGMapRoutePoint_t jarg2_);

  public final static native long RGDIJunction_t_targetPos_get(long jarg1, RGDIJunction_t jarg1_);

  public final static native long new_RGDIJunction_t();

  public final static native void delete_RGDIJunction_t(long jarg1);

  public final static native int RGJunctionKind_Left_get();

  public final static native int RGJunctionKind_Right_get();

  /**
   * targetPos is a route point, and actionLength, connectLength, intersection and
   * newIntersectionCnt are long. newIntersections crosses by value as long[], while arrowPoss is a
   * single RGGeoPoint_t address with arrowPosCnt beside it; outRoadName and roadName are int[].
   */
  public final static native void RGDIIntersection_t_targetPos_set(long jarg1, RGDIIntersection_t jarg1_,
                                                                   long jarg2, RGMapRoutePoint_t jarg2_);

  public final static native long RGDIIntersection_t_targetPos_get(long jarg1, RGDIIntersection_t jarg1_);

  public final static native void RGDIIntersection_t_actionLength_set(long jarg1, RGDIIntersection_t jarg1_,
                                                                      long jarg2);

  public final static native long RGDIIntersection_t_actionLength_get(long jarg1, RGDIIntersection_t jarg1_);

  public final static native void RGDIIntersection_t_connectLength_set(long jarg1, RGDIIntersection_t jarg1_,
                                                                       long jarg2);

  public final static native long RGDIIntersection_t_connectLength_get(long jarg1, RGDIIntersection_t jarg1_);

  public final static native void RGDIIntersection_t_intersection_set(long jarg1, RGDIIntersection_t jarg1_,
                                                                      long jarg2);

  public final static native long RGDIIntersection_t_intersection_get(long jarg1, RGDIIntersection_t jarg1_);

  public final static native void RGDIIntersection_t_newIntersectionCnt_set(long jarg1, RGDIIntersection_t jarg1_,
                                                                            long jarg2);

  public final static native long RGDIIntersection_t_newIntersectionCnt_get(long jarg1, RGDIIntersection_t jarg1_);

  public final static native void RGDIIntersection_t_newIntersections_set(long jarg1, RGDIIntersection_t jarg1_,
                                                                          long[] jarg2);

  public final static native long[] RGDIIntersection_t_newIntersections_get(long jarg1, RGDIIntersection_t jarg1_);

  public final static native void RGDIIntersection_t_outRoadName_set(long jarg1, RGDIIntersection_t jarg1_,
                                                                     int[] jarg2);

  public final static native int[] RGDIIntersection_t_outRoadName_get(long jarg1, RGDIIntersection_t jarg1_);

  public final static native void RGDIIntersection_t_roadName_set(long jarg1, RGDIIntersection_t jarg1_, int[] jarg2);

  public final static native int[] RGDIIntersection_t_roadName_get(long jarg1, RGDIIntersection_t jarg1_);

  public final static native void RGDIIntersection_t_arrowPosCnt_set(long jarg1, RGDIIntersection_t jarg1_,
                                                                     long jarg2);

  public final static native long RGDIIntersection_t_arrowPosCnt_get(long jarg1, RGDIIntersection_t jarg1_);

  public final static native void RGDIIntersection_t_arrowPoss_set(long jarg1, RGDIIntersection_t jarg1_, long jarg2,
                                                                   RGGeoPoint_t jarg2_);

  public final static native long RGDIIntersection_t_arrowPoss_get(long jarg1, RGDIIntersection_t jarg1_);

  public final static native void RGDIIntersection_t_guideAttrInfo_set(long jarg1, RGDIIntersection_t jarg1_,
                                                                       long jarg2, RGGuideAttrInfo_t jarg2_);

  public final static native long RGDIIntersection_t_guideAttrInfo_get(long jarg1, RGDIIntersection_t jarg1_);

  public final static native long new_RGDIIntersection_t();

  public final static native void delete_RGDIIntersection_t(long jarg1);

  /**
   * Maneuver values covering no action, turns, bends, forks, main and side roads, roundabout
   * entry, first to ninth exits, via points and arrival. Only their names are fixed on the Java
   * side.
   */
  public final static native int INTERSECTION_NONE_get();

  public final static native int INTERSECTION_TURN_LEFT_get();

  public final static native int INTERSECTION_TURN_RIGHT_get();

  public final static native int INTERSECTION_BEND_LEFT_get();

  public final static native int INTERSECTION_BEND_RIGHT_get();

  public final static native int INTERSECTION_SHARP_LEFT_get();

  public final static native int INTERSECTION_SHARP_LEFT2_get();

  public final static native int INTERSECTION_SHARP_RIGHT_get();

  public final static native int INTERSECTION_SHARP_RIGHT2_get();

  public final static native int INTERSECTION_TURN_AROUND_get();

  public final static native int INTERSECTION_TURN_LEFTLEFT_get();

  public final static native int INTERSECTION_TURN_RIGHTLEFT_get();

  public final static native int INTERSECTION_STRAIGHT_get();

  public final static native int INTERSECTION_STRAIGHT_BEARLEFT_get();

  public final static native int INTERSECTION_STRAIGHT_BEARRIGHT_get();

  public final static native int INTERSECTION_STRAIGHT_IN_MIDDLE_get();

  public final static native int INTERSECTION_KEEP_LEFT_get();

  public final static native int INTERSECTION_KEEP_LEFT2_get();

  public final static native int INTERSECTION_KEEP_RIGHT_get();

  public final static native int INTERSECTION_KEEP_RIGHT2_get();

  public final static native int INTERSECTION_KEEP_STRAIGHT_ON_LEFT_get();

  public final static native int INTERSECTION_KEEP_STRAIGHT_ON_RIGHT_get();

  public final static native int INTERSECTION_DRIVE_IN_LEFT_SIDE_get();

  public final static native int INTERSECTION_DRIVE_IN_RIGHT_SIDE_get();

  public final static native int INTERSECTION_ENTER_LEFTWITHLEFTBACK_get();

  public final static native int INTERSECTION_ENTER_RIGHTWITHRIGHTBACK_get();

  public final static native int INTERSECTION_ENTER_LEFT_FORK_get();

  public final static native int INTERSECTION_ENTER_MIDDLE_FORK_get();

  public final static native int INTERSECTION_ENTER_MIDDLE_FORK2_get();

  public final static native int INTERSECTION_ENTER_RIGHT_FORK_get();

  public final static native int INTERSECTION_ENTER_MAIN_ROAD_get();

  public final static native int INTERSECTION_ENTER_SIDE_ROAD_get();

  public final static native int INTERSECTION_ENTER_THE_ROUNDABOUT_get();

  public final static native int INTERSECTION_TAKE_THE_FIRST_EXIT_get();

  public final static native int INTERSECTION_TAKE_THE_SECOND_EXIT_get();

  public final static native int INTERSECTION_TAKE_THE_THIRD_EXIT_get();

  public final static native int INTERSECTION_TAKE_THE_FOURTH_EXIT_get();

  public final static native int INTERSECTION_TAKE_THE_FIFTH_EXIT_get();

  public final static native int INTERSECTION_TAKE_THE_SIXTH_EXIT_get();

  public final static native int INTERSECTION_TAKE_THE_SEVENTH_EXIT_get();

  public final static native int INTERSECTION_TAKE_THE_EIGHTH_EXIT_get();

  public final static native int INTERSECTION_TAKE_THE_NINTH_EXIT_get();

  public final static native int INTERSECTION_VIA_POINT_get();

  public final static native int INTERSECTION_YOU_HAVE_REACHED_DESTINATION_get();

  public final static native int INTERSECTION_YOU_HAVE_REACHED_DESTINATION_LEFT_get();

  public final static native int INTERSECTION_YOU_HAVE_REACHED_DESTINATION_RIGHT_get();

  /**
   * arrow, flag and property all cross as String here, unlike the int[] text fields of most
   * display types.
   */
  public final static native void RGDILane_t_targetPos_set(long jarg1, RGDILane_t jarg1_, long jarg2,
                                                           RGMapRoutePoint_t jarg2_);

  public final static native long RGDILane_t_targetPos_get(long jarg1, RGDILane_t jarg1_);

  public final static native void RGDILane_t_arrow_set(long jarg1, RGDILane_t jarg1_, String jarg2);

  public final static native String RGDILane_t_arrow_get(long jarg1, RGDILane_t jarg1_);

  public final static native void RGDILane_t_flag_set(long jarg1, RGDILane_t jarg1_, String jarg2);

  public final static native String RGDILane_t_flag_get(long jarg1, RGDILane_t jarg1_);

  public final static native void RGDILane_t_property_set(long jarg1, RGDILane_t jarg1_, String jarg2);

  public final static native String RGDILane_t_property_get(long jarg1, RGDILane_t jarg1_);

  public final static native long new_RGDILane_t();

  public final static native void delete_RGDILane_t(long jarg1);

  /**
   * limitSpeedValue is a long and isOverspeed a boolean stored beside it. Nothing on the Java side
   * derives isOverspeed from a speed; the flag is only set and read.
   */
  public final static native void RGDICamera_t_targetPos_set(long jarg1, RGDICamera_t jarg1_, long jarg2,
                                                             RGMapRoutePoint_t jarg2_);

  public final static native long RGDICamera_t_targetPos_get(long jarg1, RGDICamera_t jarg1_);

  public final static native void RGDICamera_t_kind_set(long jarg1, RGDICamera_t jarg1_, int jarg2);

  public final static native int RGDICamera_t_kind_get(long jarg1, RGDICamera_t jarg1_);

  public final static native void RGDICamera_t_priority_set(long jarg1, RGDICamera_t jarg1_, long jarg2);

  public final static native long RGDICamera_t_priority_get(long jarg1, RGDICamera_t jarg1_);

  public final static native void RGDICamera_t_limitSpeedValue_set(long jarg1, RGDICamera_t jarg1_, long jarg2);

  public final static native long RGDICamera_t_limitSpeedValue_get(long jarg1, RGDICamera_t jarg1_);

  public final static native void RGDICamera_t_isOverspeed_set(long jarg1, RGDICamera_t jarg1_, boolean jarg2);

  public final static native boolean RGDICamera_t_isOverspeed_get(long jarg1, RGDICamera_t jarg1_);

  public final static native long new_RGDICamera_t();

  public final static native void delete_RGDICamera_t(long jarg1);

  /**
   * Camera kinds bracketed by Min and Max; the numbers behind all of them come only from the
   * native side.
   */
  public final static native int RGCameraKind_Min_get();

  public final static native int RGCameraKind_Unknown_get();

  public final static native int RGCameraKind_RedLight_get();

  public final static native int RGCameraKind_ElectronicMonitoring_get();

  public final static native int RGCameraKind_FixedSpeedTraps_get();

  public final static native int RGCameraKind_MobileSpeedZone_get();

  public final static native int RGCameraKind_BusOnlyWay_get();

  public final static native int RGCameraKind_OneWay_get();

  public final static native int RGCameraKind_EmergencyWay_get();

  public final static native int RGCameraKind_NoneMotorWay_get();

  public final static native int RGCameraKind_QujianEnter_get();

  public final static native int RGCameraKind_QujianExit_get();

  public final static native int RGCameraKind_LianxuEnter_get();

  public final static native int RGCameraKind_LianxuExit_get();

  public final static native int RGCameraKind_IllegalPark_get();

  public final static native int RGCameraKind_LaLian_get();

  public final static native int RGCameraKind_HOV_get();

  public final static native int RGCameraKind_NumberLimit_get();

  public final static native int RGCameraKind_TailNumber_get();

  public final static native int RGCameraKind_GoToBeijing_get();

  public final static native int RGCameraKind_Other_get();

  public final static native int RGCameraKind_Max_get();

  /**
   * beginPos and endPos are route points, enterTime is an int and limitSpeedValue a long. The
   * isOverspeed flag is stored the same way as on RGDICamera_t.
   */
  public final static native void RGDILimitSpeedSection_t_beginPos_set(long jarg1, RGDILimitSpeedSection_t jarg1_,
                                                                       long jarg2, RGMapRoutePoint_t jarg2_);

  public final static native long RGDILimitSpeedSection_t_beginPos_get(long jarg1, RGDILimitSpeedSection_t jarg1_);

  public final static native void RGDILimitSpeedSection_t_endPos_set(long jarg1, RGDILimitSpeedSection_t jarg1_,
                                                                     long jarg2, RGMapRoutePoint_t jarg2_);

  public final static native long RGDILimitSpeedSection_t_endPos_get(long jarg1, RGDILimitSpeedSection_t jarg1_);

  public final static native void RGDILimitSpeedSection_t_enterTime_set(long jarg1, RGDILimitSpeedSection_t jarg1_,
                                                                        int jarg2);

  public final static native int RGDILimitSpeedSection_t_enterTime_get(long jarg1, RGDILimitSpeedSection_t jarg1_);

  public final static native void RGDILimitSpeedSection_t_limitSpeedValue_set(long jarg1,
                                                                              RGDILimitSpeedSection_t jarg1_, long jarg2);

  public final static native long RGDILimitSpeedSection_t_limitSpeedValue_get(long jarg1,
                                                                              RGDILimitSpeedSection_t jarg1_);

  public final static native void RGDILimitSpeedSection_t_isOverspeed_set(long jarg1, RGDILimitSpeedSection_t jarg1_,
                                                                          boolean jarg2);

  public final static native boolean RGDILimitSpeedSection_t_isOverspeed_get(long jarg1,
                                                                             RGDILimitSpeedSection_t jarg1_);

  public final static native long new_RGDILimitSpeedSection_t();

  public final static native void delete_RGDILimitSpeedSection_t(long jarg1);

  /**
   * destNo is an int, and the arrival behaviour struct RGBIArrvie_t below carries its own destNo
   * as a long.
   */
  public final static native void RGDIDestination_t_targetPos_set(long jarg1, RGDIDestination_t jarg1_, long jarg2,
                                                                  RGMapRoutePoint_t jarg2_);

  public final static native long RGDIDestination_t_targetPos_get(long jarg1, RGDIDestination_t jarg1_);

  public final static native void RGDIDestination_t_destNo_set(long jarg1, RGDIDestination_t jarg1_, int jarg2);

  public final static native int RGDIDestination_t_destNo_get(long jarg1, RGDIDestination_t jarg1_);

  public final static native long new_RGDIDestination_t();

  public final static native void delete_RGDIDestination_t(long jarg1);

  /**
   * type is an int and msg crosses as int[].
   */
  public final static native void RGDITrafficPoint_t_targetPos_set(long jarg1, RGDITrafficPoint_t jarg1_, long jarg2,
                                                                   RGMapRoutePoint_t jarg2_);

  public final static native long RGDITrafficPoint_t_targetPos_get(long jarg1, RGDITrafficPoint_t jarg1_);

  public final static native void RGDITrafficPoint_t_type_set(long jarg1, RGDITrafficPoint_t jarg1_, int jarg2);

  public final static native int RGDITrafficPoint_t_type_get(long jarg1, RGDITrafficPoint_t jarg1_);

  public final static native void RGDITrafficPoint_t_msg_set(long jarg1, RGDITrafficPoint_t jarg1_, int[] jarg2);

  public final static native int[] RGDITrafficPoint_t_msg_get(long jarg1, RGDITrafficPoint_t jarg1_);

  public final static native long new_RGDITrafficPoint_t();

  public final static native void delete_RGDITrafficPoint_t(long jarg1);

  public final static native void RGDIMarker_t_targetPos_set(long jarg1, RGDIMarker_t jarg1_, long jarg2,
                                                             RGMapRoutePoint_t jarg2_);

  public final static native long RGDIMarker_t_targetPos_get(long jarg1, RGDIMarker_t jarg1_);

  public final static native void RGDIMarker_t_msg_set(long jarg1, RGDIMarker_t jarg1_, int[] jarg2);

  public final static native int[] RGDIMarker_t_msg_get(long jarg1, RGDIMarker_t jarg1_);

  public final static native long new_RGDIMarker_t();

  public final static native void delete_RGDIMarker_t(long jarg1);

  /**
   * Array and pointer-cell helpers for RGDIMarker_t, in the same six-call and cell form as the
   * other structs.
   */
  public final static native long new_RGDIMarker_tArray(int jarg1);

  public final static native void delete_RGDIMarker_tArray(long jarg1);

  public final static native long RGDIMarker_tArray_getitem(long jarg1, RGDIMarker_tArray jarg1_, int jarg2);

  public final static native void RGDIMarker_tArray_setitem(long jarg1, RGDIMarker_tArray jarg1_, int jarg2,
                                                            long jarg3, RGDIMarker_t jarg3_);

  public final static native long RGDIMarker_tArray_cast(long jarg1, RGDIMarker_tArray jarg1_);

  public final static native long RGDIMarker_tArray_frompointer(long jarg1, RGDIMarker_t jarg1_);

  public final static native long new_RGDIMarker_t_pp();

  public final static native void delete_RGDIMarker_t_pp(long jarg1);

  public final static native void RGDIMarker_t_pp_assign(long jarg1, RGDIMarker_t_pp jarg1_, long jarg2,
                                                         RGDIMarker_t jarg2_);

  public final static native long RGDIMarker_t_pp_value(long jarg1, RGDIMarker_t_pp jarg1_);

  public final static native long RGDIMarker_t_pp_cast(long jarg1, RGDIMarker_t_pp jarg1_);

  public final static native long RGDIMarker_t_pp_frompointer(long jarg1);

  /**
   * bkPicUrl and arrowPicUrl cross as int[]. vehiclePosInPic is an RGPoint_t and vehicleAngle an
   * int, project is an RGElargePicProjectionMatrix address, and isDynamic is a boolean.
   */
  public final static native void RGDIEnlargeMap_t_targetPos_set(long jarg1, RGDIEnlargeMap_t jarg1_, long jarg2,
                                                                 RGMapRoutePoint_t jarg2_);

  public final static native long RGDIEnlargeMap_t_targetPos_get(long jarg1, RGDIEnlargeMap_t jarg1_);

  public final static native void RGDIEnlargeMap_t_bkPicUrl_set(long jarg1, RGDIEnlargeMap_t jarg1_, int[] jarg2);

  public final static native int[] RGDIEnlargeMap_t_bkPicUrl_get(long jarg1, RGDIEnlargeMap_t jarg1_);

  public final static native void RGDIEnlargeMap_t_arrowPicUrl_set(long jarg1, RGDIEnlargeMap_t jarg1_, int[] jarg2);

  public final static native int[] RGDIEnlargeMap_t_arrowPicUrl_get(long jarg1, RGDIEnlargeMap_t jarg1_);

  public final static native void RGDIEnlargeMap_t_vehiclePosInPic_set(long jarg1, RGDIEnlargeMap_t jarg1_, long jarg2,
                                                                       RGPoint_t jarg2_);

  public final static native long RGDIEnlargeMap_t_vehiclePosInPic_get(long jarg1, RGDIEnlargeMap_t jarg1_);

  public final static native void RGDIEnlargeMap_t_vehicleAngle_set(long jarg1, RGDIEnlargeMap_t jarg1_, int jarg2);

  public final static native int RGDIEnlargeMap_t_vehicleAngle_get(long jarg1, RGDIEnlargeMap_t jarg1_);

  public final static native void RGDIEnlargeMap_t_project_set(long jarg1, RGDIEnlargeMap_t jarg1_, long jarg2,
                                                               RGElargePicProjectionMatrix jarg2_);

  public final static native long RGDIEnlargeMap_t_project_get(long jarg1, RGDIEnlargeMap_t jarg1_);

  public final static native void RGDIEnlargeMap_t_isDynamic_set(long jarg1, RGDIEnlargeMap_t jarg1_, boolean jarg2);

  public final static native boolean RGDIEnlargeMap_t_isDynamic_get(long jarg1, RGDIEnlargeMap_t jarg1_);

  public final static native long new_RGDIEnlargeMap_t();

  public final static native void delete_RGDIEnlargeMap_t(long jarg1);

  public final static native void RGDIWarningSign_t_kind_set(long jarg1, RGDIWarningSign_t jarg1_, int jarg2);

  public final static native int RGDIWarningSign_t_kind_get(long jarg1, RGDIWarningSign_t jarg1_);

  public final static native void RGDIWarningSign_t_targetPos_set(long jarg1, RGDIWarningSign_t jarg1_, long jarg2,
                                                                  RGMapRoutePoint_t jarg2_);

  public final static native long RGDIWarningSign_t_targetPos_get(long jarg1, RGDIWarningSign_t jarg1_);

  public final static native long new_RGDIWarningSign_t();

  public final static native void delete_RGDIWarningSign_t(long jarg1);

  /**
   * Warning sign kinds between Min and Max, named as they stand; their numbers come only from the
   * native side.
   */
  public final static native int RGWarningSignKind_Min_get();

  public final static native int RGWarningSignKind_AccidentProneSections_get();

  public final static native int RGWarningSignKind_AttentionChildren_get();

  public final static native int RGWarningSignKind_AttentionDanger_get();

  public final static native int RGWarningSignKind_AttentionLeftFallingRocks_get();

  public final static native int RGWarningSignKind_AttentionLivestock_get();

  public final static native int RGWarningSignKind_AttentionRightFallingRocks_get();

  public final static native int RGWarningSignKind_AttentionWind_get();

  public final static native int RGWarningSignKind_BilateralNarrow_get();

  public final static native int RGWarningSignKind_BothSideBypassSround_get();

  public final static native int RGWarningSignKind_ContinuousCurve_get();

  public final static native int RGWarningSignKind_ContinuousDownhill_get();

  public final static native int RGWarningSignKind_EasySlip_get();

  public final static native int RGWarningSignKind_Honk_get();

  public final static native int RGWarningSignKind_HumpBridge_get();

  public final static native int RGWarningSignKind_LeftEmbankmentRoad_get();

  public final static native int RGWarningSignKind_LeftJunction_get();

  public final static native int RGWarningSignKind_LeftNarrow_get();

  public final static native int RGWarningSignKind_LeftNearMountainRoad_get();

  public final static native int RGWarningSignKind_LeftSideBypassSround_get();

  public final static native int RGWarningSignKind_LeftStrongCurve_get();

  public final static native int RGWarningSignKind_LowerSlope_get();

  public final static native int RGWarningSignKind_NarrowBridge_get();

  public final static native int RGWarningSignKind_NooneGuardRailwayCrossing_get();

  public final static native int RGWarningSignKind_PassingProhibited_get();

  public final static native int RGWarningSignKind_RelieveNoOvertaking_get();

  public final static native int RGWarningSignKind_ReverseCurveLeft_get();

  public final static native int RGWarningSignKind_ReverseCurveRight_get();

  public final static native int RGWarningSignKind_RightEmbankmentRoad_get();

  public final static native int RGWarningSignKind_RightJunction_get();

  public final static native int RGWarningSignKind_RightNarrow_get();

  public final static native int RGWarningSignKind_RightNearMountainRoad_get();

  public final static native int RGWarningSignKind_RightSideBypassSround_get();

  public final static native int RGWarningSignKind_RightStrongCurve_get();

  public final static native int RGWarningSignKind_RoadSurfaceConvex_get();

  public final static native int RGWarningSignKind_RoadSurfaceLowlying_get();

  public final static native int RGWarningSignKind_SlowYield_get();

  public final static native int RGWarningSignKind_SomeoneGuardRailwayCrossing_get();

  public final static native int RGWarningSignKind_StopAtIntersection_get();

  public final static native int RGWarningSignKind_StopYieldTheCar_get();

  public final static native int RGWarningSignKind_TidalLane_get();

  public final static native int RGWarningSignKind_TrafficAccidentBlackSpots_get();

  public final static native int RGWarningSignKind_TunnelLights_get();

  public final static native int RGWarningSignKind_TwoWayTraffic_get();

  public final static native int RGWarningSignKind_UnevenPavement_get();

  public final static native int RGWarningSignKind_UpperSlope_get();

  public final static native int RGWarningSignKind_VerbalWarning_get();

  public final static native int RGWarningSignKind_Village_get();

  public final static native int RGWarningSignKind_WaterCrossingSurface_get();

  public final static native int RGWarningSignKind_Max_get();

  /**
   * targetPos is a route point and name crosses as int[].
   */
  public final static native void RGDITollgate_t_targetPos_set(long jarg1, RGDITollgate_t jarg1_, long jarg2,
                                                               RGMapRoutePoint_t jarg2_);

  public final static native long RGDITollgate_t_targetPos_get(long jarg1, RGDITollgate_t jarg1_);

  public final static native void RGDITollgate_t_name_set(long jarg1, RGDITollgate_t jarg1_, int[] jarg2);

  public final static native int[] RGDITollgate_t_name_get(long jarg1, RGDITollgate_t jarg1_);

  public final static native long new_RGDITollgate_t();

  public final static native void delete_RGDITollgate_t(long jarg1);

  /**
   * hasNextSA is a boolean of its own; nextTargetPos and nextName can be set whatever its value,
   * since nothing here links them.
   */
  public final static native void RGDISA_t_targetPos_set(long jarg1, RGDISA_t jarg1_, long jarg2,
                                                         RGMapRoutePoint_t jarg2_);

  public final static native long RGDISA_t_targetPos_get(long jarg1, RGDISA_t jarg1_);

  public final static native void RGDISA_t_name_set(long jarg1, RGDISA_t jarg1_, int[] jarg2);

  public final static native int[] RGDISA_t_name_get(long jarg1, RGDISA_t jarg1_);

  public final static native void RGDISA_t_nextTargetPos_set(long jarg1, RGDISA_t jarg1_, long jarg2,
                                                             RGMapRoutePoint_t jarg2_);

  public final static native long RGDISA_t_nextTargetPos_get(long jarg1, RGDISA_t jarg1_);

  public final static native void RGDISA_t_nextName_set(long jarg1, RGDISA_t jarg1_, int[] jarg2);

  public final static native int[] RGDISA_t_nextName_get(long jarg1, RGDISA_t jarg1_);

  public final static native void RGDISA_t_hasNextSA_set(long jarg1, RGDISA_t jarg1_, boolean jarg2);

  public final static native boolean RGDISA_t_hasNextSA_get(long jarg1, RGDISA_t jarg1_);

  public final static native long new_RGDISA_t();

  public final static native void delete_RGDISA_t(long jarg1);

  /**
   * Only Min, Idle and Max have getters; RGVIInfo_t stores the chosen value in vopKind as an int.
   */
  public final static native int RGVOP_Min_get();

  public final static native int RGVOP_Idle_get();

  public final static native int RGVOP_Max_get();

  /**
   * Point_Min, Point_Max, Section_Min and Section_Max are declared between groups of kinds. Any
   * test for membership in a group has to read those markers at run time, because none of the
   * numbers are fixed in Java.
   */
  public final static native int RGVoiceTargetKind_Intersection_get();

  public final static native int RGVoiceTargetKind_Camera_get();

  public final static native int RGVoiceTargetKind_CameraLimitSpeedSection_get();

  public final static native int RGVoiceTargetKind_Lane_get();

  public final static native int RGVoiceTargetKind_Point_Min_get();

  public final static native int RGVoiceTargetKind_Traffic_get();

  public final static native int RGVoiceTargetKind_WarningSign_get();

  public final static native int RGVoiceTargetKind_Destination_get();

  public final static native int RGVoiceTargetKind_Tunnel_get();

  public final static native int RGVoiceTargetKind_TunnelMock_get();

  public final static native int RGVoiceTargetKind_Tollgate_get();

  public final static native int RGVoiceTargetKind_SA_get();

  public final static native int RGVoiceTargetKind_Point_Max_get();

  public final static native int RGVoiceTargetKind_Section_Min_get();

  public final static native int RGVoiceTargetKind_Heart_get();

  public final static native int RGVoiceTargetKind_LimitRoadSection_get();

  public final static native int RGVoiceTargetKind_Section_Max_get();

  public final static native int RGVoiceTargetKind_FCross_get();

  public final static native int RGVoiceTargetKind_Other_get();

  public final static native int RGVoiceTargetKind_PassLight_get();

  public final static native int RGVoiceTargetKind_Opening_get();

  public final static native int RGVoiceTargetKind_Alternative_get();

  /**
   * Low is the only priority with a getter here. The VoiceHappen director method converts priority
   * ints through RGVoicePriorityEnum.swigToEnum instead.
   */
  public final static native int RGVoicePriority_Low_get();

  /**
   * Segment hint values between MIN and MAX. The segHintType fields of RGDIHint_t and RGBIHint_t
   * hold them as int.
   */
  public final static native int RGSEG_HINT_MIN_get();

  public final static native int RGSEG_HINT_NONE_get();

  public final static native int RGSEG_HINT_MAIN_ROAD_get();

  public final static native int RGSEG_HINT_SERVING_ROAD_get();

  public final static native int RGSEG_HINT_2_DIRECTION_ROAD_get();

  public final static native int RGSEG_HINT_ELEVATED_get();

  public final static native int RGSEG_HINT_DOWNSTAIRS_get();

  public final static native int RGSEG_HINT_DOWNSTAIRS_MAIN_ROAD_get();

  public final static native int RGSEG_HINT_DOWNSTAIRS_SERVING_ROAD_get();

  public final static native int RGSEG_HINT_MAX_get();

  /**
   * targetKind, vopKind, trafficStatus, limitSpeedSectionEnterTime and sentenceCnt are int, and
   * destIndex and passTime are long. sentences is one RGVISentence_t address, with sentenceCnt
   * kept beside it.
   */
  public final static native void RGVIInfo_t_targetKind_set(long jarg1, RGVIInfo_t jarg1_, int jarg2);

  public final static native int RGVIInfo_t_targetKind_get(long jarg1, RGVIInfo_t jarg1_);

  public final static native void RGVIInfo_t_targetBeginPos_set(long jarg1, RGVIInfo_t jarg1_, long jarg2,
                                                                RGMapRoutePoint_t jarg2_);

  public final static native long RGVIInfo_t_targetBeginPos_get(long jarg1, RGVIInfo_t jarg1_);

  public final static native void RGVIInfo_t_targetEndPos_set(long jarg1, RGVIInfo_t jarg1_, long jarg2,
                                                              RGMapRoutePoint_t jarg2_);

  public final static native long RGVIInfo_t_targetEndPos_get(long jarg1, RGVIInfo_t jarg1_);

  public final static native void RGVIInfo_t_destIndex_set(long jarg1, RGVIInfo_t jarg1_, long jarg2);

  public final static native long RGVIInfo_t_destIndex_get(long jarg1, RGVIInfo_t jarg1_);

  public final static native void RGVIInfo_t_passTime_set(long jarg1, RGVIInfo_t jarg1_, long jarg2);

  public final static native long RGVIInfo_t_passTime_get(long jarg1, RGVIInfo_t jarg1_);

  public final static native void RGVIInfo_t_sentenceCnt_set(long jarg1, RGVIInfo_t jarg1_, int jarg2);

  public final static native int RGVIInfo_t_sentenceCnt_get(long jarg1, RGVIInfo_t jarg1_);

  public final static native void RGVIInfo_t_sentences_set(long jarg1, RGVIInfo_t jarg1_, long jarg2,
                                                           RGVISentence_t jarg2_);

  public final static native long RGVIInfo_t_sentences_get(long jarg1, RGVIInfo_t jarg1_);

  public final static native void RGVIInfo_t_vopKind_set(long jarg1, RGVIInfo_t jarg1_, int jarg2);

  public final static native int RGVIInfo_t_vopKind_get(long jarg1, RGVIInfo_t jarg1_);

  public final static native void RGVIInfo_t_trafficStatus_set(long jarg1, RGVIInfo_t jarg1_, int jarg2);

  public final static native int RGVIInfo_t_trafficStatus_get(long jarg1, RGVIInfo_t jarg1_);

  public final static native void RGVIInfo_t_limitSpeedSectionEnterTime_set(long jarg1, RGVIInfo_t jarg1_, int jarg2);

  public final static native int RGVIInfo_t_limitSpeedSectionEnterTime_get(long jarg1, RGVIInfo_t jarg1_);

  public final static native long new_RGVIInfo_t();

  public final static native void delete_RGVIInfo_t(long jarg1);

  /**
   * Seven doubles, each set and read on its own. determinant_reciprocal is a stored field that the
   * Java side does not compute, so changing sx or any other entry leaves it as it was.
   */
  public final static native void RGElargePicProjectionMatrix_sx_set(long jarg1, RGElargePicProjectionMatrix jarg1_,
                                                                     double jarg2);

  public final static native double RGElargePicProjectionMatrix_sx_get(long jarg1, RGElargePicProjectionMatrix jarg1_);

  public final static native void RGElargePicProjectionMatrix_shy_set(long jarg1, RGElargePicProjectionMatrix jarg1_,
                                                                      double jarg2);

  public final static native double RGElargePicProjectionMatrix_shy_get(long jarg1, RGElargePicProjectionMatrix jarg1_);

  public final static native void RGElargePicProjectionMatrix_shx_set(long jarg1, RGElargePicProjectionMatrix jarg1_,
                                                                      double jarg2);

  public final static native double RGElargePicProjectionMatrix_shx_get(long jarg1, RGElargePicProjectionMatrix jarg1_);

  public final static native void RGElargePicProjectionMatrix_sy_set(long jarg1, RGElargePicProjectionMatrix jarg1_,
                                                                     double jarg2);

  public final static native double RGElargePicProjectionMatrix_sy_get(long jarg1, RGElargePicProjectionMatrix jarg1_);

  public final static native void RGElargePicProjectionMatrix_tx_set(long jarg1, RGElargePicProjectionMatrix jarg1_,
                                                                     double jarg2);

  public final static native double RGElargePicProjectionMatrix_tx_get(long jarg1, RGElargePicProjectionMatrix jarg1_);

  public final static native void RGElargePicProjectionMatrix_ty_set(long jarg1, RGElargePicProjectionMatrix jarg1_,
                                                                     double jarg2);

  public final static native double RGElargePicProjectionMatrix_ty_get(long jarg1, RGElargePicProjectionMatrix jarg1_);

  public final static native void RGElargePicProjectionMatrix_determinant_reciprocal_set(long jarg1,
                                                                                         RGElargePicProjectionMatrix jarg1_, double jarg2);

  public final static native double RGElargePicProjectionMatrix_determinant_reciprocal_get(long jarg1,
                                                                                           RGElargePicProjectionMatrix jarg1_);

  /**
   * routeScreenPointCnt is an int and routeScreenPoints a single RGPoint_t address, the same
   * count-plus-address pairing used elsewhere.
   */
  public final static native void RGElargePicProjectionMatrix_routeScreenPointCnt_set(long jarg1,
                                                                                      RGElargePicProjectionMatrix jarg1_, int jarg2);

  public final static native int RGElargePicProjectionMatrix_routeScreenPointCnt_get(long jarg1,
                                                                                     RGElargePicProjectionMatrix jarg1_);

  public final static native void RGElargePicProjectionMatrix_routeScreenPoints_set(long jarg1,
                                                                                    RGElargePicProjectionMatrix jarg1_, long jarg2, RGPoint_t jarg2_);

  public final static native long RGElargePicProjectionMatrix_routeScreenPoints_get(long jarg1,
                                                                                    RGElargePicProjectionMatrix jarg1_);

  public final static native long new_RGElargePicProjectionMatrix();

  public final static native void delete_RGElargePicProjectionMatrix(long jarg1);

  /**
   * destNo is a long and isTerminal a boolean; RGBIInfo_t below holds this struct as infoArrive.
   */
  public final static native void RGBIArrvie_t_destNo_set(long jarg1, RGBIArrvie_t jarg1_, long jarg2);

  public final static native long RGBIArrvie_t_destNo_get(long jarg1, RGBIArrvie_t jarg1_);

  public final static native void RGBIArrvie_t_isTerminal_set(long jarg1, RGBIArrvie_t jarg1_, boolean jarg2);

  public final static native boolean RGBIArrvie_t_isTerminal_get(long jarg1, RGBIArrvie_t jarg1_);

  public final static native long new_RGBIArrvie_t();

  public final static native void delete_RGBIArrvie_t(long jarg1);

  /**
   * Repeats the two URL fields of RGDIEnlargeMap_t as int[], without the position, angle or
   * projection fields.
   */
  public final static native void RGBIDownloadEnlargeMap_t_bkPicUrl_set(long jarg1, RGBIDownloadEnlargeMap_t jarg1_,
                                                                        int[] jarg2);

  public final static native int[] RGBIDownloadEnlargeMap_t_bkPicUrl_get(long jarg1, RGBIDownloadEnlargeMap_t jarg1_);

  public final static native void RGBIDownloadEnlargeMap_t_arrowPicUrl_set(long jarg1, RGBIDownloadEnlargeMap_t jarg1_,
                                                                           int[] jarg2);

  public final static native int[] RGBIDownloadEnlargeMap_t_arrowPicUrl_get(long jarg1, RGBIDownloadEnlargeMap_t jarg1_);

  public final static native long new_RGBIDownloadEnlargeMap_t();

  public final static native void delete_RGBIDownloadEnlargeMap_t(long jarg1);

  public final static native void RGBIHint_t_segHintType_set(long jarg1, RGBIHint_t jarg1_, int jarg2);

  public final static native int RGBIHint_t_segHintType_get(long jarg1, RGBIHint_t jarg1_);

  public final static native void RGBIHint_t_seg_desc_set(long jarg1, RGBIHint_t jarg1_, int[] jarg2);

  public final static native int[] RGBIHint_t_seg_desc_get(long jarg1, RGBIHint_t jarg1_);

  public final static native void RGBIHint_t_seghint_set(long jarg1, RGBIHint_t jarg1_, int[] jarg2);

  public final static native int[] RGBIHint_t_seghint_get(long jarg1, RGBIHint_t jarg1_);

  public final static native void RGBIHint_t_seghintLength_set(long jarg1, RGBIHint_t jarg1_, long jarg2);

  public final static native long RGBIHint_t_seghintLength_get(long jarg1, RGBIHint_t jarg1_);

  public final static native void RGBIHint_t_parallelPointsCnt_set(long jarg1, RGBIHint_t jarg1_, int jarg2);

  public final static native int RGBIHint_t_parallelPointsCnt_get(long jarg1, RGBIHint_t jarg1_);

  public final static native void RGBIHint_t_parallelPoints_set(long jarg1, RGBIHint_t jarg1_, long jarg2,
                                                                RGGeoPoint_t jarg2_);

  public final static native long RGBIHint_t_parallelPoints_get(long jarg1, RGBIHint_t jarg1_);

  public final static native void RGBIHint_t_beginLonLatPos_set(long jarg1, RGBIHint_t jarg1_, long jarg2,
                                                                RGMapRoutePoint_t jarg2_);

  public final static native long RGBIHint_t_beginLonLatPos_get(long jarg1, RGBIHint_t jarg1_);

  public final static native void RGBIHint_t_endLonLatPos_set(long jarg1, RGBIHint_t jarg1_, long jarg2,
                                                              RGMapRoutePoint_t jarg2_);

  public final static native long RGBIHint_t_endLonLatPos_get(long jarg1, RGBIHint_t jarg1_);

  public final static native long new_RGBIHint_t();

  public final static native void delete_RGBIHint_t(long jarg1);

  /**
   * Only the Outway behaviour kind has a getter here. The OutWayType_ values that follow are
   * stored in the outwayType field of RGBIOutWay_t.
   */
  public final static native int RGBIKind_Outway_get();

  public final static native int OutWayType_unknown_get();

  public final static native int OutWayType_MM_get();

  public final static native int OutWayType_Vp_get();

  /**
   * lastBindPos is an RGGPSPoint_t rather than a route point, so it carries heading, velocity and
   * accuracy along with its position.
   */
  public final static native void RGBIOutWay_t_lastBindPos_set(long jarg1, RGBIOutWay_t jarg1_, long jarg2,
                                                               RGGPSPoint_t jarg2_);

  public final static native long RGBIOutWay_t_lastBindPos_get(long jarg1, RGBIOutWay_t jarg1_);

  public final static native void RGBIOutWay_t_outwayType_set(long jarg1, RGBIOutWay_t jarg1_, int jarg2);

  public final static native int RGBIOutWay_t_outwayType_get(long jarg1, RGBIOutWay_t jarg1_);

  public final static native long new_RGBIOutWay_t();

  public final static native void delete_RGBIOutWay_t(long jarg1);

  /**
   * Tunnel behaviour kinds stored in the kind field of RGBITunnel_t.
   */
  public final static native int RGBITunnelUnknown_get();

  public final static native int RGBITunnelEnter_get();

  public final static native int RGBITunnelExit_get();

  public final static native void RGBITunnel_t_kind_set(long jarg1, RGBITunnel_t jarg1_, int jarg2);

  public final static native int RGBITunnel_t_kind_get(long jarg1, RGBITunnel_t jarg1_);

  public final static native long new_RGBITunnel_t();

  public final static native void delete_RGBITunnel_t(long jarg1);

  /**
   * infoKind is an int, followed by one nested struct per behaviour part: infoArrive,
   * infoDownloadEnlargeMap, infoHint, infoOutWay and tunnel. The BehaviorHappen director method
   * hands this struct to Java.
   */
  public final static native void RGBIInfo_t_infoKind_set(long jarg1, RGBIInfo_t jarg1_, int jarg2);

  public final static native int RGBIInfo_t_infoKind_get(long jarg1, RGBIInfo_t jarg1_);

  public final static native void RGBIInfo_t_infoArrive_set(long jarg1, RGBIInfo_t jarg1_, long jarg2,
                                                            RGBIArrvie_t jarg2_);

  public final static native long RGBIInfo_t_infoArrive_get(long jarg1, RGBIInfo_t jarg1_);

  public final static native void RGBIInfo_t_infoDownloadEnlargeMap_set(long jarg1, RGBIInfo_t jarg1_, long jarg2,
                                                                        RGBIDownloadEnlargeMap_t jarg2_);

  public final static native long RGBIInfo_t_infoDownloadEnlargeMap_get(long jarg1, RGBIInfo_t jarg1_);

  public final static native void RGBIInfo_t_infoHint_set(long jarg1, RGBIInfo_t jarg1_, long jarg2, RGBIHint_t jarg2_);

  public final static native long RGBIInfo_t_infoHint_get(long jarg1, RGBIInfo_t jarg1_);

  public final static native void RGBIInfo_t_infoOutWay_set(long jarg1, RGBIInfo_t jarg1_, long jarg2,
                                                            RGBIOutWay_t jarg2_);

  public final static native long RGBIInfo_t_infoOutWay_get(long jarg1, RGBIInfo_t jarg1_);

  public final static native void RGBIInfo_t_tunnel_set(long jarg1, RGBIInfo_t jarg1_, long jarg2, RGBITunnel_t jarg2_);

  public final static native long RGBIInfo_t_tunnel_get(long jarg1, RGBIInfo_t jarg1_);

  public final static native long new_RGBIInfo_t();

  public final static native void delete_RGBIInfo_t(long jarg1);

  /**
   * Two parallel groups, plan_ and opt_, each with a BigInteger linkId, a float direction and int
   * projected lat and lon. The VDRInfo director method wraps one of these without taking
   * ownership.
   */
  public final static native void VDRLinkInfo_t_plan_linkId_set(long jarg1, VDRLinkInfo_t jarg1_, BigInteger jarg2);

  public final static native BigInteger VDRLinkInfo_t_plan_linkId_get(long jarg1, VDRLinkInfo_t jarg1_);

  public final static native void VDRLinkInfo_t_plan_direction_set(long jarg1, VDRLinkInfo_t jarg1_, float jarg2);

  public final static native float VDRLinkInfo_t_plan_direction_get(long jarg1, VDRLinkInfo_t jarg1_);

  public final static native void VDRLinkInfo_t_plan_proj_lat_set(long jarg1, VDRLinkInfo_t jarg1_, int jarg2);

  public final static native int VDRLinkInfo_t_plan_proj_lat_get(long jarg1, VDRLinkInfo_t jarg1_);

  public final static native void VDRLinkInfo_t_plan_proj_lon_set(long jarg1, VDRLinkInfo_t jarg1_, int jarg2);

  public final static native int VDRLinkInfo_t_plan_proj_lon_get(long jarg1, VDRLinkInfo_t jarg1_);

  public final static native void VDRLinkInfo_t_opt_linkId_set(long jarg1, VDRLinkInfo_t jarg1_, BigInteger jarg2);

  public final static native BigInteger VDRLinkInfo_t_opt_linkId_get(long jarg1, VDRLinkInfo_t jarg1_);

  public final static native void VDRLinkInfo_t_opt_direction_set(long jarg1, VDRLinkInfo_t jarg1_, float jarg2);

  public final static native float VDRLinkInfo_t_opt_direction_get(long jarg1, VDRLinkInfo_t jarg1_);

  public final static native void VDRLinkInfo_t_opt_proj_lat_set(long jarg1, VDRLinkInfo_t jarg1_, int jarg2);

  public final static native int VDRLinkInfo_t_opt_proj_lat_get(long jarg1, VDRLinkInfo_t jarg1_);

  public final static native void VDRLinkInfo_t_opt_proj_lon_set(long jarg1, VDRLinkInfo_t jarg1_, int jarg2);

  public final static native int VDRLinkInfo_t_opt_proj_lon_get(long jarg1, VDRLinkInfo_t jarg1_);

  public final static native long new_VDRLinkInfo_t();

  public final static native void delete_VDRLinkInfo_t(long jarg1);

  /**
   * Traffic status values, named as they stand.
   */
  public final static native int TLS_Unknow_get();

  public final static native int TLS_Fast_get();

  public final static native int TLS_Slow_get();

  public final static native int TLS_Jam_get();

  public final static native int TLS_Jamer_get();

  public final static native int PARALLEL_ROAD_TYPE_MIN_get();

  public final static native int PARALLEL_ROAD_TYPE_MAIN_get();

  public final static native int PARALLEL_ROAD_TYPE_SECONDARY_get();

  public final static native int PARALLEL_ROAD_TYPE_MAX_get();

  /**
   * Return status values. Their numbers come only from the native side, like the other enum
   * getters.
   */
  public final static native int NG_RET_OK_get();

  public final static native int NG_RET_FAIL_get();

  public final static native int NG_RET_PARAM_INVALID_get();

  public final static native int NG_RET_FINISHED_get();

  public final static native int NG_RET_REFUSE_ADD_NEW_ROUTE_get();

  /**
   * Mode values. RG_SetVPMode takes a handle and an int mode; these getters supply int values, but
   * their link to that call is not stated in this class.
   */
  public final static native int NormalMode_get();

  public final static native int AutoPassViaPointMode_get();

  public final static native int ManualPassViaPointMode_get();

  public final static native int MainSideRoadChangeMode_get();

  public final static native int DynamicChangeRoadMode_get();

  /**
   * Array helpers whose elements cross as String, for a native array of char pointers.
   */
  public final static native long new_char_p_Array(int jarg1);

  public final static native void delete_char_p_Array(long jarg1);

  public final static native String char_p_Array_getitem(long jarg1, char_p_Array jarg1_, int jarg2);

  public final static native void char_p_Array_setitem(long jarg1, char_p_Array jarg1_, int jarg2, String jarg3);

  public final static native long char_p_Array_cast(long jarg1, char_p_Array jarg1_);

  public final static native long char_p_Array_frompointer(long jarg1);

  /**
   * Copies the bytes of data to the native address jarg0. No length is passed separately, so the
   * memory at the target must already have room for data.length bytes.
   */
  public final static native void memmove(long jarg0, byte[] data);

  /**
   * Reads size bytes starting at jarg0 into a new byte[]; for example, size 16 gives a 16-element
   * array. cdata_UShort has the same parameters and is a separate native entry.
   */
  public final static native byte[] cdata(long jarg0, int size);

  public final static native byte[] cdata_UShort(long jarg0, int size);

  /**
   * offset and size pick a slice of data; for example, offset 16 with size 100 covers data[16]
   * through data[115]. RG_SetOriData and RG_AddNewRouteData take the same arguments, and each
   * returns an int.
   */
  public final static native int RG_SetRgData(long jarg0, byte[] data, int offset, int size, int driveID);

  public final static native int RG_SetOriData(long jarg0, byte[] data, int offset, int size, int driveID);

  public final static native int RG_AddNewRouteData(long jarg0, byte[] data, int offset, int size, int driveID);

  /**
   * Route ids cross as BigInteger, so the full unsigned 64-bit range fits. These three calls
   * differ only in name and each returns an int.
   */
  public final static native int RG_NonExclusiveSelectRoute(long jarg0, BigInteger jarg1);

  public final static native int RG_ExclusiveSelectRoute(long jarg0, BigInteger jarg1);

  public final static native int RG_EndRoute(long jarg0, BigInteger jarg1);

  public final static native void RG_SetTrafficStatus(long jarg0, byte[] data, int size);

  /**
   * RG_Create takes no arguments and returns the long that the other RG_ calls take as jarg0. By
   * its name, RG_Destroy releases it, and RG_Clear returns a status without taking that handle
   * back.
   */
  public final static native long RG_Create();

  public final static native void RG_Destroy(long jarg0);

  public final static native int RG_Clear(long jarg0);

  /**
   * Takes two RGGPSPoint_t arguments, each as address plus wrapper, and an int[]. A Java array is
   * the only way these signatures give native code for writing ints back to the caller.
   */
  public final static native int RG_SetGPSPoint(long jarg0, long jarg1, RGGPSPoint_t jarg1_, long jarg2,
                                                RGGPSPoint_t jarg2_, int[] jarg3);

  public final static native int RG_SetGPSPointNoGpsAngle(long jarg0, long jarg1, RGGPSPoint_t jarg1_, long jarg2,
                                                          RGGPSPoint_t jarg2_);

  /**
   * The route id selects the route, and the RGGPSPoint_t argument is passed by address and
   * wrapper, so the native side works on that struct's memory rather than a Java copy.
   */
  public final static native int RG_GetMatchedPoint(long jarg0, BigInteger jarg1, long jarg2, RGGPSPoint_t jarg2_);

  public final static native BigInteger RG_GetCurRouteId(long jarg0);

  public final static native int RG_GetCanRouteIds(long jarg0, int[] jarg1, long jarg2);

  public final static native int RG_GetRouteType(long jarg0, int[] jarg1);

  /**
   * The count call and the item call share the handle and an int, and the item call adds a second
   * int and an RGDIInfo_t address, so the caller supplies the struct that the item call works on.
   */
  public final static native int RG_GetCurActiveDisplayItemCnt(long jarg0, int jarg1);

  public final static native int RG_GetCurActiveDisplayItem(long jarg0, int jarg1, int jarg2, long jarg3,
                                                            RGDIInfo_t jarg3_);

  public final static native int RG_GetLastMatchedDisplayDestinationItem(long jarg0, long jarg1, RGDIInfo_t jarg1_);

  public final static native int RG_GetLastMatchedDisplayIntersectionItem(long jarg0, long jarg1, RGDIInfo_t jarg1_);

  /**
   * The per-route getters share one shape: handle, route id as BigInteger, an int[] and a long
   * address. Each returns an int.
   */
  public final static native int RG_GetEtas(long jarg0, BigInteger jarg1, int[] jarg2, long jarg3);

  public final static native int RG_GetForkPoints(long jarg0, BigInteger jarg1, int[] jarg2, long jarg3);

  public final static native int RG_GetMapPoints(long jarg0, BigInteger jarg1, int[] jarg2, long jarg3);

  public final static native int RG_GetMarkerSections(long jarg0, BigInteger jarg1, int[] jarg2, long jarg3);

  public final static native int RG_GetMarkers(long jarg0, BigInteger jarg1, int[] jarg2, long jarg3);

  public final static native int RG_GetRoadNames(long jarg0, BigInteger jarg1, int[] jarg2, long jarg3);

  public final static native int RG_GetRouteTags(long jarg0, BigInteger jarg1, int[] jarg2, long jarg3);

  public final static native int RG_GetTrafficLights(long jarg0, BigInteger jarg1, int[] jarg2, long jarg3);

  public final static native int RG_GetTrafficLines(long jarg0, BigInteger jarg1, int[] jarg2, long jarg3);

  public final static native int RG_GetTrafficLightIdxOfCurVehicleFront(long jarg0, BigInteger jarg1);

  /**
   * Named as it stands; it takes only the handle.
   */
  public final static native int RG_MannalVoice(long jarg0);

  /**
   * Takes the handle, an RGGPSPoint_t by address plus wrapper, and an int.
   */
  public final static native int RG_OpeningVoice(long jarg0, long jarg1, RGGPSPoint_t jarg1_, int jarg2);

  public final static native int RG_PassViaPoint(long jarg0);

  public final static native int RG_SetVPMode(long jarg0, int jarg1);

  /**
   * These setters take no handle, unlike most RG_ calls, and each returns an int.
   */
  public final static native int RG_SetGuideType(int jarg0);

  public final static native int RG_SetMatchRadius(int jarg0, int jarg1);

  public final static native int RG_UpdateApolloPara();

  /**
   * A second handle family. RG_PG_CreateVPHandler returns a long that RG_PG_SetRoute and
   * RG_PG_Match take first, and RG_PG_DestroyVPHandler takes it back; it is a different handle
   * from the one RG_Create returns.
   */
  public final static native long RG_PG_CreateVPHandler();

  public final static native void RG_PG_DestroyVPHandler(long jarg0);

  /**
   * Takes the handle, a GeoPoint_t address with its wrapper, and a long; an address cast from
   * GeoPoint_tArray fits the second argument.
   */
  public final static native void RG_PG_SetRoute(long jarg0, long jarg1, GeoPoint_t jarg1_, long jarg2);

  /**
   * Two GPSLocation_t arguments, each passed by address plus wrapper, and nothing is returned.
   */
  public final static native void RG_PG_Match(long jarg0, long jarg1, GPSLocation_t jarg1_, long jarg2,
                                              GPSLocation_t jarg2_);

  /**
   * These two booleans take no handle and return nothing.
   */
  public final static native void RG_PG_SetDebugMode(boolean jarg0);

  public final static native void RG_PG_SetPassenger(boolean jarg0);

  /**
   * Called from native code when a Java override of getToggle must run. It forwards the key to the
   * Java object, then turns the returned ApolloToggle back into a native address with getCPtr, so
   * native code receives a pointer rather than a Java object.
   */
  public static long SwigDirector_ApolloCallBack_getToggle(ApolloCallBack self, byte[] key) {
    return ApolloToggle.getCPtr(self.getToggle(key));
  }

  /**
   * Forwards key and the int value unchanged to the Java override and returns its int. The float
   * overload below does the same with floats.
   */
  public static int SwigDirector_ApolloExperiment_getParam__SWIG_0(ApolloExperiment self, byte[] key, int value) {
    return self.getParam(key, value);
  }

  public static float SwigDirector_ApolloExperiment_getParam__SWIG_1(ApolloExperiment self, byte[] key, float value) {
    return self.getParam(key, value);
  }

  /**
   * Forwards straight to the Java allow override and returns its boolean.
   */
  public static boolean SwigDirector_ApolloToggle_allow(ApolloToggle self) {
    return self.allow();
  }

  /**
   * Returns the address behind the ApolloExperiment that the Java override hands back, using
   * getCPtr as getToggle does.
   */
  public static long SwigDirector_ApolloToggle_getExperiment(ApolloToggle self) {
    return ApolloExperiment.getCPtr(self.getExperiment());
  }

  /**
   * A zero address becomes null and a non-zero one is wrapped with false as the second constructor
   * argument, so the wrapper does not own or free the native memory. For example, jarg2 of 0 and a
   * non-zero jarg3 give a null first pointer and a wrapped second one. The last test is written as
   * != 0L but has the same effect.
   */
  public static int SwigDirector_rg_api_callback_RGCallback_AnalysisLog(rg_api_callback self, byte[] jarg1,
                                                                         long jarg2, long jarg3, byte[] jarg4, long jarg5) {
    return self.RGCallback_AnalysisLog(jarg1, jarg2 == 0L ? null : new SWIGTYPE_p_p_char(jarg2, false),
        jarg3 == 0L ? null : new SWIGTYPE_p_p_char(jarg3, false), jarg4,
        jarg5 != 0L ? new SWIGTYPE_p_unsigned_short(jarg5, false) : null);
  }

  /**
   * A zero jarg1 reaches the Java callback as null; any other value is wrapped as a non-owning
   * RGBIInfo_t, so the struct lives only as long as native code keeps it.
   */
  public static int SwigDirector_rg_api_callback_RGCallback_BehaviorHappen(rg_api_callback self, long jarg1) {
    return self.RGCallback_BehaviorHappen(jarg1 == 0L ? null : new RGBIInfo_t(jarg1, false));
  }

  /**
   * jarg1 is wrapped as a non-owning RGDIInfo_t, or becomes null when zero, and jarg3 is converted
   * with swigToEnum before the call. jarg2 is passed through as the same byte[].
   */
  public static int SwigDirector_rg_api_callback_RGCallback_DisplayHappen(rg_api_callback self, long jarg1,
                                                                           byte[] jarg2, int jarg3) {
    return self.RGCallback_DisplayHappen(jarg1 == 0L ? null : new RGDIInfo_t(jarg1, false), jarg2,
        RGDisplayItemHappenKind.swigToEnum(jarg3));
  }

  /**
   * Takes no data and returns whatever int the Java override returns.
   */
  public static int SwigDirector_rg_api_callback_RGCallback_OnDiscardRoute(rg_api_callback self) {
    return self.RGCallback_OnDiscardRoute();
  }

  /**
   * The int argument is passed through unchanged, and the override's int result goes back to
   * native code.
   */
  public static int SwigDirector_rg_api_callback_RGCallback_OnTrafficLightsPosUpdated(rg_api_callback self,
                                                                                       int jarg1) {
    return self.RGCallback_OnTrafficLightsPosUpdated(jarg1);
  }

  /**
   * jarg1 and the byte[] are passed through unchanged.
   */
  public static int SwigDirector_rg_api_callback_RGCallback_ReadyToAddRoute(rg_api_callback self, int jarg1,
                                                                             byte[] jarg2) {
    return self.RGCallback_ReadyToAddRoute(jarg1, jarg2);
  }

  /**
   * A zero jarg1 gives null; otherwise it is wrapped as a non-owning VDRLinkInfo_t. jarg2 is
   * passed through as is.
   */
  public static int SwigDirector_rg_api_callback_RGCallback_VDRInfo(rg_api_callback self, long jarg1, int jarg2) {
    return self.RGCallback_VDRInfo(jarg1 == 0L ? null : new VDRLinkInfo_t(jarg1, false), jarg2);
  }

  /**
   * jarg1 is wrapped as a non-owning unsigned short pointer, or null when zero. The three int
   * arguments are each converted to their enum type with swigToEnum before the Java override runs.
   */
  public static int SwigDirector_rg_api_callback_RGCallback_VoiceHappen(rg_api_callback self, long jarg1,
                                                                         byte[] jarg2, int jarg3, int jarg4, int jarg5) {
    return self.RGCallback_VoiceHappen(jarg1 == 0L ? null : new SWIGTYPE_p_unsigned_short(jarg1, false), jarg2,
        RGVIPrefixKindEnum.swigToEnum(jarg3), RGVoicePriorityEnum.swigToEnum(jarg4),
        RGVoiceTargetKindEnum.swigToEnum(jarg5));
  }

  /**
   * Private and called only from the static block, outside its try, so this one native call
   * decides whether class initialization succeeds.
   */
  private final static native void swig_module_init();

}

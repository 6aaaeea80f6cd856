/*
 * Lets Java code stand in for a native route-guidance callback object. `swigCPtr` holds the native
 * object's address and `swigCMemOwn` records whether this wrapper must free it. `delete`,
 * `finalize` and `swigDirectorDisconnect` all funnel through the same pointer-clearing logic,
 * while the two ownership methods move the duty to free between Java and native code. Each
 * `RGCallback_` method forwards to `swig_hawiinav_didiJNI`, picking the plain native entry for an
 * exact `rg_api_callback` and the `SwigExplicit` entry for subclasses. The public constructor
 * first creates the native object and only then calls `director_connect` with this instance and
 * its pointer.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class rg_api_callback {
  /**
   * Native address of the wrapped object. It is 0 after `delete`, and `getCPtr` also yields 0 for
   * a null wrapper.
   */
  private transient long swigCPtr;
  /**
   * When true, `delete` frees the native object; when false, `delete` only forgets the address.
   */
  protected transient boolean swigCMemOwn;

  protected rg_api_callback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  /**
   * Mapping null to 0 lets callers such as `rg_api_setcallback` pass an absent callback as a null
   * native pointer without a null check.
   */
  protected static long getCPtr(rg_api_callback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
    protected void finalize() throws Throwable {
    delete();
  }

  /**
   * Synchronized so a finalizer thread and an explicit call cannot both free the native object.
   * `swigCMemOwn` is cleared before the native delete and `swigCPtr` is zeroed afterwards, so any
   * second call finds 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_rg_api_callback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * For a subclass, `getClass()` differs from `rg_api_callback.class`, so the `SwigExplicit` entry
   * is used; it runs the base implementation directly, which keeps a subclass calling `super` from
   * being routed back into its own override.
   */
  public int RGCallback_DisplayHappen(RGDIInfo_t item, byte[] packet, RGDisplayItemHappenKind kind) {
    return (getClass() == rg_api_callback.class) ? swig_hawiinav_didiJNI.rg_api_callback_RGCallback_DisplayHappen(swigCPtr, this, RGDIInfo_t.getCPtr(item), item, packet, kind.swigValue()) : swig_hawiinav_didiJNI.rg_api_callback_RGCallback_DisplayHappenSwigExplicitrg_api_callback(swigCPtr, this, RGDIInfo_t.getCPtr(item), item, packet, kind.swigValue());
  }

  public int RGCallback_BehaviorHappen(RGBIInfo_t item) {
    return (getClass() == rg_api_callback.class) ? swig_hawiinav_didiJNI.rg_api_callback_RGCallback_BehaviorHappen(swigCPtr, this, RGBIInfo_t.getCPtr(item), item) : swig_hawiinav_didiJNI.rg_api_callback_RGCallback_BehaviorHappenSwigExplicitrg_api_callback(swigCPtr, this, RGBIInfo_t.getCPtr(item), item);
  }

  /**
   * The three enums cross as their `swigValue()` ints, and `voiceid` crosses only as a raw
   * pointer.
   */
  public int RGCallback_VoiceHappen(SWIGTYPE_p_unsigned_short voiceid, byte[] packet, RGVIPrefixKindEnum pkt, RGVoicePriorityEnum pro, RGVoiceTargetKindEnum tkt) {
    return (getClass() == rg_api_callback.class) ? swig_hawiinav_didiJNI.rg_api_callback_RGCallback_VoiceHappen(swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(voiceid), packet, pkt.swigValue(), pro.swigValue(), tkt.swigValue()) : swig_hawiinav_didiJNI.rg_api_callback_RGCallback_VoiceHappenSwigExplicitrg_api_callback(swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(voiceid), packet, pkt.swigValue(), pro.swigValue(), tkt.swigValue());
  }

  public int RGCallback_AnalysisLog(byte[] pkt, SWIGTYPE_p_p_char name, SWIGTYPE_p_p_char fmt, byte[] param1, SWIGTYPE_p_unsigned_short param2) {
    return (getClass() == rg_api_callback.class) ? swig_hawiinav_didiJNI.rg_api_callback_RGCallback_AnalysisLog(swigCPtr, this, pkt, SWIGTYPE_p_p_char.getCPtr(name), SWIGTYPE_p_p_char.getCPtr(fmt), param1, SWIGTYPE_p_unsigned_short.getCPtr(param2)) : swig_hawiinav_didiJNI.rg_api_callback_RGCallback_AnalysisLogSwigExplicitrg_api_callback(swigCPtr, this, pkt, SWIGTYPE_p_p_char.getCPtr(name), SWIGTYPE_p_p_char.getCPtr(fmt), param1, SWIGTYPE_p_unsigned_short.getCPtr(param2));
  }

  public int RGCallback_ReadyToAddRoute(int lastdis, byte[] packet) {
    return (getClass() == rg_api_callback.class) ? swig_hawiinav_didiJNI.rg_api_callback_RGCallback_ReadyToAddRoute(swigCPtr, this, lastdis, packet) : swig_hawiinav_didiJNI.rg_api_callback_RGCallback_ReadyToAddRouteSwigExplicitrg_api_callback(swigCPtr, this, lastdis, packet);
  }

  public int RGCallback_VDRInfo(VDRLinkInfo_t link, int vdr) {
    return (getClass() == rg_api_callback.class) ? swig_hawiinav_didiJNI.rg_api_callback_RGCallback_VDRInfo(swigCPtr, this, VDRLinkInfo_t.getCPtr(link), link, vdr) : swig_hawiinav_didiJNI.rg_api_callback_RGCallback_VDRInfoSwigExplicitrg_api_callback(swigCPtr, this, VDRLinkInfo_t.getCPtr(link), link, vdr);
  }

  public int RGCallback_OnTrafficLightsPosUpdated(int lastdis) {
    return (getClass() == rg_api_callback.class) ? swig_hawiinav_didiJNI.rg_api_callback_RGCallback_OnTrafficLightsPosUpdated(swigCPtr, this, lastdis) : swig_hawiinav_didiJNI.rg_api_callback_RGCallback_OnTrafficLightsPosUpdatedSwigExplicitrg_api_callback(swigCPtr, this, lastdis);
  }

  public int RGCallback_OnDiscardRoute() {
    return (getClass() == rg_api_callback.class) ? swig_hawiinav_didiJNI.rg_api_callback_RGCallback_OnDiscardRoute(swigCPtr, this) : swig_hawiinav_didiJNI.rg_api_callback_RGCallback_OnDiscardRouteSwigExplicitrg_api_callback(swigCPtr, this);
  }

  /**
   * Because `swigCMemOwn` is forced false first, the following `delete` only zeroes the pointer
   * and never frees the native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * After this, `delete` will not free the native object, and the native side is told through
   * `change_ownership` with false.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    swig_hawiinav_didiJNI.rg_api_callback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    swig_hawiinav_didiJNI.rg_api_callback_change_ownership(this, swigCPtr, true);
  }

  /**
   * The native object is created as owned (true), and the director is connected only once
   * `swigCPtr` holds its address.
   */
  public rg_api_callback() {
    this(swig_hawiinav_didiJNI.new_rg_api_callback(), true);
    swig_hawiinav_didiJNI.rg_api_callback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}

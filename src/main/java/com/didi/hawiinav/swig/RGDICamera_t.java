/*
 * Wraps a native camera record through a raw address and an ownership flag. Each getter and setter
 * reads or writes one field in native memory through a JNI call: overspeed flag, kind, speed
 * limit, priority and target position. Kinds pass as integers through RGCameraKindEnum. The target
 * position comes back as a wrapper that does not own its memory. An object built with the public
 * constructor owns its memory and frees it on delete or finalize.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGDICamera_t {
    /**
     * True only when this wrapper must free the native memory. Wrappers returned by other structs'
     * getters are built with false.
     */
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public RGDICamera_t() {
        this(swig_hawiinav_didiJNI.new_RGDICamera_t(), true);
    }

    protected RGDICamera_t(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    protected static long getCPtr(RGDICamera_t camera) {
        return camera == null ? 0 : camera.swigCPtr;
    }

    /**
     * Frees only owned memory and clears the flag before the native free. The address is then
     * zeroed, so a repeated delete or a later finalize skips the free.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGDICamera_t(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    protected void finalize() {
        delete();
    }

    public boolean getIsOverspeed() {
        return swig_hawiinav_didiJNI.RGDICamera_t_isOverspeed_get(this.swigCPtr, this);
    }

    /**
     * Throws IllegalArgumentException if the stored integer matches no RGCameraKindEnum constant.
     */
    public RGCameraKindEnum getKind() {
        return RGCameraKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGDICamera_t_kind_get(this.swigCPtr, this));
    }

    public long getLimitSpeedValue() {
        return swig_hawiinav_didiJNI.RGDICamera_t_limitSpeedValue_get(this.swigCPtr, this);
    }

    public long getPriority() {
        return swig_hawiinav_didiJNI.RGDICamera_t_priority_get(this.swigCPtr, this);
    }

    /**
     * Returns null when native code reports address 0. Otherwise it returns a wrapper whose delete
     * only zeroes its own address and never frees native memory.
     */
    public RGMapRoutePoint_t getTargetPos() {
        long cPtr = swig_hawiinav_didiJNI.RGDICamera_t_targetPos_get(this.swigCPtr, this);
        if (cPtr == 0) {
            return null;
        }
        return new RGMapRoutePoint_t(cPtr, false);
    }

    public void setIsOverspeed(boolean isOverspeed) {
        swig_hawiinav_didiJNI.RGDICamera_t_isOverspeed_set(this.swigCPtr, this, isOverspeed);
    }

    /**
     * A null kind throws NullPointerException before the native call.
     */
    public void setKind(RGCameraKindEnum kind) {
        swig_hawiinav_didiJNI.RGDICamera_t_kind_set(this.swigCPtr, this, kind.swigValue());
    }

    public void setLimitSpeedValue(long limitSpeedValue) {
        swig_hawiinav_didiJNI.RGDICamera_t_limitSpeedValue_set(this.swigCPtr, this, limitSpeedValue);
    }

    public void setPriority(long priority) {
        swig_hawiinav_didiJNI.RGDICamera_t_priority_set(this.swigCPtr, this, priority);
    }

    /**
     * A null targetPos is passed as address 0, through getCPtr's null check.
     */
    public void setTargetPos(RGMapRoutePoint_t targetPos) {
        swig_hawiinav_didiJNI.RGDICamera_t_targetPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(targetPos),
                targetPos);
    }
}

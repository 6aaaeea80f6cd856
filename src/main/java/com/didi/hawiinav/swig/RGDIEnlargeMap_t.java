/*
 * Wraps a native record for an enlarged-map view through a raw address and an ownership flag. It
 * holds two int arrays, a dynamic flag, a projection matrix, a target position, a vehicle angle
 * and a vehicle point within the picture. Primitive and array fields pass straight through JNI
 * getters and setters. Struct fields come back as wrappers without ownership and are set by
 * passing their addresses from getCPtr. The object frees its own native memory once, on delete or
 * finalize.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGDIEnlargeMap_t {
    /**
     * Set to true only by the public constructor. Getters in other wrappers create instances of
     * this class with false, so those never free.
     */
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    /**
     * Allocates a new native record and takes ownership of it.
     */
    public RGDIEnlargeMap_t() {
        this(swig_hawiinav_didiJNI.new_RGDIEnlargeMap_t(), true);
    }

    protected RGDIEnlargeMap_t(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Null becomes 0, so a missing enlarge map passes to native code as a zero address.
     */
    protected static long getCPtr(RGDIEnlargeMap_t enlargeMap) {
        return enlargeMap == null ? 0 : enlargeMap.swigCPtr;
    }

    /**
     * Clears ownership before the native free and then zeroes the address, so a second call or
     * finalize frees nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGDIEnlargeMap_t(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    protected void finalize() {
        delete();
    }

    public int[] getArrowPicUrl() {
        return swig_hawiinav_didiJNI.RGDIEnlargeMap_t_arrowPicUrl_get(this.swigCPtr, this);
    }

    public int[] getBkPicUrl() {
        return swig_hawiinav_didiJNI.RGDIEnlargeMap_t_bkPicUrl_get(this.swigCPtr, this);
    }

    public boolean getIsDynamic() {
        return swig_hawiinav_didiJNI.RGDIEnlargeMap_t_isDynamic_get(this.swigCPtr, this);
    }

    /**
     * Returns null when native code gives address 0. The returned matrix wrapper does not own its
     * memory, so its delete only clears its own address.
     */
    public RGElargePicProjectionMatrix getProject() {
        long cPtr = swig_hawiinav_didiJNI.RGDIEnlargeMap_t_project_get(this.swigCPtr, this);
        if (cPtr == 0) {
            return null;
        }
        return new RGElargePicProjectionMatrix(cPtr, false);
    }

    public RGMapRoutePoint_t getTargetPos() {
        long cPtr = swig_hawiinav_didiJNI.RGDIEnlargeMap_t_targetPos_get(this.swigCPtr, this);
        if (cPtr == 0) {
            return null;
        }
        return new RGMapRoutePoint_t(cPtr, false);
    }

    public int getVehicleAngle() {
        return swig_hawiinav_didiJNI.RGDIEnlargeMap_t_vehicleAngle_get(this.swigCPtr, this);
    }

    /**
     * Same pattern as getProject: null for a zero address, otherwise an RGPoint_t that never frees
     * the native point.
     */
    public RGPoint_t getVehiclePosInPic() {
        long cPtr = swig_hawiinav_didiJNI.RGDIEnlargeMap_t_vehiclePosInPic_get(this.swigCPtr, this);
        if (cPtr == 0) {
            return null;
        }
        return new RGPoint_t(cPtr, false);
    }

    public void setArrowPicUrl(int[] arrowPicUrl) {
        swig_hawiinav_didiJNI.RGDIEnlargeMap_t_arrowPicUrl_set(this.swigCPtr, this, arrowPicUrl);
    }

    public void setBkPicUrl(int[] bkPicUrl) {
        swig_hawiinav_didiJNI.RGDIEnlargeMap_t_bkPicUrl_set(this.swigCPtr, this, bkPicUrl);
    }

    public void setIsDynamic(boolean isDynamic) {
        swig_hawiinav_didiJNI.RGDIEnlargeMap_t_isDynamic_set(this.swigCPtr, this, isDynamic);
    }

    /**
     * A null project reaches native code as address 0, through
     * RGElargePicProjectionMatrix.getCPtr.
     */
    public void setProject(RGElargePicProjectionMatrix project) {
        swig_hawiinav_didiJNI.RGDIEnlargeMap_t_project_set(this.swigCPtr, this,
                RGElargePicProjectionMatrix.getCPtr(project), project);
    }

    public void setTargetPos(RGMapRoutePoint_t targetPos) {
        swig_hawiinav_didiJNI.RGDIEnlargeMap_t_targetPos_set(this.swigCPtr, this,
                RGMapRoutePoint_t.getCPtr(targetPos), targetPos);
    }

    public void setVehicleAngle(int vehicleAngle) {
        swig_hawiinav_didiJNI.RGDIEnlargeMap_t_vehicleAngle_set(this.swigCPtr, this, vehicleAngle);
    }

    /**
     * A null vehiclePosInPic is passed as address 0, through RGPoint_t.getCPtr.
     */
    public void setVehiclePosInPic(RGPoint_t vehiclePosInPic) {
        swig_hawiinav_didiJNI.RGDIEnlargeMap_t_vehiclePosInPic_set(this.swigCPtr, this, RGPoint_t.getCPtr(vehiclePosInPic),
                vehiclePosInPic);
    }
}

/*
 * Proxy for a native traffic line record holding a status, a target begin and end position, and an
 * int color. Accessors pass this object's native address to swig_hawiinav_didiJNI. The status is
 * stored natively as the enum's int and mapped back through RGTrafficLineStatusEnum.swigToEnum.
 * The public constructor allocates the record and owns it, and delete or finalization frees it at
 * most once.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGTrafficLine_t {
    /**
     * Native address of the record; 0 after delete.
     */
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected RGTrafficLine_t(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
        // Never runs; only keeps a reference to the hotpatch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    protected static long getCPtr(RGTrafficLine_t rGTrafficLine_t) {
        if (rGTrafficLine_t == null) {
            return 0;
        }
        return rGTrafficLine_t.swigCPtr;
    }

    /**
     * Frees only owned memory, clearing the flag first, then zeros the address so repeated calls
     * do nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGTrafficLine_t(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    protected void finalize() {
        delete();
    }

    public void setStatus(RGTrafficLineStatusEnum rGTrafficLineStatusEnum) {
        // A null status throws NullPointerException here, before native code is reached.
        swig_hawiinav_didiJNI.RGTrafficLine_t_status_set(this.swigCPtr, this, rGTrafficLineStatusEnum.swigValue());
    }

    public RGTrafficLineStatusEnum getStatus() {
        // Throws IllegalArgumentException if native memory holds an int that matches none of the
        // five constants.
        return RGTrafficLineStatusEnum.swigToEnum(swig_hawiinav_didiJNI.RGTrafficLine_t_status_get(this.swigCPtr, this));
    }

    public void setTargetBeginPos(RGMapRoutePoint_t rGMapRoutePoint_t) {
        // A null position passes address 0 through getCPtr.
        swig_hawiinav_didiJNI.RGTrafficLine_t_targetBeginPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(rGMapRoutePoint_t), rGMapRoutePoint_t);
    }

    public RGMapRoutePoint_t getTargetBeginPos() {
        long RGTrafficLine_t_targetBeginPos_get = swig_hawiinav_didiJNI.RGTrafficLine_t_targetBeginPos_get(this.swigCPtr, this);
        // Returns null for a zero address. Otherwise the wrapper is marked as not owning the
        // position it points to.
        return RGTrafficLine_t_targetBeginPos_get == 0 ? null : new RGMapRoutePoint_t(RGTrafficLine_t_targetBeginPos_get, false);
    }

    public void setTargetEndPos(RGMapRoutePoint_t rGMapRoutePoint_t) {
        swig_hawiinav_didiJNI.RGTrafficLine_t_targetEndPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(rGMapRoutePoint_t), rGMapRoutePoint_t);
    }

    public RGMapRoutePoint_t getTargetEndPos() {
        long RGTrafficLine_t_targetEndPos_get = swig_hawiinav_didiJNI.RGTrafficLine_t_targetEndPos_get(this.swigCPtr, this);
        return RGTrafficLine_t_targetEndPos_get == 0 ? null : new RGMapRoutePoint_t(RGTrafficLine_t_targetEndPos_get, false);
    }

    public void setColor(int i) {
        // The int is stored as given; no range is checked here.
        swig_hawiinav_didiJNI.RGTrafficLine_t_color_set(this.swigCPtr, this, i);
    }

    public int getColor() {
        return swig_hawiinav_didiJNI.RGTrafficLine_t_color_get(this.swigCPtr, this);
    }

    public RGTrafficLine_t() {
        this(swig_hawiinav_didiJNI.new_RGTrafficLine_t(), true);
    }
}

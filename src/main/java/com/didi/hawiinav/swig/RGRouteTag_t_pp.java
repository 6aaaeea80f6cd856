/*
 * Wraps a native cell holding one pointer to an RGRouteTag_t; all access goes through
 * swig_hawiinav_didiJNI. The public constructor allocates the cell and owns it. assign stores a
 * tag's address and value reads it back as a non-owning wrapper. cast and frompointer convert
 * between this wrapper and the raw pointer-to-pointer type without taking ownership.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGRouteTag_t_pp {
    /**
     * Native address of the cell; 0 after delete.
     */
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected RGRouteTag_t_pp(long swigCPtr, boolean swigCMemOwn) {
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

    protected static long getCPtr(RGRouteTag_t_pp rGRouteTag_t_pp) {
        if (rGRouteTag_t_pp == null) {
            return 0;
        }
        return rGRouteTag_t_pp.swigCPtr;
    }

    /**
     * Frees the cell once if owned, and always zeros the address. Synchronized so that finalize
     * and an explicit call cannot race.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGRouteTag_t_pp(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    protected void finalize() {
        delete();
    }

    public RGRouteTag_t_pp() {
        this(swig_hawiinav_didiJNI.new_RGRouteTag_t_pp(), true);
    }

    public void assign(RGRouteTag_t rGRouteTag_t) {
        // A null tag stores address 0 through getCPtr.
        swig_hawiinav_didiJNI.RGRouteTag_t_pp_assign(this.swigCPtr, this, RGRouteTag_t.getCPtr(rGRouteTag_t), rGRouteTag_t);
    }

    public RGRouteTag_t value() {
        long RGRouteTag_t_pp_value = swig_hawiinav_didiJNI.RGRouteTag_t_pp_value(this.swigCPtr, this);
        // Returns null when the cell holds a zero address.
        return RGRouteTag_t_pp_value == 0 ? null : new RGRouteTag_t(RGRouteTag_t_pp_value, false);
    }

    public SWIGTYPE_p_p__RGRouteTag_t cast() {
        long RGRouteTag_t_pp_cast = swig_hawiinav_didiJNI.RGRouteTag_t_pp_cast(this.swigCPtr, this);
        return RGRouteTag_t_pp_cast == 0 ? null : new SWIGTYPE_p_p__RGRouteTag_t(RGRouteTag_t_pp_cast, false);
    }

    public static RGRouteTag_t_pp frompointer(SWIGTYPE_p_p__RGRouteTag_t sWIGTYPE_p_p__RGRouteTag_t) {
        long RGRouteTag_t_pp_frompointer = swig_hawiinav_didiJNI.RGRouteTag_t_pp_frompointer(SWIGTYPE_p_p__RGRouteTag_t.getCPtr(sWIGTYPE_p_p__RGRouteTag_t));
        return RGRouteTag_t_pp_frompointer == 0 ? null : new RGRouteTag_t_pp(RGRouteTag_t_pp_frompointer, false);
    }
}

/*
 * Wraps a native cell holding one pointer to an RGRoadName_t, with calls going through
 * swig_hawiinav_didiJNI. The public constructor allocates the cell and owns it. assign stores a
 * record's address in the cell and value returns a non-owning wrapper for whatever address the
 * cell holds. cast and frompointer move between this wrapper and the raw pointer-to-pointer type
 * without taking ownership.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGRoadName_t_pp {
    /**
     * Native address of the cell; 0 after delete.
     */
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected RGRoadName_t_pp(long swigCPtr, boolean swigCMemOwn) {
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

    protected static long getCPtr(RGRoadName_t_pp rGRoadName_t_pp) {
        if (rGRoadName_t_pp == null) {
            return 0;
        }
        return rGRoadName_t_pp.swigCPtr;
    }

    /**
     * Frees the cell once if owned, and always zeros the address. Synchronized so that finalize
     * and an explicit call cannot race.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGRoadName_t_pp(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    protected void finalize() {
        delete();
    }

    public RGRoadName_t_pp() {
        this(swig_hawiinav_didiJNI.new_RGRoadName_t_pp(), true);
    }

    public void assign(RGRoadName_t rGRoadName_t) {
        // A null record stores address 0 through getCPtr.
        swig_hawiinav_didiJNI.RGRoadName_t_pp_assign(this.swigCPtr, this, RGRoadName_t.getCPtr(rGRoadName_t), rGRoadName_t);
    }

    public RGRoadName_t value() {
        long RGRoadName_t_pp_value = swig_hawiinav_didiJNI.RGRoadName_t_pp_value(this.swigCPtr, this);
        // The result does not own the record, so this cell's lifetime is separate from the
        // record's.
        return RGRoadName_t_pp_value == 0 ? null : new RGRoadName_t(RGRoadName_t_pp_value, false);
    }

    public SWIGTYPE_p_p__RGRoadName_t cast() {
        long RGRoadName_t_pp_cast = swig_hawiinav_didiJNI.RGRoadName_t_pp_cast(this.swigCPtr, this);
        return RGRoadName_t_pp_cast == 0 ? null : new SWIGTYPE_p_p__RGRoadName_t(RGRoadName_t_pp_cast, false);
    }

    public static RGRoadName_t_pp frompointer(SWIGTYPE_p_p__RGRoadName_t sWIGTYPE_p_p__RGRoadName_t) {
        long RGRoadName_t_pp_frompointer = swig_hawiinav_didiJNI.RGRoadName_t_pp_frompointer(SWIGTYPE_p_p__RGRoadName_t.getCPtr(sWIGTYPE_p_p__RGRoadName_t));
        return RGRoadName_t_pp_frompointer == 0 ? null : new RGRoadName_t_pp(RGRoadName_t_pp_frompointer, false);
    }
}

/*
 * Wraps a native cell that holds one pointer to an RGRemainTime_t; every operation is a static
 * call on swig_hawiinav_didiJNI with the cell's address. The no-argument constructor allocates the
 * cell and owns it. assign writes a struct's address into the cell and value reads it back. cast
 * and frompointer convert between this wrapper and the raw pointer-to-pointer type. Wrappers made
 * by value, cast and frompointer are marked as not owning what they point to.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGRemainTime_t_pp {
    /**
     * Native address of the cell. It is 0 after delete, and every call made after that passes 0.
     */
    private transient long swigCPtr;
    /**
     * True only when this object must free the native cell itself.
     */
    protected transient boolean swigCMemOwn;

    protected RGRemainTime_t_pp(long swigCPtr, boolean swigCMemOwn) {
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

    protected static long getCPtr(RGRemainTime_t_pp rGRemainTime_t_pp) {
        if (rGRemainTime_t_pp == null) {
            return 0;
        }
        return rGRemainTime_t_pp.swigCPtr;
    }

    /**
     * Frees the cell only if this object owns it, and clears the flag before the native call. The
     * address is zeroed in every case, so a second call does nothing. Synchronized so that
     * finalize and an explicit call cannot both free the cell.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGRemainTime_t_pp(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    protected void finalize() {
        delete();
    }

    public RGRemainTime_t_pp() {
        this(swig_hawiinav_didiJNI.new_RGRemainTime_t_pp(), true);
    }

    public void assign(RGRemainTime_t rGRemainTime_t) {
        // Passing this along with the address keeps the wrapper reachable for the whole native
        // call. A null argument passes address 0.
        swig_hawiinav_didiJNI.RGRemainTime_t_pp_assign(this.swigCPtr, this, RGRemainTime_t.getCPtr(rGRemainTime_t), rGRemainTime_t);
    }

    public RGRemainTime_t value() {
        long RGRemainTime_t_pp_value = swig_hawiinav_didiJNI.RGRemainTime_t_pp_value(this.swigCPtr, this);
        // A zero address maps to null rather than to a wrapper around 0.
        return RGRemainTime_t_pp_value == 0 ? null : new RGRemainTime_t(RGRemainTime_t_pp_value, false);
    }

    public SWIGTYPE_p_p__RGRemainTime_t cast() {
        long RGRemainTime_t_pp_cast = swig_hawiinav_didiJNI.RGRemainTime_t_pp_cast(this.swigCPtr, this);
        return RGRemainTime_t_pp_cast == 0 ? null : new SWIGTYPE_p_p__RGRemainTime_t(RGRemainTime_t_pp_cast, false);
    }

    public static RGRemainTime_t_pp frompointer(SWIGTYPE_p_p__RGRemainTime_t sWIGTYPE_p_p__RGRemainTime_t) {
        long RGRemainTime_t_pp_frompointer = swig_hawiinav_didiJNI.RGRemainTime_t_pp_frompointer(SWIGTYPE_p_p__RGRemainTime_t.getCPtr(sWIGTYPE_p_p__RGRemainTime_t));
        return RGRemainTime_t_pp_frompointer == 0 ? null : new RGRemainTime_t_pp(RGRemainTime_t_pp_frompointer, false);
    }
}

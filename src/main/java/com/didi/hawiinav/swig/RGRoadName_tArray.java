/*
 * Proxy for a native array of RGRoadName_t records. The int constructor has native code allocate
 * that many elements, and this wrapper owns the result. frompointer instead views existing memory
 * that starts at a given record, without owning it. Elements are read and written by index through
 * swig_hawiinav_didiJNI. This class keeps no length, so the Java side never checks the index
 * range.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGRoadName_tArray {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected RGRoadName_tArray(long swigCPtr, boolean swigCMemOwn) {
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

    protected static long getCPtr(RGRoadName_tArray rGRoadName_tArray) {
        if (rGRoadName_tArray == null) {
            return 0;
        }
        return rGRoadName_tArray.swigCPtr;
    }

    /**
     * Frees the array only when owned, then zeros the address so repeated calls do nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGRoadName_tArray(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    protected void finalize() {
        delete();
    }

    /**
     * The count goes to native code unchanged.
     */
    public RGRoadName_tArray(int i) {
        this(swig_hawiinav_didiJNI.new_RGRoadName_tArray(i), true);
    }

    public RGRoadName_t getitem(int i) {
        // The returned record is marked as owning its native address. It is freed by its own
        // delete or finalization, separately from this array.
        return new RGRoadName_t(swig_hawiinav_didiJNI.RGRoadName_tArray_getitem(this.swigCPtr, this, i), true);
    }

    public void setitem(int i, RGRoadName_t rGRoadName_t) {
        swig_hawiinav_didiJNI.RGRoadName_tArray_setitem(this.swigCPtr, this, i, RGRoadName_t.getCPtr(rGRoadName_t), rGRoadName_t);
    }

    public static RGRoadName_tArray frompointer(RGRoadName_t rGRoadName_t) {
        // A null record passes address 0, and a zero result yields null.
        long RGRoadName_tArray_frompointer = swig_hawiinav_didiJNI.RGRoadName_tArray_frompointer(RGRoadName_t.getCPtr(rGRoadName_t), rGRoadName_t);
        return RGRoadName_tArray_frompointer == 0 ? null : new RGRoadName_tArray(RGRoadName_tArray_frompointer, false);
    }

    public RGRoadName_t cast() {
        long RGRoadName_tArray_cast = swig_hawiinav_didiJNI.RGRoadName_tArray_cast(this.swigCPtr, this);
        return RGRoadName_tArray_cast == 0 ? null : new RGRoadName_t(RGRoadName_tArray_cast, false);
    }
}

/*
 * Proxy for a native array of RGRouteTag_t records. Its int constructor allocates that many
 * elements through swig_hawiinav_didiJNI, and this wrapper owns them. frompointer views memory
 * starting at an existing record without owning it. getitem and setitem work by index, and no
 * length is stored, so the Java side performs no bounds check.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGRouteTag_tArray {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected RGRouteTag_tArray(long swigCPtr, boolean swigCMemOwn) {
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

    protected static long getCPtr(RGRouteTag_tArray rGRouteTag_tArray) {
        if (rGRouteTag_tArray == null) {
            return 0;
        }
        return rGRouteTag_tArray.swigCPtr;
    }

    /**
     * Frees only an owned array, then zeros the address so repeated calls do nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGRouteTag_tArray(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    protected void finalize() {
        delete();
    }

    /**
     * The element count is passed to native code unchanged.
     */
    public RGRouteTag_tArray(int i) {
        this(swig_hawiinav_didiJNI.new_RGRouteTag_tArray(i), true);
    }

    public RGRouteTag_t getitem(int i) {
        // The returned tag is marked as owning its native address. It is released through its own
        // delete or finalization, apart from this array.
        return new RGRouteTag_t(swig_hawiinav_didiJNI.RGRouteTag_tArray_getitem(this.swigCPtr, this, i), true);
    }

    public void setitem(int i, RGRouteTag_t rGRouteTag_t) {
        swig_hawiinav_didiJNI.RGRouteTag_tArray_setitem(this.swigCPtr, this, i, RGRouteTag_t.getCPtr(rGRouteTag_t), rGRouteTag_t);
    }

    public static RGRouteTag_tArray frompointer(RGRouteTag_t rGRouteTag_t) {
        // A null tag passes address 0, and a zero result gives null.
        long RGRouteTag_tArray_frompointer = swig_hawiinav_didiJNI.RGRouteTag_tArray_frompointer(RGRouteTag_t.getCPtr(rGRouteTag_t), rGRouteTag_t);
        return RGRouteTag_tArray_frompointer == 0 ? null : new RGRouteTag_tArray(RGRouteTag_tArray_frompointer, false);
    }

    public RGRouteTag_t cast() {
        long RGRouteTag_tArray_cast = swig_hawiinav_didiJNI.RGRouteTag_tArray_cast(this.swigCPtr, this);
        return RGRouteTag_tArray_cast == 0 ? null : new RGRouteTag_t(RGRouteTag_tArray_cast, false);
    }
}

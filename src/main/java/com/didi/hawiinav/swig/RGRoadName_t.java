/*
 * Proxy for a native road name record with a begin position, an end position and a name held as an
 * int array. Each accessor passes the record's native address and this object to
 * swig_hawiinav_didiJNI, which reads or writes that field in native memory. The position getters
 * return wrappers that do not own their memory, or null for a zero address.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGRoadName_t {
    /**
     * Native address of the record; 0 after delete.
     */
    private transient long swigCPtr;
    /**
     * True for records made by the public constructor, which means delete must free them.
     */
    protected transient boolean swigCMemOwn;

    protected RGRoadName_t(long swigCPtr, boolean swigCMemOwn) {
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

    protected static long getCPtr(RGRoadName_t rGRoadName_t) {
        if (rGRoadName_t == null) {
            return 0;
        }
        return rGRoadName_t.swigCPtr;
    }

    /**
     * Frees only owned memory, clearing the flag first, then zeros the address either way. Later
     * calls therefore do nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGRoadName_t(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    /**
     * Lets garbage collection free an owned record that was never deleted explicitly.
     */
    protected void finalize() {
        delete();
    }

    public void setBeginPos(RGMapRoutePoint_t rGMapRoutePoint_t) {
        // A null position becomes address 0 through getCPtr.
        swig_hawiinav_didiJNI.RGRoadName_t_beginPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(rGMapRoutePoint_t), rGMapRoutePoint_t);
    }

    public RGMapRoutePoint_t getBeginPos() {
        long RGRoadName_t_beginPos_get = swig_hawiinav_didiJNI.RGRoadName_t_beginPos_get(this.swigCPtr, this);
        return RGRoadName_t_beginPos_get == 0 ? null : new RGMapRoutePoint_t(RGRoadName_t_beginPos_get, false);
    }

    public void setEndPos(RGMapRoutePoint_t rGMapRoutePoint_t) {
        swig_hawiinav_didiJNI.RGRoadName_t_endPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(rGMapRoutePoint_t), rGMapRoutePoint_t);
    }

    public RGMapRoutePoint_t getEndPos() {
        long RGRoadName_t_endPos_get = swig_hawiinav_didiJNI.RGRoadName_t_endPos_get(this.swigCPtr, this);
        return RGRoadName_t_endPos_get == 0 ? null : new RGMapRoutePoint_t(RGRoadName_t_endPos_get, false);
    }

    public void setRoadName(int[] roadName) {
        // The array goes to native code as is; this class checks neither its length nor null.
        swig_hawiinav_didiJNI.RGRoadName_t_roadName_set(this.swigCPtr, this, roadName);
    }

    public int[] getRoadName() {
        return swig_hawiinav_didiJNI.RGRoadName_t_roadName_get(this.swigCPtr, this);
    }

    public RGRoadName_t() {
        this(swig_hawiinav_didiJNI.new_RGRoadName_t(), true);
    }
}

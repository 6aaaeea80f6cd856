/*
 * Proxy for a native key/value record of two strings. Each getter and setter passes this object's
 * native address to swig_hawiinav_didiJNI. The public constructor allocates the record and owns
 * it; delete or finalization frees it at most once.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGRouteTag_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected RGRouteTag_t(long swigCPtr, boolean swigCMemOwn) {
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

    protected static long getCPtr(RGRouteTag_t rGRouteTag_t) {
        if (rGRouteTag_t == null) {
            return 0;
        }
        return rGRouteTag_t.swigCPtr;
    }

    /**
     * Frees only owned memory, clearing the flag before the native call, then zeros the address so
     * later calls do nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGRouteTag_t(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    protected void finalize() {
        delete();
    }

    public void setKey(String key) {
        // The string goes to native code unchanged; this class makes no null check.
        swig_hawiinav_didiJNI.RGRouteTag_t_key_set(this.swigCPtr, this, key);
    }

    public String getKey() {
        return swig_hawiinav_didiJNI.RGRouteTag_t_key_get(this.swigCPtr, this);
    }

    public void setValue(String value) {
        swig_hawiinav_didiJNI.RGRouteTag_t_value_set(this.swigCPtr, this, value);
    }

    public String getValue() {
        return swig_hawiinav_didiJNI.RGRouteTag_t_value_get(this.swigCPtr, this);
    }

    public RGRouteTag_t() {
        this(swig_hawiinav_didiJNI.new_RGRouteTag_t(), true);
    }
}

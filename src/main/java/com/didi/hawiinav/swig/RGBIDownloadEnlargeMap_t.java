/*
 * Wraps a native record holding two int arrays, which are exchanged with native code whole, as
 * Java int[] values, through swig_hawiinav_didiJNI. The no-argument constructor allocates and owns
 * the record, while RGBIInfo_t.getInfoDownloadEnlargeMap wraps the address it receives without
 * ownership. delete releases owned memory at most once and then zeroes the address.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGBIDownloadEnlargeMap_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected RGBIDownloadEnlargeMap_t(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    protected static long getCPtr(RGBIDownloadEnlargeMap_t obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Clearing swigCMemOwn before the native free and zeroing the address afterwards makes later
     * calls, including the one from finalize, do nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGBIDownloadEnlargeMap_t(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    /**
     * The whole int[] goes to native code in one call, and no length check happens on the Java
     * side.
     */
    public void setArrowPicUrl(int[] value) {
        swig_hawiinav_didiJNI.RGBIDownloadEnlargeMap_t_arrowPicUrl_set(this.swigCPtr, this, value);
    }

    public int[] getArrowPicUrl() {
        return swig_hawiinav_didiJNI.RGBIDownloadEnlargeMap_t_arrowPicUrl_get(this.swigCPtr, this);
    }

    public void setBkPicUrl(int[] value) {
        swig_hawiinav_didiJNI.RGBIDownloadEnlargeMap_t_bkPicUrl_set(this.swigCPtr, this, value);
    }

    public int[] getBkPicUrl() {
        return swig_hawiinav_didiJNI.RGBIDownloadEnlargeMap_t_bkPicUrl_get(this.swigCPtr, this);
    }

    public RGBIDownloadEnlargeMap_t() {
        this(swig_hawiinav_didiJNI.new_RGBIDownloadEnlargeMap_t(), true);
    }
}

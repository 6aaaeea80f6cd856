/*
 * Wraps a native arrival record with two fields, a destination number and a terminal flag, read
 * and written through swig_hawiinav_didiJNI using the address in swigCPtr. Ownership follows the
 * constructor used. The no-argument one allocates and owns, while the protected one, which
 * RGBIInfo_t.getInfoArrive calls with false, only borrows. delete frees owned memory at most once
 * and zeroes the address.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGBIArrvie_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected RGBIArrvie_t(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    protected static long getCPtr(RGBIArrvie_t obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * The ownership flag is cleared before the native free, so a second call, including the one
     * from finalize, cannot free the record again.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGBIArrvie_t(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    public void setDestNo(long value) {
        swig_hawiinav_didiJNI.RGBIArrvie_t_destNo_set(this.swigCPtr, this, value);
    }

    public long getDestNo() {
        return swig_hawiinav_didiJNI.RGBIArrvie_t_destNo_get(this.swigCPtr, this);
    }

    public void setIsTerminal(boolean value) {
        swig_hawiinav_didiJNI.RGBIArrvie_t_isTerminal_set(this.swigCPtr, this, value);
    }

    public boolean getIsTerminal() {
        return swig_hawiinav_didiJNI.RGBIArrvie_t_isTerminal_get(this.swigCPtr, this);
    }

    public RGBIArrvie_t() {
        this(swig_hawiinav_didiJNI.new_RGBIArrvie_t(), true);
    }
}

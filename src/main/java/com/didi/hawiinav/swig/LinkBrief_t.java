/*
 * Wraps one native link record behind the raw address held in swigCPtr. Every getter and setter
 * forwards that address to a static native method in swig_hawiinav_didiJNI, which reads or writes
 * the matching struct member. The no-argument constructor allocates the record natively and takes
 * ownership, while the protected constructor wraps an existing address with whatever ownership the
 * caller states. delete, called directly or from finalize, frees the record only when this wrapper
 * owns it and then zeroes the address, so accessors called after delete pass address 0 to native
 * code.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

import java.math.BigInteger;

public class LinkBrief_t {
    /**
     * Native address of the record, or 0 once delete has run. Being transient, it is left out of
     * any Java serialization of the wrapper.
     */
    private transient long swigCPtr;
    /**
     * True only when this wrapper must free the native record; the no-argument constructor sets it
     * to true.
     */
    protected transient boolean swigCMemOwn;

    /**
     * Takes cPtr as is, without any check. With cMemoryOwn true the wrapper will free that memory
     * in delete, so pass true only for memory nothing else frees.
     */
    protected LinkBrief_t(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Null maps to address 0, so callers can hand an absent struct to a native setter without a
     * separate check.
     */
    protected static long getCPtr(LinkBrief_t obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    /**
     * Runs delete when the collector reclaims the wrapper, so owned native memory is released even
     * if delete was never called explicitly.
     */
    protected void finalize() {
        this.delete();
    }

    /**
     * Repeated calls do nothing more: the ownership flag is cleared before the native free and the
     * address is zeroed afterwards, so the record is freed at most once. A non-owning wrapper just
     * forgets its address.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_LinkBrief_t(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    /**
     * Each setter passes both the address and the wrapper itself. The wrapper argument keeps this
     * object reachable during the native call, so its finalizer cannot free the record mid-write.
     */
    public void setLinkId(BigInteger value) {
        swig_hawiinav_didiJNI.LinkBrief_t_linkId_set(this.swigCPtr, this, value);
    }

    public BigInteger getLinkId() {
        return swig_hawiinav_didiJNI.LinkBrief_t_linkId_get(this.swigCPtr, this);
    }

    public void setDirection(int value) {
        swig_hawiinav_didiJNI.LinkBrief_t_direction_set(this.swigCPtr, this, value);
    }

    public int getDirection() {
        return swig_hawiinav_didiJNI.LinkBrief_t_direction_get(this.swigCPtr, this);
    }

    /**
     * Only the opaque wrapper's address reaches native code, and a null argument becomes address 0
     * through getCPtr. The wrapper holds just an address and carries no element count of its own.
     */
    public void setNextLinkIds(SWIGTYPE_p_unsigned_long_long value) {
        swig_hawiinav_didiJNI.LinkBrief_t_nextLinkIds_set(this.swigCPtr, this, SWIGTYPE_p_unsigned_long_long.getCPtr(value));
    }

    /**
     * A zero address yields null. Otherwise the result is a non-owning wrapper, so deleting or
     * collecting it never frees the memory it points at.
     */
    public SWIGTYPE_p_unsigned_long_long getNextLinkIds() {
        long cPtr = swig_hawiinav_didiJNI.LinkBrief_t_nextLinkIds_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new SWIGTYPE_p_unsigned_long_long(cPtr, false);
    }

    public void setNextLinkIdsCnt(long value) {
        swig_hawiinav_didiJNI.LinkBrief_t_nextLinkIdsCnt_set(this.swigCPtr, this, value);
    }

    public long getNextLinkIdsCnt() {
        return swig_hawiinav_didiJNI.LinkBrief_t_nextLinkIdsCnt_get(this.swigCPtr, this);
    }

    public void setWidth(long value) {
        swig_hawiinav_didiJNI.LinkBrief_t_width_set(this.swigCPtr, this, value);
    }

    public long getWidth() {
        return swig_hawiinav_didiJNI.LinkBrief_t_width_get(this.swigCPtr, this);
    }

    public void setDist_vec(long[] value) {
        swig_hawiinav_didiJNI.LinkBrief_t_dist_vec_set(this.swigCPtr, this, value);
    }

    public long[] getDist_vec() {
        return swig_hawiinav_didiJNI.LinkBrief_t_dist_vec_get(this.swigCPtr, this);
    }

    public void setKind(long value) {
        swig_hawiinav_didiJNI.LinkBrief_t_kind_set(this.swigCPtr, this, value);
    }

    public long getKind() {
        return swig_hawiinav_didiJNI.LinkBrief_t_kind_get(this.swigCPtr, this);
    }

    /**
     * Passes the point's address together with the point wrapper, which keeps the point reachable
     * until the native call returns.
     */
    public void setGeosPerLink(RGGeoPoint_t value) {
        swig_hawiinav_didiJNI.LinkBrief_t_geosPerLink_set(this.swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
    }

    /**
     * Same rules as getNextLinkIds: null for address 0, otherwise a wrapper that never frees what
     * it points at.
     */
    public RGGeoPoint_t getGeosPerLink() {
        long cPtr = swig_hawiinav_didiJNI.LinkBrief_t_geosPerLink_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new RGGeoPoint_t(cPtr, false);
    }

    public void setGeosPerLinkCnt(long value) {
        swig_hawiinav_didiJNI.LinkBrief_t_geosPerLinkCnt_set(this.swigCPtr, this, value);
    }

    public long getGeosPerLinkCnt() {
        return swig_hawiinav_didiJNI.LinkBrief_t_geosPerLinkCnt_get(this.swigCPtr, this);
    }

    public void setDistance(double value) {
        swig_hawiinav_didiJNI.LinkBrief_t_distance_set(this.swigCPtr, this, value);
    }

    public double getDistance() {
        return swig_hawiinav_didiJNI.LinkBrief_t_distance_get(this.swigCPtr, this);
    }

    public void setEnd(int value) {
        swig_hawiinav_didiJNI.LinkBrief_t_end_set(this.swigCPtr, this, value);
    }

    public int getEnd() {
        return swig_hawiinav_didiJNI.LinkBrief_t_end_get(this.swigCPtr, this);
    }

    public void setBegin(int value) {
        swig_hawiinav_didiJNI.LinkBrief_t_begin_set(this.swigCPtr, this, value);
    }

    public int getBegin() {
        return swig_hawiinav_didiJNI.LinkBrief_t_begin_get(this.swigCPtr, this);
    }

    public void setStartCoorIdx(int value) {
        swig_hawiinav_didiJNI.LinkBrief_t_startCoorIdx_set(this.swigCPtr, this, value);
    }

    public int getStartCoorIdx() {
        return swig_hawiinav_didiJNI.LinkBrief_t_startCoorIdx_get(this.swigCPtr, this);
    }

    public void setEndCoorIdx(int value) {
        swig_hawiinav_didiJNI.LinkBrief_t_endCoorIdx_set(this.swigCPtr, this, value);
    }

    public int getEndCoorIdx() {
        return swig_hawiinav_didiJNI.LinkBrief_t_endCoorIdx_get(this.swigCPtr, this);
    }

    public void setGeosdistPerLinkCnt(long value) {
        swig_hawiinav_didiJNI.LinkBrief_t_geosdistPerLinkCnt_set(this.swigCPtr, this, value);
    }

    public long getGeosdistPerLinkCnt() {
        return swig_hawiinav_didiJNI.LinkBrief_t_geosdistPerLinkCnt_get(this.swigCPtr, this);
    }

    public void setIsRoutePlan(boolean value) {
        swig_hawiinav_didiJNI.LinkBrief_t_isRoutePlan_set(this.swigCPtr, this, value);
    }

    public boolean getIsRoutePlan() {
        return swig_hawiinav_didiJNI.LinkBrief_t_isRoutePlan_get(this.swigCPtr, this);
    }

    /**
     * Allocates a fresh native record and owns it, so delete or finalization frees it.
     */
    public LinkBrief_t() {
        this(swig_hawiinav_didiJNI.new_LinkBrief_t(), true);
    }
}

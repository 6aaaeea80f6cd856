/*
 * Immutable Wire protobuf message describing one GPS fix for tracing, with twelve optional boxed
 * fields under tags 1 to 12, from latitude and longitude through local system time. Instances come
 * either from the nested Builder, whose build() passes its fields to the private constructor, or
 * from the public all-fields constructor; unset fields stay null. equals compares every field, and
 * hashCode combines them and caches the result in the inherited hashCode field, which works
 * because the fields are final.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.didi.hotpatch.Hack;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GPSTraceInfo extends Message {

    /**
     * Zero value for each field, for readers to use when a field is null; neither constructor
     * applies them.
     */
    public static final Long DEFAULT_MLOCALTIMESTAMP = 0L;
    public static final Long DEFAULT_MTIMESTAMP = 0L;
    public static final Double DEFAULT_MALTITUDE = 0.0d;
    public static final Float DEFAULT_MBEARING = 0.0f;
    public static final Float DEFAULT_MACCURACY = 0.0f;
    public static final Float DEFAULT_MSPEED = 0.0f;
    public static final Integer DEFAULT_MHASALMANACNUMBER = 0;
    public static final Integer DEFAULT_MSATELLITENUMBER = 0;
    public static final Integer DEFAULT_MUSEINFIXNUMBER = 0;
    public static final Integer DEFAULT_MHASEPHEMERISNUMBER = 0;
    public static final Double DEFAULT_MLAT = 0d;
    public static final Double DEFAULT_MLON = 0d;
    /**
     * Fixed version id for Java serialization of the message.
     */
    private static final long serialVersionUID = 0L;
    /**
     * 纬度
     */
    @ProtoField(tag = 1, type = Datatype.DOUBLE)
    public final Double mLat;
    /**
     * 经度
     */
    @ProtoField(tag = 2, type = Datatype.DOUBLE)
    public final Double mLon;
    /**
     * 海拔
     */
    @ProtoField(tag = 3, type = Datatype.DOUBLE)
    public final Double mAltitude;
    /**
     * 精度
     */
    @ProtoField(tag = 4, type = Datatype.FLOAT)
    public final Float mAccuracy;
    /**
     * 速度
     */
    @ProtoField(tag = 5, type = Datatype.FLOAT)
    public final Float mSpeed;
    /**
     * 历书
     */
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer mHasAlmanacNumber;
    /**
     * 卫星数
     */
    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer mSatelliteNumber;
    /**
     * 锁定数
     */
    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer mUseInFixNumber;
    /**
     * 星历
     */
    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer mHasEphemerisNumber;
    /**
     * 方向
     */
    @ProtoField(tag = 10, type = Datatype.FLOAT)
    public final Float mBearing;
    /**
     * 卫星时间
     */
    @ProtoField(tag = 11, type = Datatype.INT64)
    public final Long mTimeStamp;
    /**
     * 系统时间
     */
    @ProtoField(tag = 12, type = Datatype.INT64)
    public final Long mLocalTimeStamp;

    /**
     * Copies the builder's twelve fields through the public constructor. setBuilder then passes
     * the builder to the Message base so it can take whatever the builder holds beyond these
     * fields.
     */
    private GPSTraceInfo(Builder builder) {
        this(builder.mLat, builder.mLon, builder.mAltitude, builder.mAccuracy, builder.mSpeed, builder.mHasAlmanacNumber, builder.mSatelliteNumber, builder.mUseInFixNumber, builder.mHasEphemerisNumber, builder.mBearing, builder.mTimeStamp, builder.mLocalTimeStamp);
        setBuilder(builder);
    }

    /**
     * Stores each reference as given; null means the field is unset, and no default is filled in.
     */
    public GPSTraceInfo(Double mLat, Double mLon, Double mAltitude, Float mAccuracy, Float mSpeed, Integer mHasAlmanacNumber, Integer mSatelliteNumber, Integer mUseInFixNumber, Integer mHasEphemerisNumber, Float mBearing, Long mTimeStamp, Long mLocalTimeStamp) {
        this.mLat = mLat;
        this.mLon = mLon;
        this.mAltitude = mAltitude;
        this.mAccuracy = mAccuracy;
        this.mSpeed = mSpeed;
        this.mHasAlmanacNumber = mHasAlmanacNumber;
        this.mSatelliteNumber = mSatelliteNumber;
        this.mUseInFixNumber = mUseInFixNumber;
        this.mHasEphemerisNumber = mHasEphemerisNumber;
        this.mBearing = mBearing;
        this.mTimeStamp = mTimeStamp;
        this.mLocalTimeStamp = mLocalTimeStamp;
        // Boolean.FALSE unboxes to false, so this body never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Equal when the other object is this one, or is a GPSTraceInfo whose twelve fields all match
     * pairwise through the base class's two-argument equals. Any other type, including null, gives
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof GPSTraceInfo) {
            GPSTraceInfo info = (GPSTraceInfo) obj;
            if (equals(this.mLat, info.mLat) && equals(this.mLon, info.mLon) && equals(this.mAltitude, info.mAltitude) && equals(this.mAccuracy, info.mAccuracy) && equals(this.mSpeed, info.mSpeed) && equals(this.mHasAlmanacNumber, info.mHasAlmanacNumber) && equals(this.mSatelliteNumber, info.mSatelliteNumber) && equals(this.mUseInFixNumber, info.mUseInFixNumber) && equals(this.mHasEphemerisNumber, info.mHasEphemerisNumber) && equals(this.mBearing, info.mBearing) && equals(this.mTimeStamp, info.mTimeStamp) && equals(this.mLocalTimeStamp, info.mLocalTimeStamp)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
        // hash that really is 0 is recomputed on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Rolling hash in tag order: each field's hash, or 0 when null, is added and the total
        // multiplied by 37, with int overflow wrapping. E.g. with only mLon set to hash h, the
        // result is h × 37^10.
        int hashCode = (((((((((((((((((((((this.mLat != null ? this.mLat.hashCode() : 0) * 37) + (this.mLon != null ? this.mLon.hashCode() : 0)) * 37) + (this.mAltitude != null ? this.mAltitude.hashCode() : 0)) * 37) + (this.mAccuracy != null ? this.mAccuracy.hashCode() : 0)) * 37) + (this.mSpeed != null ? this.mSpeed.hashCode() : 0)) * 37) + (this.mHasAlmanacNumber != null ? this.mHasAlmanacNumber.hashCode() : 0)) * 37) + (this.mSatelliteNumber != null ? this.mSatelliteNumber.hashCode() : 0)) * 37) + (this.mUseInFixNumber != null ? this.mUseInFixNumber.hashCode() : 0)) * 37) + (this.mHasEphemerisNumber != null ? this.mHasEphemerisNumber.hashCode() : 0)) * 37) + (this.mBearing != null ? this.mBearing.hashCode() : 0)) * 37) + (this.mTimeStamp != null ? this.mTimeStamp.hashCode() : 0)) * 37;
        // i is still 0 here because the cache check passed, so a null mLocalTimeStamp adds 0; this
        // last field is added without a multiplication.
        if (this.mLocalTimeStamp != null) {
            i = this.mLocalTimeStamp.hashCode();
        }
        i = hashCode + i;
        this.hashCode = i;
        return i;
    }

    /**
     * Mutable builder with public fields and chaining setters; build() applies no checks, so any
     * field may be left null.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<GPSTraceInfo> {

        public Long mLocalTimeStamp;

        public Long mTimeStamp;

        public Float mBearing;

        public Integer mHasEphemerisNumber;

        public Integer mUseInFixNumber;

        public Integer mSatelliteNumber;

        public Integer mHasAlmanacNumber;

        public Float mSpeed;

        public Float mAccuracy;

        public Double mAltitude;

        public Double mLon;
        /**
         * 纬度
         */

        public Double mLat;

        /**
         * Starts with every field null.
         */
        public Builder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * Starts from an existing message's values; with null, only super(info) runs and every
         * field stays null.
         */
        public Builder(GPSTraceInfo info) {
            super(info);
            if (info != null) {
                this.mLat = info.mLat;
                this.mLon = info.mLon;
                this.mAltitude = info.mAltitude;
                this.mAccuracy = info.mAccuracy;
                this.mSpeed = info.mSpeed;
                this.mHasAlmanacNumber = info.mHasAlmanacNumber;
                this.mSatelliteNumber = info.mSatelliteNumber;
                this.mUseInFixNumber = info.mUseInFixNumber;
                this.mHasEphemerisNumber = info.mHasEphemerisNumber;
                this.mBearing = info.mBearing;
                this.mTimeStamp = info.mTimeStamp;
                this.mLocalTimeStamp = info.mLocalTimeStamp;
            }
        }

        /**
         * 纬度
         */
        public Builder mLat(Double mLat) {
            // Each setter stores the value, null included, and returns this for chaining; e.g. new
            // Builder().mLat(1.5).mLon(2.5).build() leaves the other ten fields null.
            this.mLat = mLat;
            return this;
        }

        /**
         * 经度
         */
        public Builder mLon(Double mLon) {
            this.mLon = mLon;
            return this;
        }

        /**
         * 海拔
         */
        public Builder mAltitude(Double mAltitude) {
            this.mAltitude = mAltitude;
            return this;
        }

        /**
         * 精度
         */
        public Builder mAccuracy(Float mAccuracy) {
            this.mAccuracy = mAccuracy;
            return this;
        }

        /**
         * 速度
         */
        public Builder mSpeed(Float mSpeed) {
            this.mSpeed = mSpeed;
            return this;
        }

        /**
         * 历书
         */
        public Builder mHasAlmanacNumber(Integer mHasAlmanacNumber) {
            this.mHasAlmanacNumber = mHasAlmanacNumber;
            return this;
        }

        /**
         * 卫星数
         */
        public Builder mSatelliteNumber(Integer mSatelliteNumber) {
            this.mSatelliteNumber = mSatelliteNumber;
            return this;
        }

        /**
         * 锁定数
         */
        public Builder mUseInFixNumber(Integer mUseInFixNumber) {
            this.mUseInFixNumber = mUseInFixNumber;
            return this;
        }

        /**
         * 星历
         */
        public Builder mHasEphemerisNumber(Integer mHasEphemerisNumber) {
            this.mHasEphemerisNumber = mHasEphemerisNumber;
            return this;
        }

        /**
         * 方向
         */
        public Builder mBearing(Float mBearing) {
            this.mBearing = mBearing;
            return this;
        }

        /**
         * 卫星时间
         */
        public Builder mTimeStamp(Long mTimeStamp) {
            // Stored as given; no time unit conversion happens here.
            this.mTimeStamp = mTimeStamp;
            return this;
        }

        /**
         * 系统时间
         */
        public Builder mLocalTimeStamp(Long mLocalTimeStamp) {
            this.mLocalTimeStamp = mLocalTimeStamp;
            return this;
        }

        /**
         * Each call makes a new message from the builder's current values. Later builder changes
         * do not affect messages already built, since those hold the immutable boxed values.
         */
        @Override
        public GPSTraceInfo build() {
            return new GPSTraceInfo(this);
        }
    }
}

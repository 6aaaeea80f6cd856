/*
 * Exposes a native voice-instruction record for one target on the route. It includes the target's
 * start and end route points, its kind, traffic status, distance kind, sentence data and timing
 * fields. Numeric fields pass straight through JNI. Enum fields are stored natively as ints and
 * converted with each enum's swigToEnum and swigValue. Struct fields come back as non-owning
 * wrappers. An owned record from the public constructor is freed once by delete or finalize.
 */
package com.didi.hawiinav.swig;

import com.didi.hotpatch.Hack;

public class RGVIInfo_t {
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   public RGVIInfo_t() {
      this(swig_hawiinav_didiJNI.new_RGVIInfo_t(), true);
   }

   protected static long getCPtr(RGVIInfo_t obj) {
      return obj == null?0L:obj.swigCPtr;
   }

   protected RGVIInfo_t(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
      if (Boolean.FALSE) {
         System.out.println(Hack.class);
      }

   }

   /**
    * Only a wrapper made by the public constructor frees native memory here. Wrappers over
    * borrowed pointers just drop their pointer.
    */
   public synchronized void delete() {
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGVIInfo_t(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   protected void finalize() {
      this.delete();
   }

   public long getDestIndex() {
      return swig_hawiinav_didiJNI.RGVIInfo_t_destIndex_get(this.swigCPtr, this);
   }

   public int getLimitSpeedSectionEnterTime() {
      return swig_hawiinav_didiJNI.RGVIInfo_t_limitSpeedSectionEnterTime_get(this.swigCPtr, this);
   }

   public long getPassTime() {
      return swig_hawiinav_didiJNI.RGVIInfo_t_passTime_get(this.swigCPtr, this);
   }

   public int getSentenceCnt() {
      return swig_hawiinav_didiJNI.RGVIInfo_t_sentenceCnt_get(this.swigCPtr, this);
   }

   /**
    * Returns a non-owning view, or null when the native pointer is zero. It never frees that
    * memory, so keep this record alive while using it.
    */
   public RGVISentence_t getSentences() {
      long cPtr = swig_hawiinav_didiJNI.RGVIInfo_t_sentences_get(this.swigCPtr, this);
      return cPtr == 0L?null:new RGVISentence_t(cPtr, false);
   }

   public RGMapRoutePoint_t getTargetBeginPos() {
      long cPtr = swig_hawiinav_didiJNI.RGVIInfo_t_targetBeginPos_get(this.swigCPtr, this);
      return cPtr == 0L?null:new RGMapRoutePoint_t(cPtr, false);
   }

   public RGMapRoutePoint_t getTargetEndPos() {
      long cPtr = swig_hawiinav_didiJNI.RGVIInfo_t_targetEndPos_get(this.swigCPtr, this);
      return cPtr == 0L?null:new RGMapRoutePoint_t(cPtr, false);
   }

   /**
    * The native int is converted by RGVoiceTargetKindEnum.swigToEnum. If the native value matches
    * no constant, this getter throws IllegalArgumentException.
    */
   public RGVoiceTargetKindEnum getTargetKind() {
      return RGVoiceTargetKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGVIInfo_t_targetKind_get(this.swigCPtr, this));
   }

   public RGTrafficLineStatusEnum getTrafficStatus() {
      return RGTrafficLineStatusEnum.swigToEnum(swig_hawiinav_didiJNI.RGVIInfo_t_trafficStatus_get(this.swigCPtr, this));
   }

   public RGVoiceDistanceKindEnum getVopKind() {
      return RGVoiceDistanceKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGVIInfo_t_vopKind_get(this.swigCPtr, this));
   }

   public void setDestIndex(long value) {
      swig_hawiinav_didiJNI.RGVIInfo_t_destIndex_set(this.swigCPtr, this, value);
   }

   public void setLimitSpeedSectionEnterTime(int value) {
      swig_hawiinav_didiJNI.RGVIInfo_t_limitSpeedSectionEnterTime_set(this.swigCPtr, this, value);
   }

   public void setPassTime(long value) {
      swig_hawiinav_didiJNI.RGVIInfo_t_passTime_set(this.swigCPtr, this, value);
   }

   public void setSentenceCnt(int value) {
      swig_hawiinav_didiJNI.RGVIInfo_t_sentenceCnt_set(this.swigCPtr, this, value);
   }

   /**
    * The value's pointer is sent through getCPtr, which yields zero for null. Passing value as
    * well keeps it reachable during the call.
    */
   public void setSentences(RGVISentence_t value) {
      swig_hawiinav_didiJNI.RGVIInfo_t_sentences_set(this.swigCPtr, this, RGVISentence_t.getCPtr(value), value);
   }

   public void setTargetBeginPos(RGMapRoutePoint_t value) {
      swig_hawiinav_didiJNI.RGVIInfo_t_targetBeginPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
   }

   public void setTargetEndPos(RGMapRoutePoint_t value) {
      swig_hawiinav_didiJNI.RGVIInfo_t_targetEndPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
   }

   /**
    * Stores the constant's int form. Passing null fails with NullPointerException before any
    * native call.
    */
   public void setTargetKind(RGVoiceTargetKindEnum value) {
      swig_hawiinav_didiJNI.RGVIInfo_t_targetKind_set(this.swigCPtr, this, value.swigValue());
   }

   public void setTrafficStatus(RGTrafficLineStatusEnum value) {
      swig_hawiinav_didiJNI.RGVIInfo_t_trafficStatus_set(this.swigCPtr, this, value.swigValue());
   }

   /**
    * Same int conversion as the other enum setters. getVopKind turns the stored int back with
    * RGVoiceDistanceKindEnum.swigToEnum.
    */
   public void setVopKind(RGVoiceDistanceKindEnum value) {
      swig_hawiinav_didiJNI.RGVIInfo_t_vopKind_set(this.swigCPtr, this, value.swigValue());
   }
}

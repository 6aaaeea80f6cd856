/*
 * Immutable Wire protobuf request carrying one required unsigned 64-bit user_id at tag 1, held as
 * a Java Long. It is created through its constructor or through Builder, whose build() checks
 * required fields before the private constructor delegates and records the builder. equals and the
 * cached hashCode depend only on user_id.
 */
package com.didi.sdk.protobuf;

import com.didi.hotpatch.Hack;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CdntSvrGetRelationReq extends Message {

    public static final Long DEFAULT_USER_ID = 0L;

    @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT64)
    public final Long user_id;

    public CdntSvrGetRelationReq(
                            Long user_id
                            ) {
        this.user_id = user_id;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private CdntSvrGetRelationReq(Builder builder) {
        this(
                builder.user_id
            );
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CdntSvrGetRelationReq)) return false;
        CdntSvrGetRelationReq o = (CdntSvrGetRelationReq) other;
        return equals(user_id, o.user_id)
               ;
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash is just Long.hashCode of user_id, for example 7 for user 7. A user_id of 0
            // or null yields 0, which reads as not yet computed, so it is recalculated on each
            // call.
            result = user_id != null ? user_id.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }
   
    public static final class Builder extends Message.Builder<CdntSvrGetRelationReq> {
    
        public Long user_id;

        public Builder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public Builder(CdntSvrGetRelationReq message) {
            super(message);
            if (message == null) return;
                
            this.user_id = message.user_id;
                    
            
        }
        
        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }            
    

        @Override
        public CdntSvrGetRelationReq build() {
            // user_id must be set before this call, since it is the only required field.
            checkRequiredFields();
            return new CdntSvrGetRelationReq(this);
        }
    }
}

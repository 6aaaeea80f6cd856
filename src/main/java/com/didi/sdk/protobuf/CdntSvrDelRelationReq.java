/*
 * Immutable Wire protobuf request for deleting relations: a required unsigned 64-bit user_id at
 * tag 1, held in a Java Long, and a repeated list of string local_ids at tag 2. Builder gathers
 * the two values and build() checks required fields. The private constructor then forwards them to
 * the public one and records the builder. equals compares both fields, and hashCode caches a
 * combination of them.
 */
package com.didi.sdk.protobuf;

import com.didi.hotpatch.Hack;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CdntSvrDelRelationReq extends Message {

    /**
     * Default that Wire exposes for user_id; the constructor does not substitute it, so a null
     * user_id stays null.
     */
    public static final Long DEFAULT_USER_ID = 0L;
    public static final List<String> DEFAULT_LOCAL_IDS = Collections.emptyList();

    @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT64)
    public final Long user_id;

    @ProtoField(tag = 2, label = Message.Label.REPEATED, type = Message.Datatype.STRING)
    public final List<String> local_ids;

    public CdntSvrDelRelationReq(
                            Long user_id,
                            List<String> local_ids
                            ) {
        this.user_id = user_id;
        this.local_ids = immutableCopyOf(local_ids);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private CdntSvrDelRelationReq(Builder builder) {
        this(
                builder.user_id,
                builder.local_ids
            );
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CdntSvrDelRelationReq)) return false;
        CdntSvrDelRelationReq o = (CdntSvrDelRelationReq) other;
        return equals(user_id, o.user_id)
                && equals(local_ids, o.local_ids)
               ;
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            // Example: user_id 5 with an empty local_ids gives 5*37 + 1 = 186. A null list also
            // contributes 1, the same as an empty one. The multiplication wraps on int overflow.
            result = result * 37 + (local_ids != null ? local_ids.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }
   
    public static final class Builder extends Message.Builder<CdntSvrDelRelationReq> {
    
        public Long user_id;
        public List<String> local_ids;

        public Builder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public Builder(CdntSvrDelRelationReq message) {
            super(message);
            // A null source leaves every field unset rather than failing.
            if (message == null) return;
                
            this.user_id = message.user_id;
                    
                
                
            // local_ids is taken through copyOf, while user_id is an immutable Long and is
            // assigned directly.
            this.local_ids = copyOf(message.local_ids);
                    
            
        }
        
        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }            
    
        
        public Builder local_ids(List<String> local_ids) {
            this.local_ids = checkForNulls(local_ids);
            return this;
        }

        @Override
        public CdntSvrDelRelationReq build() {
            checkRequiredFields();
            return new CdntSvrDelRelationReq(this);
        }
    }
}

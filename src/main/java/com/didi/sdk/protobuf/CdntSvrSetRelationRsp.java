/*
 * Immutable Wire protobuf reply to a set-relation request, carrying a required RspMsg at tag 1 and
 * a repeated PeerCoordinateRelation list at tag 2. A Builder collects both values, and its build()
 * checks required fields before handing itself to the private constructor. That constructor
 * delegates to the public one and then records the builder. equals compares both fields, and
 * hashCode combines them once and keeps the result in the inherited cache.
 */
package com.didi.sdk.protobuf;

import com.didi.hotpatch.Hack;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CdntSvrSetRelationRsp extends Message {

    public static final List<PeerCoordinateRelation> DEFAULT_RELATIONS = Collections.emptyList();


    @ProtoField(tag = 1, label = Message.Label.REQUIRED)
    public final RspMsg rsp_msg;


    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = PeerCoordinateRelation.class)
    public final List<PeerCoordinateRelation> relations;

    public CdntSvrSetRelationRsp(RspMsg rsp_msg, List<PeerCoordinateRelation> relations) {
        this.rsp_msg = rsp_msg;
        // relations is stored through immutableCopyOf, unlike rsp_msg, which is kept as the given
        // reference.
        this.relations = immutableCopyOf(relations);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private CdntSvrSetRelationRsp(Builder builder) {
        this(builder.rsp_msg, builder.relations);
        setBuilder(builder);
    }


    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CdntSvrSetRelationRsp)) return false;
        CdntSvrSetRelationRsp o = (CdntSvrSetRelationRsp) other;
        return equals(rsp_msg, o.rsp_msg)
                && equals(relations, o.relations);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = rsp_msg != null ? rsp_msg.hashCode() : 0;
            // Example: an rsp_msg hashing to 3 with an empty relations list gives 3*37 + 1 = 112;
            // a null list would give the same 112.
            result = result * 37 + (relations != null ? relations.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }
   
    public static final class Builder extends Message.Builder<CdntSvrSetRelationRsp> {
    
        public RspMsg rsp_msg;
        
    
        public List<PeerCoordinateRelation> relations;

        public Builder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public Builder(CdntSvrSetRelationRsp message) {
            super(message);
            if (message == null) return;
            this.rsp_msg = message.rsp_msg;
            this.relations = copyOf(message.relations);
        }

        
        public Builder rsp_msg(RspMsg rsp_msg) {
            this.rsp_msg = rsp_msg;
            return this;
        }
        
    
        public Builder relations(List<PeerCoordinateRelation> relations) {
            // Each call replaces the whole list; this builder has no per-item add method.
            this.relations = checkForNulls(relations);
            return this;
        }

        @Override
        public CdntSvrSetRelationRsp build() {
            // rsp_msg is the one required field.
            checkRequiredFields();
            return new CdntSvrSetRelationRsp(this);
        }
    }
}

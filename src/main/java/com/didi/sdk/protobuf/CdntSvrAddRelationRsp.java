/*
 * Immutable Wire protobuf message answering an add-relation call: a required RspMsg at tag 1 and a
 * repeated list of PeerCoordinateRelation at tag 2. Values reach it either through the public
 * constructor or through Builder, whose build() checks required fields and then goes through the
 * private constructor. Equality and hash depend only on the two fields, and the hash is computed
 * once and kept in the inherited hashCode field.
 */
package com.didi.sdk.protobuf;

import com.didi.hotpatch.Hack;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CdntSvrAddRelationRsp extends Message {

    public static final List<PeerCoordinateRelation> DEFAULT_RELATIONS = Collections.emptyList();


    @ProtoField(tag = 1, label = Message.Label.REQUIRED)
    public final RspMsg rsp_msg;


    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = PeerCoordinateRelation.class)
    public final List<PeerCoordinateRelation> relations;

    public CdntSvrAddRelationRsp(RspMsg rsp_msg, List<PeerCoordinateRelation> relations) {
        this.rsp_msg = rsp_msg;
        this.relations = immutableCopyOf(relations);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private CdntSvrAddRelationRsp(Builder builder) {
        this(builder.rsp_msg, builder.relations);
        // setBuilder can only run after this(...), because Java requires the delegating
        // constructor call to come first; it hands the builder to the Wire base class.
        setBuilder(builder);
    }


    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CdntSvrAddRelationRsp)) return false;
        CdntSvrAddRelationRsp o = (CdntSvrAddRelationRsp) other;
        return equals(rsp_msg, o.rsp_msg)
                && equals(relations, o.relations);
    }

    @Override
    public int hashCode() {
        // Zero marks a hash not yet computed. For example, a null rsp_msg with an empty relations
        // list gives 0*37 + 1 = 1, which is stored here; a result that really is 0 is recomputed
        // on every call.
        int result = hashCode;
        if (result == 0) {
            result = rsp_msg != null ? rsp_msg.hashCode() : 0;
            result = result * 37 + (relations != null ? relations.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }
   
    public static final class Builder extends Message.Builder<CdntSvrAddRelationRsp> {
    
        public RspMsg rsp_msg;
        
    
        public List<PeerCoordinateRelation> relations;

        public Builder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public Builder(CdntSvrAddRelationRsp message) {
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
            this.relations = checkForNulls(relations);
            return this;
        }

        @Override
        public CdntSvrAddRelationRsp build() {
            // Required fields are checked by the Wire base before the message is built, so rsp_msg
            // must be set first.
            checkRequiredFields();
            return new CdntSvrAddRelationRsp(this);
        }
    }
}

/*
 * Immutable Wire protobuf reply to a delete-relation request, carrying a required RspMsg at tag 1
 * and the repeated PeerCoordinateRelation entries at tag 2. It is built either directly from both
 * values or through Builder. Builder.build() checks required fields before calling the private
 * constructor, which delegates to the public one and then attaches the builder. The two fields
 * alone drive equals and the lazily cached hashCode.
 */
package com.didi.sdk.protobuf;

import com.didi.hotpatch.Hack;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CdntSvrDelRelationRsp extends Message {

    /**
     * Empty-list default for relations under the Wire convention; the constructor itself does not
     * read it.
     */
    public static final List<PeerCoordinateRelation> DEFAULT_RELATIONS = Collections.emptyList();


    @ProtoField(tag = 1, label = Message.Label.REQUIRED)
    public final RspMsg rsp_msg;


    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = PeerCoordinateRelation.class)
    public final List<PeerCoordinateRelation> relations;

    public CdntSvrDelRelationRsp(RspMsg rsp_msg, List<PeerCoordinateRelation> relations) {
        this.rsp_msg = rsp_msg;
        this.relations = immutableCopyOf(relations);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private CdntSvrDelRelationRsp(Builder builder) {
        this(builder.rsp_msg, builder.relations);
        setBuilder(builder);
    }


    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CdntSvrDelRelationRsp)) return false;
        CdntSvrDelRelationRsp o = (CdntSvrDelRelationRsp) other;
        return equals(rsp_msg, o.rsp_msg)
                && equals(relations, o.relations);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = rsp_msg != null ? rsp_msg.hashCode() : 0;
            // A null relations list contributes 1, as an empty list does under the List hashCode
            // contract, so the two cases hash alike. For example, a null rsp_msg gives 0*37 + 1 =
            // 1.
            result = result * 37 + (relations != null ? relations.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }
   
    public static final class Builder extends Message.Builder<CdntSvrDelRelationRsp> {
    
        public RspMsg rsp_msg;
        
    
        public List<PeerCoordinateRelation> relations;

        public Builder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public Builder(CdntSvrDelRelationRsp message) {
            super(message);
            // With a null message the builder starts with both fields unset.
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
        public CdntSvrDelRelationRsp build() {
            checkRequiredFields();
            return new CdntSvrDelRelationRsp(this);
        }
    }
}

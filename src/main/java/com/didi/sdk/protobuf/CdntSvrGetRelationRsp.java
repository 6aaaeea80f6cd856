/*
 * Immutable Wire protobuf reply to a get-relation request: a required RspMsg at tag 1, a repeated
 * list of PeerCoordinateRelation at tag 2 and an optional CoordinateType enum at tag 3. Builder
 * holds the three values. Its build() checks required fields and then goes through the private
 * constructor, which delegates to the public one and attaches the builder. All three fields take
 * part in equals and in the hash, which is cached in the inherited hashCode field.
 */
package com.didi.sdk.protobuf;

import com.didi.hotpatch.Hack;
import com.didi.push.protobuffer.CoordinateType;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CdntSvrGetRelationRsp extends Message {

    public static final List<PeerCoordinateRelation> DEFAULT_RELATIONS = Collections.emptyList();
    /**
     * Default for the optional type field; the constructor does not apply it, so an unset type
     * stays null in the message.
     */
    public static final CoordinateType DEFAULT_TYPE = CoordinateType.BD_09;

    @ProtoField(tag = 1, label = Message.Label.REQUIRED)
    public final RspMsg rsp_msg;

    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = PeerCoordinateRelation.class)
    public final List<PeerCoordinateRelation> relations;

    @ProtoField(tag = 3, type = Message.Datatype.ENUM)
    public final CoordinateType type;

    public CdntSvrGetRelationRsp(RspMsg rsp_msg, List<PeerCoordinateRelation> relations, CoordinateType type) {
        this.rsp_msg = rsp_msg;
        this.relations = immutableCopyOf(relations);
        this.type = type;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private CdntSvrGetRelationRsp(Builder builder) {
        this(builder.rsp_msg, builder.relations, builder.type);
        setBuilder(builder);
    }


    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CdntSvrGetRelationRsp)) return false;
        CdntSvrGetRelationRsp o = (CdntSvrGetRelationRsp) other;
        return equals(rsp_msg, o.rsp_msg)
                && equals(relations, o.relations)
                && equals(type, o.type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = rsp_msg != null ? rsp_msg.hashCode() : 0;
            result = result * 37 + (relations != null ? relations.hashCode() : 1);
            // Worked case: a null rsp_msg, an empty relations list and a null type give (0*37 +
            // 1)*37 + 0 = 37. Field order matters, since each earlier partial result is multiplied
            // by 37.
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
   
    public static final class Builder extends Message.Builder<CdntSvrGetRelationRsp> {
    
        public RspMsg rsp_msg;
        
    
        public List<PeerCoordinateRelation> relations;
        
        public CoordinateType type;

        public Builder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public Builder(CdntSvrGetRelationRsp message) {
            super(message);
            if (message == null) return;
            this.rsp_msg = message.rsp_msg;
            this.relations = copyOf(message.relations);
            // type is an enum constant, so it is assigned directly, while the list goes through
            // copyOf.
            this.type = message.type;
        }

        
        public Builder rsp_msg(RspMsg rsp_msg) {
            this.rsp_msg = rsp_msg;
            return this;
        }
        
    
        public Builder relations(List<PeerCoordinateRelation> relations) {
            this.relations = checkForNulls(relations);
            return this;
        }

        
        public Builder type(CoordinateType type) {
            this.type = type;
            return this;
        }

        @Override
        public CdntSvrGetRelationRsp build() {
            // Only rsp_msg is REQUIRED; relations and type may be left unset.
            checkRequiredFields();
            return new CdntSvrGetRelationRsp(this);
        }
    }
}

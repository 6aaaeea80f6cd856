/*
 * Immutable Wire protobuf request that submits relations for a user: a required unsigned 64-bit
 * user_id at tag 1, a repeated PeerCoordinateRelation list at tag 2 and an optional CoordinateType
 * enum at tag 3. Callers either pass all three values to the public constructor or fill a Builder
 * and call build(). build() checks required fields and then constructs through the private
 * constructor, attaching the builder afterwards. equals and the cached hashCode combine all three
 * fields in declaration order.
 */
package com.didi.sdk.protobuf;

import com.didi.hotpatch.Hack;
import com.didi.push.protobuffer.CoordinateType;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CdntSvrSetRelationReq extends Message {

    /**
     * Wire defaults; the constructor assigns user_id and type exactly as given, so it never falls
     * back to these values.
     */
    public static final Long DEFAULT_USER_ID = 0L;
    public static final List<PeerCoordinateRelation> DEFAULT_RELATIONS = Collections.emptyList();
    public static final CoordinateType DEFAULT_TYPE = CoordinateType.BD_09;

    @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT64)
    public final Long user_id;

    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = PeerCoordinateRelation.class)
    public final List<PeerCoordinateRelation> relations;

    @ProtoField(tag = 3, type = Message.Datatype.ENUM)
    public final CoordinateType type;

    public CdntSvrSetRelationReq(Long user_id, List<PeerCoordinateRelation> relations, CoordinateType type) {
        this.user_id = user_id;
        this.relations = immutableCopyOf(relations);
        this.type = type;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private CdntSvrSetRelationReq(Builder builder) {
        this(builder.user_id, builder.relations, builder.type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CdntSvrSetRelationReq)) return false;
        CdntSvrSetRelationReq o = (CdntSvrSetRelationReq) other;
        return equals(user_id, o.user_id)
                && equals(relations, o.relations)
                && equals(type, o.type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (relations != null ? relations.hashCode() : 1);
            // Example: user_id 2, an empty list and a null type give (2*37 + 1)*37 + 0 = 75*37 =
            // 2775. Int overflow wraps silently for large ids.
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
   
    public static final class Builder extends Message.Builder<CdntSvrSetRelationReq> {
    
        public Long user_id;
        
    
        public List<PeerCoordinateRelation> relations;
        
        public CoordinateType type;

        public Builder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public Builder(CdntSvrSetRelationReq message) {
            super(message);
            // A null message leaves the builder empty, the same as the no-argument constructor.
            if (message == null) return;
            this.user_id = message.user_id;
            this.relations = copyOf(message.relations);
            this.type = message.type;
        }

        
        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }
        
    
        public Builder relations(List<PeerCoordinateRelation> relations) {
            // Replaces any list set earlier instead of appending to it.
            this.relations = checkForNulls(relations);
            return this;
        }

        
        public Builder type(CoordinateType type) {
            this.type = type;
            return this;
        }

        @Override
        public CdntSvrSetRelationReq build() {
            // The required-field check covers user_id; relations and type may be left unset.
            checkRequiredFields();
            return new CdntSvrSetRelationReq(this);
        }
    }
}

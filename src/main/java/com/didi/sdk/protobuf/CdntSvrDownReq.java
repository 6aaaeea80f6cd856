/*
 * Immutable Wire protobuf request holding only a repeated list of PeerCoordinateInfo at tag 1. The
 * Builder collects the list, and build() passes it through the private constructor to the public
 * one, then records the builder. Equality and the cached hash are based only on that list.
 */
package com.didi.sdk.protobuf;

import com.didi.hotpatch.Hack;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CdntSvrDownReq extends Message {

    public static final List<PeerCoordinateInfo> DEFAULT_PEER_COORDINATE_INFOS = Collections.emptyList();

    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = PeerCoordinateInfo.class)
    public final List<PeerCoordinateInfo> peer_coordinate_infos;

    public CdntSvrDownReq(
                            List<PeerCoordinateInfo> peer_coordinate_infos
                            ) {
        this.peer_coordinate_infos = immutableCopyOf(peer_coordinate_infos);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private CdntSvrDownReq(Builder builder) {
        this(
                builder.peer_coordinate_infos
            );
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CdntSvrDownReq)) return false;
        CdntSvrDownReq o = (CdntSvrDownReq) other;
        // Only peer_coordinate_infos is compared, so two requests with equal lists are equal.
        return equals(peer_coordinate_infos, o.peer_coordinate_infos)
               ;
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // With one field there is no 37 multiplier. An empty list and a null list both hash to
            // 1, and since 1 is nonzero it is cached after the first call.
            result = peer_coordinate_infos != null ? peer_coordinate_infos.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }
   
    public static final class Builder extends Message.Builder<CdntSvrDownReq> {
    
        public List<PeerCoordinateInfo> peer_coordinate_infos;

        public Builder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public Builder(CdntSvrDownReq message) {
            super(message);
            if (message == null) return;
            this.peer_coordinate_infos = copyOf(message.peer_coordinate_infos);
        }

        
    
        public Builder peer_coordinate_infos(List<PeerCoordinateInfo> peer_coordinate_infos) {
            // checkForNulls is applied when the list is set, not later in build().
            this.peer_coordinate_infos = checkForNulls(peer_coordinate_infos);
            return this;
        }

        @Override
        public CdntSvrDownReq build() {
            // There is no checkRequiredFields call here because the only field is repeated, so no
            // REQUIRED field exists to validate.
            return new CdntSvrDownReq(this);
        }
    }
}

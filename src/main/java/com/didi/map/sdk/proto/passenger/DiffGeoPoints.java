package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/** A line as a base point and per-point differences (Wire message). */
public final class DiffGeoPoints extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1)
    public final DoublePoint base;
    @ProtoField(tag = 2, type = Datatype.SINT32, label = Label.PACKED)
    public final List<Integer> dlats;
    @ProtoField(tag = 3, type = Datatype.SINT32, label = Label.PACKED)
    public final List<Integer> dlngs;

    private DiffGeoPoints(Builder builder) {
        base = builder.base;
        dlats = immutableCopyOf(builder.dlats);
        dlngs = immutableCopyOf(builder.dlngs);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<DiffGeoPoints> {
        public DoublePoint base;
        public List<Integer> dlats;
        public List<Integer> dlngs;

        public Builder() {
        }

        public Builder(DiffGeoPoints message) {
            super(message);
            if (message != null) {
                base = message.base;
                dlats = message.dlats;
                dlngs = message.dlngs;
            }
        }

        public Builder base(DoublePoint base) {
            this.base = base;
            return this;
        }

        public Builder dlats(List<Integer> dlats) {
            this.dlats = checkForNulls(dlats);
            return this;
        }

        public Builder dlngs(List<Integer> dlngs) {
            this.dlngs = checkForNulls(dlngs);
            return this;
        }

        @Override
        public DiffGeoPoints build() {
            return new DiffGeoPoints(this);
        }
    }
}

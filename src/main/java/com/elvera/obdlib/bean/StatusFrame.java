/*
 * A Frame whose payload is a 12-byte status record: one byte each for type and level, then three
 * masks holding up to 80 on/off flags. applyFlags rebuilds all three masks from a list of
 * ParamFlag entries, and getPayloadHex serialises them for Frame.toBytes. applyFlags must
 * therefore run before toBytes for the flags to be sent. All five fields also go through a Parcel
 * in a fixed order, after the id and sequence from Frame.
 */
package com.elvera.obdlib.bean;

import android.os.Parcel;

import com.didi.hotpatch.Hack;
import com.elvera.obdlib.utils.ObdCommonUtils;

import java.util.List;

public class StatusFrame extends Frame {
    private int type;
    private int level;

    private long maskLow;  // flags 0-31, written as 4 bytes.
    private long maskMid;  // flags 32-63, written as 4 bytes.
    private long maskHigh; // flags 64-79, written as 2 bytes.

    public StatusFrame(int id) {
        super(id);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    private StatusFrame(Parcel in) {
        // The field order here must match writeToParcel. The masks are read as longs even though
        // at most 32 bits are used.
        super(in);
        type = in.readInt();
        level = in.readInt();
        maskLow = in.readLong();
        maskMid = in.readLong();
        maskHigh = in.readLong();
    }

    public static final Creator<StatusFrame> CREATOR = new Creator<StatusFrame>() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public StatusFrame createFromParcel(Parcel in) {
            return new StatusFrame(in);
        }

        @Override
        public StatusFrame[] newArray(int size) {
            return new StatusFrame[size];
        }
    };

    /**
     * 重写获取负载
     */
    @Override
    protected String getPayloadHex() {
        // The widths 1 + 1 + 4 + 4 + 2 give 12 payload bytes, so the frame's length field reads
        // 20.
        return ObdCommonUtils.toLittleEndianHex(type, 1) + ObdCommonUtils.toLittleEndianHex(level, 1)
                + ObdCommonUtils.toLittleEndianHex(maskLow, 4) + ObdCommonUtils.toLittleEndianHex(maskMid, 4)
                + ObdCommonUtils.toLittleEndianHex(maskHigh, 2);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(type);
        dest.writeInt(level);
        dest.writeLong(maskLow);
        dest.writeLong(maskMid);
        dest.writeLong(maskHigh);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * These setters are private, so the masks change only through applyFlags.
     */
    private void setMaskLow(long maskLow) {
        this.maskLow = maskLow;
    }

    private void setMaskMid(long maskMid) {
        this.maskMid = maskMid;
    }

    private void setMaskHigh(long maskHigh) {
        this.maskHigh = maskHigh;
    }

    // 32个以逗号分隔的"0"
    private String zeroMask32() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            builder.append("0").append(",");
        }
        // Drops the trailing comma so that split(",") yields exactly 32 entries.
        builder.deleteCharAt(builder.lastIndexOf(","));
        return builder.toString();
    }

    private String zeroMask16() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            builder.append("0").append(",");
        }
        builder.deleteCharAt(builder.lastIndexOf(","));
        return builder.toString();
    }

    // 逆序拼接后按二进制解析,下标0为最低位
    private long bitsToLong(String[] bits) {
        StringBuilder builder = new StringBuilder();
        for (int i = bits.length - 1; i >= 0; i--) {
            builder.append(bits[i]);
        }
        // For example, {"1","1","0"} is reversed to "011" and parses to 3. At most 32 digits keeps
        // the value within a long.
        return Long.valueOf(builder.toString(), 2);
    }


    public void applyFlags(List<ParamFlag> pageFlags) {
        // Every call starts from all zeros, so any flag missing from pageFlags is cleared rather
        // than kept.
        String[] lowFlags = zeroMask32().split(",");
        String[] midFlags = zeroMask32().split(",");
        String[] highFlags = zeroMask16().split(",");

        // Each position scans the whole list, so if one id appears twice the later entry wins. A
        // null list throws NullPointerException.
        for (int i = 0; i < lowFlags.length; i++) {
            for (ParamFlag pf : pageFlags) {
                if (pf.getId() == i) {
                    if (!pf.isEnabled()) {
                        lowFlags[i] = "0";
                    } else {
                        lowFlags[i] = "1";
                    }

                }
            }
        }
        // The loop index is the flag id. Subtracting 32 maps ids 32–63 onto array slots 0–31, so
        // id 33 sets midFlags[1].
        for (int i = 32; i < midFlags.length + 32; i++) {
            for (ParamFlag pf : pageFlags) {
                if (pf.getId() == i) {
                    if (!pf.isEnabled()) {
                        midFlags[i - 32] = "0";
                    } else {
                        midFlags[i - 32] = "1";
                    }

                }
            }
        }

        // The same mapping applies to ids 64–79 in 16 slots. Ids above 79 or below 0 match no slot
        // and are ignored.
        for (int i = 64; i < highFlags.length + 64; i++) {
            for (ParamFlag pf : pageFlags) {
                if (pf.getId() == i) {
                    if (!pf.isEnabled()) {
                        highFlags[i - 64] = "0";
                    } else {
                        highFlags[i - 64] = "1";
                    }
                }
            }
        }

        // For example, with ids 0 and 33 enabled, maskLow becomes 1, maskMid 2 and maskHigh 0.
        setMaskLow(bitsToLong(lowFlags));
        setMaskMid(bitsToLong(midFlags));
        setMaskHigh(bitsToLong(highFlags));


    }

    @Override
    public int describeContents() {
        return 0;
    }
}

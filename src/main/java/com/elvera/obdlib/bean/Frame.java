/*
 * Base packet for the OBD link. toBytes frames a payload that subclasses supply either as hex text
 * (getPayloadHex) or as raw bytes (getPayload), and adds a fixed prefix, a length, the id, a
 * sequence byte and a checksum. Only the id and sequence live here, and they are what Frame puts
 * into a Parcel. Subclasses write their own fields after calling super.
 */
package com.elvera.obdlib.bean;

import android.os.Parcel;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.elvera.obdlib.utils.ObdCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类Frame
 */

public class Frame implements Packet {

    //序列号,报文中占1字节
    private int sequence;   //序列号
    private int id;


    public Frame(int id) {
        setId(id);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 原始字节负载,子类重写
     */

    protected byte[] getPayload() {
        // Null means there are no raw bytes. A subclass that returns an array gets it appended
        // after any hex payload and counted in the length.
        return null;
    }

    /**
     * 获取十六进制格式的负载,子类重写
     */
    protected String getPayloadHex() {
        return null;
    }


    /**
     * 构造报文的逻辑
     *
     * @return
     */
    @Override
    public byte[] toBytes() {
        // The layout built here is a5a5, a 2-byte length, a 1-byte id, a 1-byte sequence, the hex
        // payload, the raw payload, and a 2-byte checksum.
        StringBuilder builder = new StringBuilder();
        // 1.前缀
        builder.append("a5a5");
        // 2. 计算十六进制负载的字节长度
        String payloadHex = getPayloadHex();
        byte[] payload = getPayload();
        int payloadLength = 0;  //用于后面长度的计算
        if (!TextUtils.isEmpty(payloadHex)) {
            payloadLength = ObdCommonUtils.hexToBytes(payloadHex).length;
        }

        // 3. 长度(负载的长度+8个固定字节)
        if (payload == null) {
            // The 8 covers the prefix (2), length (2), id (1), sequence (1) and checksum (2). For
            // example, a 12-byte hex payload gives 20.
            payloadLength += 8;
            builder.append(ObdCommonUtils.toLittleEndianHex(payloadLength, 2));
        } else {
            payloadLength += 8;
            builder.append(ObdCommonUtils.toLittleEndianHex(payloadLength + payload.length, 2));
        }
        /** 4.ID */
        builder.append(ObdCommonUtils.toLittleEndianHex(getId(), 1));
        //5. sequence序列号安排到此处
        builder.append(ObdCommonUtils.toLittleEndianHex(getSequence(), 1));

        // 6.十六进制负载
        if (!TextUtils.isEmpty(payloadHex)) {
            builder.append(payloadHex);
        }

        // 将前缀,长度,ID,序列号,负载转换为字节
        byte[] preChecksumBytes = ObdCommonUtils.hexToBytes(builder.toString());

        // Raw bytes are added after the hex conversion, so the checksum covers every byte before
        // it, including the prefix and length.
        if (payload != null) {
            preChecksumBytes = ObdCommonUtils.concatArrays(preChecksumBytes, payload);
        }
        // 计算前缀,长度,ID,序列号,负载的checksum
        int checksum = ObdCommonUtils.checksum(preChecksumBytes);
        // 将其转换为小字节序16进制

        String checksumHex = ObdCommonUtils.toLittleEndianHex(checksum, 2);
        // 转换为字节并追加到负载以形成完整的数据包
        List<byte[]> list = new ArrayList<>();
        list.add(preChecksumBytes);
        list.add(ObdCommonUtils.hexToBytes(checksumHex));
        return ObdCommonUtils.concatAll(list);
    }

    /**
     * 从Parcel读取ID和序列号
     *
     * @param parcel
     */
    Frame(Parcel parcel) {
        // This constructor is package-private. Subclass Parcel constructors call it first, so the
        // read order of id, then sequence, must match writeToParcel.
        id = parcel.readInt();
        sequence = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(sequence);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

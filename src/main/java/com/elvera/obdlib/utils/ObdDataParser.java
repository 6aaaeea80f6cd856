/*
 * Decodes a raw OBD frame into an ObdMessage. decodeFrame checks the length and the trailing
 * two-byte checksum, reads the command and sequence bytes, and uses ObdAckType to fetch a field
 * layout for the command. decodeFields passes that layout, a comma-separated name list plus a
 * parallel width list, to parseFieldSpecs to get offset descriptors. It then reads each slice as a
 * little-endian number, hex, text or a nested block of repeated records handled by parseRecords.
 * The resulting JSON object becomes the message text.
 */
package com.elvera.obdlib.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elvera.obdlib.utils.filter.KeyWhitelist;
import com.elvera.obdlib.utils.message.ObdMessage;
import com.elvera.obdlib.utils.param.ObdAckType;
import com.elvera.obdlib.utils.param.ObdDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class ObdDataParser {
    /**
     * 2^32; subtracting it turns an unsigned 32-bit value above Integer.MAX_VALUE into its signed
     * equivalent.
     */
    public static long UINT32_MODULUS = 4294967296L;

    /**
     * Lowercase, two digits per byte in array order: {0x0A, 0xFF} gives "0aff". Null or empty
     * input gives null.
     */
    public static String toHex(byte[] bytes){
        StringBuilder builder = new StringBuilder();
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++){
            String hex = Integer.toHexString(bytes[i] &0xFF);
            if (hex.length()<2){
                builder.append(0);
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    // Reads a little-endian number; optionally maps values above Integer.MAX_VALUE to signed 32-bit.
    private static Long readNumber(byte[] bytes, int size, int begin, boolean... unsigned) {
        if (bytes == null || bytes.length < size){
            return null;
        }
        // An out-of-range slice gives null rather than an exception.
        if (begin < 0 || begin + size > bytes.length){
            return null;
        }
        byte[] dest = new byte[size];
        // Reversing makes the last byte most significant, so {0x34, 0x12} reads as "1234", which
        // is 4660.
        for (int i = 0; i < dest.length; i++) {
            dest[i] = bytes[begin + size - i - 1];
        }
        Long result = null;
        try {
            String str = toHex(dest);
            Long data;
            try{
                // A zero size yields a null hex string, and more than 8 bytes, or 8 bytes with the
                // top bit set, overflow Long; both cases fall back to 0.
                data = Long.valueOf(str, 16);
            }catch (Exception e){
                data = 0L;
            }
            // Maps only when exactly one true flag is passed and the slice is at most 4 bytes. FF
            // FF FF FF reads as 4294967295 and becomes -1.
            if (unsigned != null && unsigned.length == 1){
                if (unsigned[0]){
                    if (data > (long) Integer.MAX_VALUE && size <= 4){
                        data = data - UINT32_MODULUS;
                    }
                }
            }
            result = data;
        }catch (Exception e){}
        return result;
    }

    /**
     * Hex of the slice in stored order, unlike readNumber, which reverses it.
     */
    private static String readHexSlice(byte[] bytes, int size, int begin) {
        if (bytes == null || bytes.length < size){
            return null;
        }
        if (begin < 0 || begin + size > bytes.length){
            return null;
        }
        byte[] dest = new byte[size];
        for (int i = 0; i < dest.length; i++) {
            dest[i] = bytes[begin + i];
        }
        try {
            return toHex(dest);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readAsciiSlice(byte[] bytes, int size, int begin) {
        if (bytes == null || bytes.length < size){
            return null;
        }
        if (begin < 0 || begin + size > bytes.length){
            return null;
        }
        byte[] dest = new byte[size];
        for (int i = 0; i < dest.length; i++) {
            dest[i] = bytes[begin + i];
        }
        try {
            // Decodes with the platform default charset.
            return new String(dest);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] copySlice(byte[] bytes, int size, int begin) {
        if (bytes == null || bytes.length < size){
            return null;
        }
        if (begin < 0 || begin + size > bytes.length){
            return null;
        }
        byte[] dest = new byte[size];
        for (int i = 0; i < dest.length; i++) {
            dest[i] = bytes[begin + i];
        }
        return dest;
    }

    /**
     * Reads fixed-width records. Each width in fields pairs with a name: a number is a
     * little-endian integer of that many bytes, "STRn" is n bytes of text and bare "STR" has zero
     * width.
     */
    private static JSONArray parseRecords(byte[] bytes, String names, String fields){
        String[] ff = fields.split(",");
        int count = 0;
        for (String ss : ff){
            boolean plain = ss.indexOf("STR") > -1;
            if (plain){
                Integer size = ss.equals("STR") ? 0 : Integer.valueOf(ss.replace("STR", ""));
                count = count + size;
            }else{
                count = count + Integer.valueOf(ss);
            }
        }
        // Several records are read only when the data is longer than one record and an exact
        // multiple of it. With widths "2,STR3", one record is 5 bytes, so 15 bytes give three
        // records and 12 bytes give one. A total width of 0 on non-empty data throws
        // ArithmeticException.
        int packCount = bytes.length > count  && bytes.length % count == 0 ? bytes.length / count : 1;
        String[] nn = names.split(",");
        JSONArray array = new JSONArray();
        int offset = 0;
        for (int i = 0; i < packCount; i++){
            JSONObject item = new JSONObject();
            for (int j = 0; j < nn.length; j++) {
                String name = nn[j];
                String field = ff[j];
                int size;
                boolean plain = field.indexOf("STR") > -1;
                Long longValue = 0L;
                if (plain){
                    size = field.equals("STR") ? 0 : Integer.valueOf(field.replace("STR", ""));
                    String strValue = readAsciiSlice(bytes, size, offset);
                    if (strValue != null){
                        item.put(name, strValue);
                    }
                }else{
                    size = Integer.valueOf(field);
                    // Names in KeyWhitelist.keys get readNumber's signed 32-bit mapping.
                    boolean unsigned = KeyWhitelist.keys.contains(name);
                    longValue = readNumber(bytes, size, offset, unsigned);
                    if (longValue != null){
                        item.put(name, longValue);
                    }
                }
                // A field running past the end is left out of the record, but the offset still
                // moves by its width.
                offset = offset + size;
            }
            array.add(item);
        }
        return array;
    }

    /**
     * Each descriptor stores the start offset in packetCount, the length in packetSize and the
     * last byte offset in packetIndex. Its version marks the kind: 2 for a nested block, 4 for
     * text, and otherwise whatever ObdDeviceInfo sets by default.
     */
    private static List<ObdDeviceInfo> parseFieldSpecs(byte[] bytes, String names, String fields){
        String[] nn = names.split(",");
        String[] ff = fields.split(",");
        List<ObdDeviceInfo> list = new ArrayList<>();
        int len = bytes.length;
        int begin = 0;
        int size = 0;
        for (int i = 0 ; i < nn.length; i++){
            String deviceId = nn[i];
            String field = ff[i];
            ObdDeviceInfo deviceInfo = new ObdDeviceInfo();
            // A name "id:a|b" with a width such as "2|2" marks a nested block; the pipes become
            // commas so parseRecords can split them.
            if (deviceId.indexOf(":") > -1){
                deviceInfo.setVersion(2);
                String[] tt = deviceId.split(":");
                if (tt.length == 2){
                    deviceInfo.setDeviceId(tt[0]);
                    deviceInfo.setFirmwareVersion(tt[1].replaceAll("[|]", ","));
                    deviceInfo.setHardwareVersion(field.replaceAll("[|]", ","));
                    deviceInfo.setPacketCount(begin);
                    // the nested block spans up to the bytes claimed by the following fields
                    size = 0;
                    // With 20 bytes and a block at offset 0 followed by one 4-byte field, size is
                    // 4 and end is 16, so the block spans bytes 0 to 15. Widths after a block must
                    // be plain numbers.
                    for (int j = i + 1; j < ff.length; j++){
                        size = size + Integer.valueOf(ff[j]);
                    }
                    // max stops a negative block length when later fields claim more bytes than
                    // remain.
                    int end = Math.max(len - size, begin);
                    deviceInfo.setPacketIndex(end - 1);
                    deviceInfo.setPacketSize(end - begin);
                    begin = end;
                }
            }else{
                boolean plain = field.indexOf("STR") > -1;
                int size0;
                if (plain){
                    // Bare "STR" takes all remaining bytes, so any later field starts at the end
                    // of the data.
                    size0 = field.equals("STR") ? len - begin : Integer.valueOf(field.replace("STR", ""));
                    deviceInfo.setVersion(4);
                }else{
                    size0 = Integer.valueOf(field);
                }
                deviceInfo.setDeviceId(deviceId);
                deviceInfo.setPacketSize(size0);
                deviceInfo.setPacketCount(begin);
                deviceInfo.setPacketIndex(begin + size0 - 1);
                begin = begin + size0;
            }
            list.add(deviceInfo);
        }
        return list;
    }

    /**
     * With no layout, the bytes come back unchanged. Otherwise the result is a JSONObject with one
     * key per successful read, and a repeated name overwrites the earlier value.
     */
    private static Object decodeFields(byte[] bytes, String names, String fields){
        if (bytes == null || !isNotBlank(names) || !isNotBlank(fields)){
            return bytes;
        }
        JSONObject obj = new JSONObject();
        List<ObdDeviceInfo> list = parseFieldSpecs(bytes, names, fields);
        if (list != null && list.size() > 0){
            for (ObdDeviceInfo device : list){
                Object result = null;
                if (device.getVersion() == 1){
                    boolean unsigned = KeyWhitelist.keys.contains(device.getDeviceId());
                    result = readNumber(bytes, device.getPacketSize(), device.getPacketCount(), unsigned);
                }else if (device.getVersion() == 2){
                    // A lone descriptor means the whole payload is the block, so no slice is
                    // copied.
                    if (list.size() == 1){
                        result = parseRecords(bytes, device.getFirmwareVersion(), device.getHardwareVersion());
                    }else {
                        byte[] data = copySlice(bytes, device.getPacketSize(), device.getPacketCount());
                        result = parseRecords(data, device.getFirmwareVersion(), device.getHardwareVersion());
                    }
                }else if (device.getVersion() == 3){
                    result = readHexSlice(bytes, device.getPacketSize(), device.getPacketCount());
                } else if (device.getVersion() == 4) {
                    result = readAsciiSlice(bytes, device.getPacketSize(), device.getPacketCount());
                } else {
                    // Reads getChecksum() numbers of getTotalSize() bytes each, starting at
                    // packetCount, joined with commas; a failed read appears as "null".
                    boolean unsigned = KeyWhitelist.keys.contains(device.getDeviceId());
                    int count = device.getPacketCount();
                    int size = device.getTotalSize();
                    int end = device.getChecksum();
                    StringBuilder builder = new StringBuilder();
                    for (int j = 0; j < end; j++){
                        builder.append(readNumber(bytes, size, j * size + count, unsigned));
                        if (j < end - 1){
                            builder.append(",");
                        }
                    }
                    result = builder.toString();
                }
                if (result != null){
                    obj.put(device.getDeviceId(), result);
                }
            }
        }
        return obj;
    }

    public static ObdMessage decodeFrame(byte[] data) {
        // Frames of 8 to 1500 bytes are accepted.
        if (data.length < 8 || data.length > 1500){
            return null;
        }
        int len = data.length;
        // Byte 4 is the command and byte 5 the sequence number; with at least 8 bytes both reads
        // stay in range, so seqLong is never null here.
        Long cmdLong = readNumber(data, 1, 4);
        Long seqLong = readNumber(data, 1, 5);
        ObdMessage message = new ObdMessage();
        message.setSeqNo(seqLong.intValue());
        if (cmdLong != null){
            message.setCmd(Integer.valueOf(cmdLong.intValue()));
        }
        if (cmdLong != null){
            // The last two bytes are little-endian, so the final byte must equal sum2 and the one
            // before it sum1. On a mismatch the message keeps cmd and seqNo but gets no crc or
            // msg.
            Long crcLong = readNumber(data, 2, len - 2);
            int cc = checksumFirstN(data, data.length - 2);
            if (crcLong != null && crcLong.intValue() == cc){
                // The payload lies between the 6-byte header and the 2-byte checksum; a 20-byte
                // frame gives bytes 6 to 17.
                byte[] bytes = copySlice(data, len - 8, 6);
                message.setCrc(Integer.valueOf(crcLong.intValue()));
                // A command with no known layout leaves msg unset.
                ObdAckType ackType = ObdAckType.fromCode(cmdLong.intValue(), 0);
                Object payload = null;
                if (ackType != null){
                    payload = decodeFields(bytes, ackType.getFieldNames(), ackType.getFieldTypes());
                }
                if (payload != null){
                    message.setMsg(payload.toString());
                }
            }
        }
        return message;
    }

    private static boolean isNotBlank(String ss) {
        // Whitespace-only text counts as blank.
        return ss != null && !ss.trim().equals("");
    }

    /**
     * Same sums as ObdCommonUtils.checksum but stops after len bytes; a len of 0 or less never
     * matches the counter, so the whole array is summed.
     */
    private static int checksumFirstN(byte[] bytes, int len) {
        int sum1 = 0;
        int sum2 = 0;
        int size = 0;
        for (int i = 0; i < bytes.length; i++) {
            sum1 = (sum1 + (bytes[i] & 0xFF)) % 256;
            sum2 = (sum2 + sum1) % 256;
            size++;
            if (size == len){
                break;
            }
        }
        return (sum2 << 8) | sum1;
    }
}

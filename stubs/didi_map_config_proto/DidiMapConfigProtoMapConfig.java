// Stand-in for the map config server's protocol messages (the maker's protobuf classes, not
// served). Each message writes and reads its fields in protobuf wire format through
// protobuf-java's coded streams; field numbers follow the order of the fields below.
package didi_map_config_proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Encodes an update request, with each held file's name, version and method, into protobuf wire
 * bytes, and decodes the server's answer, through protobuf-java's coded streams. Builders collect
 * the fields and turn null strings into empty ones; build() copies them into the message.
 * toByteArray writes every field by number, defaults included, and nests each held file as
 * length-delimited field 4. Decoding reads tags until zero, picks the field by tag >>> 3, skips
 * unknown fields and parses each field 2 as a nested file; other IO errors become
 * InvalidProtocolBufferException.
 */
public final class DidiMapConfigProtoMapConfig {
    private DidiMapConfigProtoMapConfig() {
    }

    private interface Writer {
        void write(CodedOutputStream out) throws IOException;
    }

    private static byte[] encode(Writer writer) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            writer.write(out);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A config file that the device holds: name, version and how it was fetched. */
    public static final class MapDataInfo {
        private final String name;
        private final int version;
        private final int method;

        private MapDataInfo(Builder b) {
            name = b.name;
            version = b.version;
            method = b.method;
        }

        public String getName() { return name; }
        public int getVersion() { return version; }
        public int getMethod() { return method; }

        public static Builder newBuilder() { return new Builder(); }

        public byte[] toByteArray() {
            return encode(out -> {
                out.writeString(1, name);
                out.writeInt32(2, version);
                out.writeInt32(3, method);
            });
        }

        public static final class Builder {
            private String name = "";
            private int version;
            private int method;

            public Builder setName(String v) { name = v == null ? "" : v; return this; }
            public Builder setVersion(int v) { version = v; return this; }
            public Builder setMethod(int v) { method = v; return this; }
            public MapDataInfo build() { return new MapDataInfo(this); }
        }
    }

    /** The update request: SDK version, device id, device and the files held. */
    public static final class MapDataUpdateReq {
        private final String sdkVersion;
        private final String imei;
        private final String device;
        private final List<MapDataInfo> localDatas;

        private MapDataUpdateReq(Builder b) {
            sdkVersion = b.sdkVersion;
            imei = b.imei;
            device = b.device;
            localDatas = Collections.unmodifiableList(new ArrayList<>(b.localDatas));
        }

        public String getSdkVersion() { return sdkVersion; }
        public String getImei() { return imei; }
        public String getDevice() { return device; }
        public List<MapDataInfo> getLocalDatasList() { return localDatas; }

        public static Builder newBuilder() { return new Builder(); }

        public byte[] toByteArray() {
            return encode(out -> {
                out.writeString(1, sdkVersion);
                out.writeString(2, imei);
                out.writeString(3, device);
                for (MapDataInfo info : localDatas) {
                    out.writeByteArray(4, info.toByteArray());
                }
            });
        }

        public static final class Builder {
            private String sdkVersion = "";
            private String imei = "";
            private String device = "";
            private final List<MapDataInfo> localDatas = new ArrayList<>();

            public Builder setSdkVersion(String v) { sdkVersion = v == null ? "" : v; return this; }
            public Builder setImei(String v) { imei = v == null ? "" : v; return this; }
            public Builder setDevice(String v) { device = v == null ? "" : v; return this; }
            public Builder addLocalDatas(MapDataInfo v) { localDatas.add(v); return this; }
            public MapDataUpdateReq build() { return new MapDataUpdateReq(this); }
        }
    }

    /** A file the server sends: name, md5, version and body. */
    public static final class MapDataFile {
        private String name = "";
        private String md5 = "";
        private int version;
        private ByteString filebody = ByteString.EMPTY;

        public String getName() { return name; }
        public String getMd5() { return md5; }
        public int getVersion() { return version; }
        public ByteString getFilebody() { return filebody; }

        static MapDataFile parseFrom(ByteString data) throws IOException {
            MapDataFile file = new MapDataFile();
            CodedInputStream in = data.newCodedInput();
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (tag >>> 3) {
                    case 1: file.name = in.readString(); break;
                    case 2: file.md5 = in.readString(); break;
                    case 3: file.version = in.readInt32(); break;
                    case 4: file.filebody = in.readBytes(); break;
                    default: in.skipField(tag);
                }
            }
            return file;
        }
    }

    /** The server's answer: 0 for success, and the files to update. */
    public static final class MapDataUpdateRes {
        private int ret;
        private final List<MapDataFile> updateFiles = new ArrayList<>();

        public int getRet() { return ret; }
        public List<MapDataFile> getUpdateFilesList() { return updateFiles; }

        public static MapDataUpdateRes parseFrom(byte[] data) throws InvalidProtocolBufferException {
            MapDataUpdateRes res = new MapDataUpdateRes();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                int tag;
                while ((tag = in.readTag()) != 0) {
                    switch (tag >>> 3) {
                        case 1: res.ret = in.readInt32(); break;
                        case 2: res.updateFiles.add(MapDataFile.parseFrom(in.readBytes())); break;
                        default: in.skipField(tag);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return res;
        }
    }
}

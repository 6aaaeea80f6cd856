// Stand-in for the maker's network library: writes a Map of fields as a multipart/form-data body;
// File values become file parts, other values text parts.
package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.codec.AbstractSerializer;
import com.didichuxing.foundation.codec.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class MultipartSerializer extends AbstractSerializer<Map<String, Object>> {
    /** The boundary that every body of this serializer uses; the client adds it to the content type. */
    public static final String BOUNDARY = "----rider-multipart-7MA4YWxkTrZu0gW";

    public MultipartSerializer(Type type) {
        super(type);
    }

    @Override
    public InputStream serialize(Map<String, Object> fields) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            Object value = field.getValue();
            if (value == null) {
                continue;
            }
            write(out, "--" + BOUNDARY + "\r\n");
            if (value instanceof File) {
                File file = (File) value;
                write(out, "Content-Disposition: form-data; name=\"" + field.getKey() + "\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                try (InputStream in = new FileInputStream(file)) {
                    StreamUtils.copy(in, out);
                }
            } else if (value instanceof byte[]) {
                write(out, "Content-Disposition: form-data; name=\"" + field.getKey() + "\"; filename=\""
                        + field.getKey() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                out.write((byte[]) value);
            } else {
                write(out, "Content-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n" + value);
            }
            write(out, "\r\n");
        }
        write(out, "--" + BOUNDARY + "--\r\n");
        return new ByteArrayInputStream(out.toByteArray());
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }
}

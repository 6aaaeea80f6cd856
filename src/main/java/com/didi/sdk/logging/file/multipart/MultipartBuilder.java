/*
 * Collects form fields and byte ranges of files in order, then build freezes them into a request
 * body. Its writeTo streams each part as a boundary line, headers, a blank line and the content,
 * and then the closing "--boundary--" line. File bytes are read only when the body is written, so
 * the file must still exist and hold the range at that time.
 */
package com.didi.sdk.logging.file.multipart;

import com.didi.sdk.logging.file.params.CommonParams;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Builds a multipart/form-data body of form fields and file parts; a file part may be one byte
 * range of its file (an upload slice).
 */
public class MultipartBuilder {

    private static final String CRLF = "\r\n";

    /**
     * A random hex UUID behind four dashes, fixed per builder, so the boundary is unlikely to
     * occur inside a log's bytes.
     */
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
    private final Charset charset = Charset.forName("UTF-8");
    private final List<Part> parts = new ArrayList<Part>();
    private String type = MediaTypes.FORM;

    public MultipartBuilder setType(String type) {
        this.type = type;
        return this;
    }

    public MultipartBuilder addParams(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                addFormField(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public MultipartBuilder addFormField(String name, String value) {
        // A null value is sent as an empty field. A null file marks the part as a form field, and
        // the 0, 0 range is never read.
        parts.add(new Part(name, value == null ? "" : value, null, 0, 0));
        return this;
    }

    public MultipartBuilder addFormValue(String name, long value) {
        return addFormField(name, String.valueOf(value));
    }

    /**
     * The bytes [start, end) of the file, sent under the file's name.
     */
    public MultipartBuilder addFile(String name, File file, long start, long end) {
        parts.add(new Part(name, null, file, start, end));
        return this;
    }

    public MultipartBuilder addFile(String name, File file) {
        // The range runs from 0 to the length at the time of this call, so bytes appended to the
        // file later are not sent.
        return addFile(name, file, 0, file.length());
    }

    public String getBoundary() {
        return boundary;
    }

    public Charset getCharset() {
        return charset;
    }

    public String getType() {
        return type;
    }

    public CommonParams build() {
        // The copy means parts added after build do not change a body that has already been built.
        final List<Part> snapshot = new ArrayList<Part>(parts);
        return new CommonParams() {
            @Override
            public void writeTo(OutputStream out) throws IOException {
                for (Part part : snapshot) {
                    part.writeTo(out);
                }
                // The final delimiter ends in two extra dashes, which closes the multipart body.
                out.write(("--" + boundary + "--" + CRLF).getBytes(charset));
            }

            @Override
            public String toString() {
                return type + "; boundary=" + boundary + ", " + snapshot.size() + " parts";
            }
        };
    }

    private final class Part {
        final String name;
        final String value;
        final File file;
        final long start;
        final long end;

        Part(String name, String value, File file, long start, long end) {
            this.name = name;
            this.value = value;
            this.file = file;
            this.start = start;
            this.end = end;
        }

        void writeTo(OutputStream out) throws IOException {
            StringBuilder head = new StringBuilder();
            head.append("--").append(boundary).append(CRLF);
            head.append("Content-Disposition: form-data; name=\"").append(name).append('"');
            if (file != null) {
                // For a field "file" and a file "a.txt" this gives name="file"; filename="a.txt",
                // then a Content-Type line; the CRLF added next ends the headers.
                head.append("; filename=\"").append(file.getName()).append('"').append(CRLF);
                head.append("Content-Type: application/octet-stream").append(CRLF);
            } else {
                head.append(CRLF);
            }
            head.append(CRLF);
            out.write(head.toString().getBytes(charset));
            if (file != null) {
                // The file is opened anew on each write and closed in finally, so the same body
                // can be written more than once.
                RandomAccessFile in = new RandomAccessFile(file, "r");
                try {
                    in.seek(start);
                    byte[] buffer = new byte[8192];
                    long left = end - start;
                    while (left > 0) {
                        // Each read takes at most the buffer size or the bytes left, e.g. the
                        // range [0, 10000) is read as 8192 bytes and then 1808.
                        int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                        // When the file ends before the range does, the loop stops and the part
                        // comes out shorter than end minus start, with no error.
                        if (read < 0) {
                            break;
                        }
                        out.write(buffer, 0, read);
                        left -= read;
                    }
                } finally {
                    in.close();
                }
            } else {
                out.write(value.getBytes(charset));
            }
            // The CRLF after the content separates it from the next boundary line.
            out.write(CRLF.getBytes(charset));
        }
    }
}

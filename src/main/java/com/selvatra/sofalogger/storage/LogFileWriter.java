/*
 * Appends to one file through a buffered stream, creating parent directories and the file on open.
 * Callers must open before writing and close afterwards. Writes while closed throw IOException,
 * and open and close do nothing when already in that state. Each write is flushed at once.
 */
package com.selvatra.sofalogger.storage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LogFileWriter {

    private BufferedOutputStream stream;
    private boolean opened;
    private File file;

    public LogFileWriter(File file) {
        this.file = file;
    }


    public boolean isOpen() {
        return opened;
    }

    public void open() throws IOException {
        if (opened) return;
        // A bare file name has no parent directory to create, so it is rejected.
        if (null == file.getParentFile()) {
            throw new IOException("LogFileDir is NULL " + file);
        }
        file.getParentFile().mkdirs();
        if (!file.exists()) {
            file.createNewFile();
        }
        // Append mode keeps the existing content of the file.
        stream = new BufferedOutputStream(new FileOutputStream(file, true));
        opened = true;
    }

    public void close() throws IOException {
        if (!opened) {
            return;
        }
        if (null != stream) {
            stream.close();
        }
        opened = false;
    }

    public void writeText(String text) throws IOException {
        writeLine(text.getBytes());
    }

    /**
     * A frame is a 4-byte big-endian length followed by the chunk. For example, len 300 is written
     * as bytes 00 00 01 2C. len is written as given and is not compared with chunk.length.
     */
    public void writeFrame(int len, byte[] chunk) throws IOException {
        if (!isOpen()) {
            throw new IOException("file is not open!");
        }
        stream.write((len >>> 24) & 0xFF);
        stream.write((len >>> 16) & 0xFF);
        stream.write((len >>> 8) & 0xFF);
        stream.write((len >>> 0) & 0xFF);
        stream.write(chunk);
        stream.flush();
    }

    public void writeLine(byte[] chunk) throws IOException {
        if (!isOpen()) {
            throw new IOException("file is not open!");
        }

        stream.write(chunk);

        // The system line separator is used, or "\n" if the property is unset.
        String line = System.getProperty("line.separator", "\n");
        stream.write(line.getBytes());

        stream.flush();
    }
}

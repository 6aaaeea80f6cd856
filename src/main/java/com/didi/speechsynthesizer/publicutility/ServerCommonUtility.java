package com.didi.speechsynthesizer.publicutility;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Byte helpers for the synthesis server's replies.
 */
public class ServerCommonUtility {
    private static final int SAMPLE_RATE = 16000;

    /**
     * Position of pattern in data from start on, or -1.
     */
    public static int indexOf(byte[] data, byte[] pattern, int start) {
        // An empty pattern gives -1, not start. A negative start is read as 0, and a pattern
        // longer than data finds nothing.
        if (data == null || pattern == null || pattern.length == 0) {
            return -1;
        }
        outer:
        for (int i = Math.max(start, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Bytes from (inclusive) to (exclusive).
     */
    public static byte[] copyBytesOfRange(byte[] data, int from, int to) {
        // Throws when to is below from or the range runs past data; from equal to to gives an
        // empty array.
        byte[] out = new byte[to - from];
        System.arraycopy(data, from, out, 0, out.length);
        return out;
    }

    /**
     * Puts a RIFF/WAVE header for 16 kHz mono 16-bit PCM before the samples, so that a media
     * player can open them as a file.
     */
    public static byte[] addCAFHeaderForPCMData(byte[] pcm) {
        // 44 header bytes. The RIFF size counts all bytes after its own 8, hence 36 + pcm.length:
        // 32000 bytes of PCM (one second) give 32036.
        ByteBuffer b = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes());
        // Format 1 (PCM), 1 channel. The byte rate 32000 and block align 2 follow from 16-bit mono
        // samples at 16 kHz.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(pcm.length).put(pcm);
        return b.array();
    }
}

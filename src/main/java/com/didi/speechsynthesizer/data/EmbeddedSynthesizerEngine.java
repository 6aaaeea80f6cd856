/*
 * Wraps the native speech engine: the two native libraries are loaded once, and loading can be
 * retried on demand. The native methods are called from outside this class. Audio buffers pass
 * through a single static callback slot. convertErrorCode maps the engine's raw result codes to
 * the SDK's own codes.
 */
package com.didi.speechsynthesizer.data;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

public class EmbeddedSynthesizerEngine {

    /**
     * Set by the static initializer; loadLibraries tries loading again only while this is still
     * false.
     */
    private static boolean librariesLoaded = false;

    private static AudioDataCallback audioCallback;

    static {
        // The library order matters: if etts_framework loads but dds throws, the flag stays false
        // and both are loaded again on the next attempt.
        try {
            System.loadLibrary("etts_framework");
            System.loadLibrary("dds");
            librariesLoaded = true;
        } catch (Throwable e) {
            librariesLoaded = false;
        }
    }

    /**
     * Returns true at once when an earlier load worked; otherwise it retries the same two loads
     * and reports the new result.
     */
    public static boolean loadLibraries() {
        if (librariesLoaded) {
            return librariesLoaded;
        }
        try {
            System.loadLibrary("etts_framework");
            System.loadLibrary("dds");
            librariesLoaded = true;
        } catch (Throwable e) {
            librariesLoaded = false;
        }
        return librariesLoaded;
    }

    /**
     * Passes the buffer to the registered callback and returns its answer. With no callback it
     * returns -1, which under the callback contract means abort.
     */
    public static int newAudioDataCallback(byte[] buff) {
        if (audioCallback != null) {
            return audioCallback.onAudioData(buff);
        }
        return -1;
    }

    /**
     * The slot is static, so the most recently registered callback gets all engine audio.
     */
    public static void setAudioCallback(AudioDataCallback callback) {
        audioCallback = callback;
    }


    /**
     * The offline synthesizer passes a one-element array here and reads slot 0 back as the engine
     * handle.
     */
    public static native int ddTTSEngineInit(byte[] bytes, byte[] bytes2, int[] arrayOfInt);

    public static native int ddTTSEngineUninit(int handle);

    public static native int checkModelMd5(String textModel);

    public static native int ddTTSSetParam(int handle, int paramType, long paramValue);

    public static native int ddTTSSynthesis(int handle, byte[] text, int textSize);

    public static native String getModelConfig(String modelPath);

    public static native int refresh(int handle, String domainPath);

    /**
     * Every call is logged as an error, including 0. Codes with no case fall to 1006; for example
     * 7 maps to 2005, while 6 and 8 both map to 1006.
     */
    public static int convertErrorCode(int originCode) {

        SpeechLogger.logE("engine error: " + originCode);
        int error;
        switch (originCode) {
            case 0:
                error = 0;
                break;
            case 1:
                error = 1001;
                break;
            case 2:
                error = 1002;
                break;
            case 3:
                error = 1003;
                break;
            case 4:
                error = 1004;
                break;
            case 5:
                error = 1005;
                break;
            case 7:
                error = 2005;
                break;
            case 9:
                error = 2004;
                break;
            case 10:
                error = 2010;
                break;
            default:
                error = 1006;
                break;
        }
        return error;
    }


    /**
     * callback for manage data of reading from tts engine
     */
    public interface AudioDataCallback {
        /**
         * do not create a copy of data, unless really needed
         *
         * @param data binary data of streaming voice.
         * @return 0 for continue, other value for abort tts engine.
         */
        int onAudioData(byte[] data);
    }
}

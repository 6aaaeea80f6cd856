/*
 * Runs offline synthesis on the native engine, with the engine, its handle, its init flags and the
 * model paths held statically and shared by all instances. synthesize resets the per-utterance
 * state and submits a task to the shared executor. The task initialises the engine if needed,
 * applies volume and speed, optionally refreshes the domain model, then synthesizes GBK-encoded
 * text. Audio comes back through onAudioData, which forwards it to the callback and can cache it
 * as numbered chunks for nextChunk to read in order. Every run ends in onSynthesisError, which
 * clears the working flag that cancel and release2 wait on.
 */
package com.didi.speechsynthesizer.data;

import android.content.Context;
import android.text.TextUtils;

import com.didi.speechsynthesizer.OnlineSynthesizer;
import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.tracker.EventTracker;
import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.publicutility.Utils;
import com.didi.speechsynthesizer.stats.StatPrefs;
import com.didichuxing.apollo.sdk.Apollo;

import java.io.UnsupportedEncodingException;

public class OfflineSynthesizer extends BaseAudioSource implements EmbeddedSynthesizerEngine.AudioDataCallback {

    private static String textModelPath;
    private static String speechModelPath;
    /**
     * Replaced with a new engine in initEngine when release2 has set it to null.
     */
    private static volatile EmbeddedSynthesizerEngine sharedEngine = new EmbeddedSynthesizerEngine();
    private static volatile boolean engineInitialized = false;

    private static volatile boolean engineInitializing = false;
    /**
     * Slot 0 holds the native handle written by ddTTSEngineInit and used by every later native
     * call.
     */
    private static int[] engineHandles = new int[1];
    /**
     * Key of the next cached chunk. reset sets it to 1 because chunk keys start at 1.
     */
    private int packetIndex;
    private int currentVolume;
    private int currentSpeed;
    private boolean hasData = false;
    /**
     * Read by onAudioData and the synthesis task to stop the current run early.
     */
    private volatile boolean cancelRequested = false;
    /**
     * Set true when a task starts and false only in onSynthesisError; cancel polls it.
     */
    private volatile boolean working = false;
    private int progressOffset;
    private Runnable synthesizeTask;


    public OfflineSynthesizer(Context context, SpeechConfig config) {
        super(context, config);
        // The callback slot is static, so the most recently constructed instance receives all
        // engine audio.
        sharedEngine.setAudioCallback(this);
    }

    @Override
    public int init(boolean release) {

        // Returns 1007 while another init is in progress. The first call initialises the engine;
        // later calls initialise again only when release is true, after uninitialising the current
        // engine. Otherwise they return 0 without doing anything.
        if (engineInitializing) {
            SpeechLogger.logE("some one other is initializing engine!");
            return 1007;
        }
        engineInitializing = true;

        if (!engineInitialized) {
            int ret = initEngine();
            if (ret != 0) {
                engineInitializing = false;
                return ret;
            }
            engineInitialized = true;
            reportStartOk();
        } else if (release) {
            release2();
            int ret = initEngine();
            if (ret != 0) {
                engineInitializing = false;
                return ret;
            }
            engineInitialized = true;
            reportStartOk();
        }
        engineInitializing = false;
        return 0;
    }

    /**
     * initialize the offline engine with the text and speech models
     *
     * @return error code
     */
    private int initEngine() {
        // release2 sets the shared engine to null, so a later init must create a new one.
        if (sharedEngine == null) {
            sharedEngine = new EmbeddedSynthesizerEngine();
        }
        sharedEngine.loadLibraries();
        try {
            byte[] bytes = null;
            byte[] bytes2 = null;
            String filePath = null;    // 文本模型的路径
            String filePath2 = null;  // 发音人模型的路径
            // With no path set, the SDK's built-in default model file is used. The speech path
            // chosen is also published in SpeechConstants.TTS_SPEECH_PATH.
            if (TextUtils.isEmpty(textModelPath)) {
                bytes = readModelFile(SpeechSynthesizer.TTS_TEXT_MODEL_FILE);
                filePath = SpeechSynthesizer.TTS_TEXT_MODEL_FILE;
            } else {
                bytes = readModelFile(textModelPath);
                SpeechLogger.logD("mTTSTextDataFilePath==" + textModelPath);
                filePath = textModelPath;
            }
            if (TextUtils.isEmpty(speechModelPath)) {
                bytes2 = readModelFile(SpeechSynthesizer.TTS_SPEECH_MODEL_FILE);
                SpeechConstants.TTS_SPEECH_PATH = SpeechSynthesizer.TTS_SPEECH_MODEL_FILE;
                filePath2 = SpeechSynthesizer.TTS_SPEECH_MODEL_FILE;
            } else {
                bytes2 = readModelFile(speechModelPath);
                SpeechConstants.TTS_SPEECH_PATH = speechModelPath;
                SpeechLogger.logD("mTTSSpeechDataFilePath==" + speechModelPath);
                filePath2 = speechModelPath;
            }

            // Both models are checked; if either check is non-zero, init stops with code 10.
            int md5Ret1 = sharedEngine.checkModelMd5(filePath);
            int md5Ret2 = sharedEngine.checkModelMd5(filePath2);
            if (md5Ret1 != 0 || md5Ret2 != 0) {
                reportMd5Error(10);
                return 10;
            }
            SpeechLogger.logD("TTS_SPEECH_PATH==" + SpeechConstants.TTS_SPEECH_PATH);
            long st = System.currentTimeMillis();
            int bdTTSRequest = sharedEngine.ddTTSEngineInit(bytes, bytes2, engineHandles);//传递byte数组
            // The handle is saved before the result is checked, so it is stored even when init
            // fails. onSynthesisError can later read it back.
            StatPrefs.saveTtsHandle(context,engineHandles[0]);
            SpeechLogger.logD("Init time is: " + (System.currentTimeMillis() - st) + "ms");
            int code = 0;
            if (bdTTSRequest != 0) {
                SpeechLogger.logE("bdTTSEngineInit failed!");
                reportStartError(bdTTSRequest);
                code = sharedEngine.convertErrorCode(bdTTSRequest);
                return code;
            } else {//如果引擎初始化成功，设置参数
                // Right after a successful init, parameter type 0 is set to 0. If that fails, init
                // fails with the converted code.
                int errCode = sharedEngine.ddTTSSetParam(engineHandles[0], 0, 0);
                if (errCode != 0) {
                    reportParamError(errCode);
                    code = sharedEngine.convertErrorCode(errCode);
                    return code;
                }

            }
            return code;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            reportStartError(2014);
            return 2014;
        } catch (Throwable e) {
            e.printStackTrace();
            reportStartError(1007);
            return 1007;
        }
    }

    /**
     * Returns the path string itself, not the file contents, as platform-default bytes with a
     * trailing 0 byte. For example, "a.dat" becomes 6 bytes, and null is treated as "" and becomes
     * the single byte {0}.
     */
    private byte[] readModelFile(String modelFile) {
        if (modelFile == null) {
            //using null will cause exception
            modelFile = "";
        }
        byte[] ttsModelPath = modelFile.getBytes();
        byte[] ttsModelPathZero = {0};
        byte[] ttsModelPathTmp = new byte[ttsModelPath.length + ttsModelPathZero.length];
        System.arraycopy(ttsModelPath, 0, ttsModelPathTmp, 0, ttsModelPath.length);
        System.arraycopy(ttsModelPathZero, 0, ttsModelPathTmp, ttsModelPath.length, ttsModelPathZero.length);
        return ttsModelPathTmp;
    }

    @Override
    public void reset() {
        hasData = false;
        cancelRequested = false;
        packetIndex = 1;
        progressOffset = 0;
        super.reset();
    }

    @Override
    public void cancel() {
        SpeechLogger.logD("cancel engine...");
        // Once the flag is set, the next onAudioData returns -1 so the engine stops. The loop then
        // polls every 20 ms until the task reaches onSynthesisError. If the thread is interrupted,
        // it returns without waiting further.
        cancelRequested = true;
        // need wait working end!
        while (working) {
            try {
                Thread.sleep(20);
                SpeechLogger.logD("wait engine...");
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
            SpeechLogger.logD("isWorking: " + (working ? "true" : "false"));
        }
        SpeechLogger.logD("engine canceled!");
    }

    public static void setTextModelPath(String textPath) {
        textModelPath = textPath;
    }

    public static void setSpeechModelPath(String speechPath) {
        speechModelPath = speechPath;
    }

    @Override
    public void synthesize(final String text, final String domain) {
        reset();
        synthesizeTask = new Runnable() {

            @Override
            public void run() {

                // The task runs on a shared executor thread, so the audio priority applies to that
                // pool thread.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);

                SpeechLogger.logD("synthesizeThread priority is: "
                        + Thread.currentThread().getPriority());

                working = true;

                // Initialises lazily on the worker thread; after the first success this is a no-op
                // returning 0.
                int code = init(false);

                if (code != 0) {
                    onSynthesisError(code, text);
                    return;
                }
                // Holding the instance lock keeps release2, which locks the same object, from
                // uninitialising the engine while its parameters are being changed.
                synchronized (OfflineSynthesizer.this) {

                    if (sharedEngine == null) {
                        SpeechLogger.logE("mSOSynthesizer released!");
                        onSynthesisError(5, text);
                        return;
                    }
                    if (null != config) {
                        try {
                            int paramSpeedCode = -1;
                            int paramVolumeCode = -1;
                            // The "vol" and "spd" params should be numeric strings; otherwise the
                            // remaining params are skipped and the current values are kept. Each
                            // value is pushed to the engine only when it changes.
                            int newSpeed = Integer.parseInt((String) config.getParams().get("vol"));
                            // Parameter type 1 is sent with the volume and type 2 with the speed.
                            // Each goes to the engine only when it differs from the value last
                            // sent by this instance.
                            if (newSpeed != currentVolume) {
                                currentVolume = newSpeed;
                                paramVolumeCode = sharedEngine.ddTTSSetParam(engineHandles[0], 1, currentVolume);
                            }

                            newSpeed = Integer.parseInt((String) config.getParams().get("spd"));
                            if (newSpeed != currentSpeed) {
                                currentSpeed = newSpeed;
                                paramSpeedCode = sharedEngine.ddTTSSetParam(engineHandles[0], 2, currentSpeed);
                            }
                            SpeechLogger.logD("bdTTSSetParam:  paramVolumeCode = " + paramVolumeCode + " paramSpeedCode = " + paramSpeedCode);
                        } catch (UnsatisfiedLinkError e) {
                            SpeechLogger.logE("UnsatisfiedLinkError occured! cannot recover.");
                        } catch (NumberFormatException e) {
                            SpeechLogger.logE("invalid vol or spd param: " + e.getMessage());
                        }

                    }
                }
                try {

                    // Code 5 marks a cancelled run; onSynthesisError does not pass it to the
                    // callback.
                    if (cancelRequested) {
                        onSynthesisError(5, text);
                        return;
                    }

                    SpeechLogger.logD("engine start synthesis text: " + text);

                    int ret = 0;

                    synchronized (OfflineSynthesizer.this) {
                        if (sharedEngine == null) {
                            SpeechLogger.logE("mSOSynthesizer released!");
                            onSynthesisError(5, text);
                            return;
                        } else {
                            if (!TextUtils.isEmpty(domain)) {
                                // Each non-empty domain reloads the text model from the domain
                                // file prefix plus the domain name, before every synthesis.
                                updateTextModel(SpeechSynthesizer.TTS_DO_MAIN_FILE + domain);
                            }
                        }
                        // The length passed is the GBK byte count, not the character count; for
                        // example, "你好" is 4 bytes.
                        ret = sharedEngine.ddTTSSynthesis(engineHandles[0],
                                text.getBytes("gbk"), text.getBytes("gbk").length);
                    }
                    if (ret != 0) {
                        SpeechLogger.logE("bdTTSSessionSynthesis failed!");
                        onSynthesisError(sharedEngine.convertErrorCode(ret),
                                text);
                        return;
                    } else {
                        // A return of 0 still reports cancel (5) if cancel was requested during
                        // synthesis, so the caller is not told of success.
                        if (!cancelRequested) {
                            onSynthesisError(0, text);
                        } else {
                            onSynthesisError(5, text);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    onSynthesisError(2013, text);
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                    onSynthesisError(2014, text);
                }
            }
        };

        try {
            // If submission throws, the exception is only logged, and no callback is ever sent for
            // this text.
            OnlineSynthesizer.executor.execute(synthesizeTask);
        } catch (Exception e) {
            SpeechLogger.logE("setPriority should in [1, 10]");
            e.printStackTrace();
        }
    }

    /**
     * This is the single exit for every outcome, including success (code 0). It clears working,
     * which releases cancel, and marks the source idle. Every code except 5 goes to
     * callback.onError.
     */
    private void onSynthesisError(int code, String text) {
        working = false;
        SpeechLogger.logD("isWorking: " + (working ? "true" : "false"));
        setIdle(true);
        SpeechLogger.logD("engine exit with error: " + code);
        // user canceled, do not report error
        if (code != 5) {
            if (callback != null) {
                callback.onError(OfflineSynthesizer.this, code, text);
            }
        }
        // When the remote toggle allows it, a parameter error restores the saved handle and
        // resolves both model paths through Utils.getFileName, so later inits use those files.
        if (code == SpeechSynthesizer.ENGINE_PARAM_ERROR && Apollo.getToggle("Android_tts_handle").allow()) {
            engineHandles[0] = StatPrefs.getTtsHandle(context);
            speechModelPath = Utils.getFileName(context, SpeechConstants.TTS_SPEECH_MODLE);
            textModelPath = Utils.getFileName(context, SpeechConstants.TTS_TEXT_MODLE);
        }
    }

    @Override
    public int onAudioData(byte[] data) {
        int result = -1;
        if (!hasData) {
            hasData = true;
        }
        // With no callback, -1 is returned so the engine aborts.
        if (null != callback) {
            // do not create new copy of data in callback
            callback.onAudioData(OfflineSynthesizer.this, data, false);

            // Each chunk's duration is the running total of bytes; for example, packets of 320 and
            // 640 bytes get durations 320 and 960. Caching relies on packetIndex being reset to 1.
            if (keepData) {
                AudioChunk chunk = new AudioChunk();
                chunk.data = data;
                chunk.index = packetIndex;
                chunk.progress = progressOffset;
                if (packetIndex == 1) {
                    chunk.duration = data.length;
                } else {
                    chunk.duration = chunks.get(packetIndex - 1).duration
                            + data.length;
                }
                addPacket(chunk);
                packetIndex++;
            }

            // Returns 0 to keep the engine going, or -1 once cancel has been requested.
            result = cancelRequested ? -1 : 0;  // non-zero to interrupt
            return result;

        } else {
            return result;
        }
    }

    /**
     * add packet to the chunk cache, keyed by its index
     *
     * @param chunk packet to be added
     */
    public void addPacket(AudioChunk chunk) {
        // Locks the same map that nextChunk reads under, since audio arrives on the synthesis
        // thread.
        synchronized (chunks) {
            chunks.put(Math.abs(chunk.index), chunk);
            SpeechLogger.logV("received data length: " + chunk.data.length);
        }
    }

    @Override
    public boolean isComplete() {
        // Complete only when the source has ended and every cached chunk has been read.
        return ended && readIndex >= chunks.size();
    }

    @Override
    public AudioChunk nextChunk() {
        synchronized (chunks) {
            if (!hasNext()) {
                return null;
            }
            // key start at 1
            AudioChunk chunk = chunks.get(readIndex + 1);
            readIndex += 1;
            return chunk;
        }
    }

    @Override
    public int updateTextModel(String modelPath) {
        // Always returns 0. The refresh result is not checked, and a missing native library is
        // caught without effect.
        try {
            sharedEngine.refresh(engineHandles[0], modelPath);
        } catch (UnsatisfiedLinkError e) {

        }
        return 0;
    }

    @Override
    public void release2() {
        // Cancels first so no synthesis is running when the engine is uninitialised. It then takes
        // the instance lock that the synthesis task also holds.
        cancel();
        if (engineInitialized) {
            synchronized (this) {
                long st = System.currentTimeMillis();
                try {
                    int retCode = sharedEngine.ddTTSEngineUninit(engineHandles[0]);
                    if (retCode != 0) {
                        reportStopError(retCode);
                        SpeechLogger.logW("ddTTSEngineUninit ret = " + retCode);
                    }
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
                SpeechLogger.logD("UnInit time is: " + (System.currentTimeMillis() - st) + "ms");
                // Clearing the flag and the engine makes the next init build a fresh engine.
                // Saving handle 0 stops onSynthesisError from restoring the old handle.
                engineInitialized = false;
                sharedEngine = null;
                StatPrefs.saveTtsHandle(context,0);
            }
        }
    }

    private void reportStartError(int code) {

        // Only the code is attached to the start-error tracking event.
        OmegaEvent event = new OmegaEvent.Builder()
                .setEventId("event_tts_start_error")
                .addAttr("code", code)
                .build();
        EventTracker.track(event);
    }

    /**
     * Tracked separately from other start errors so that model checksum failures can be told
     * apart.
     */
    private void reportMd5Error(int code) {

        OmegaEvent event = new OmegaEvent.Builder()
                .setEventId("event_tts_start_error_MD5")
                .addAttr("code", code)
                .build();
        EventTracker.track(event);
    }

    private void reportParamError(int code) {

        OmegaEvent event = new OmegaEvent.Builder()
                .setEventId("event_tts_param_error")
                .addAttr("code", code)
                .build();
        EventTracker.track(event);
    }

    private void reportStopError(int code) {
        // The code argument is not included in this event.
        EventTracker.track("event_tts_stop_error");
    }

    private void reportStartOk() {
        EventTracker.track("event_tts_start_ok");
    }
}

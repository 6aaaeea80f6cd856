/*
 * Runs offline text-to-speech on a native engine that is started once from a text model and a
 * speech model, after both pass checksum checks. speak() queues a SynthesisTask on a thread pool.
 * The task routes engine audio to dataCallback, makes sure the engine is started, then applies
 * volume, speed and an optional model switch and synthesizes while holding the controller's lock.
 * release() takes the same lock before it shuts the engine down, so shutdown and synthesis never
 * overlap. Each outcome goes to listener.onError, with 0 meaning success, and then to the
 * OnFinishListener.
 */
package com.didi.speechsynthesizer.data;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.publicutility.ThreadPoolUtils;
import com.didi.speechsynthesizer.publicutility.Utils;
import com.didi.speechsynthesizer.stats.StatPrefs;
import com.didi.speechsynthesizer.tracker.EventTracker;

import java.io.UnsupportedEncodingException;

/**
 * Drives the embedded synthesis engine
 */
public class EngineController {
    /**
     * Receives every synthesis outcome through onError: code 0 on success, an error code
     * otherwise.
     */
    protected AudioCallback listener;
    private OnFinishListener onFinishListener;
    /**
     * release() sets this to null. SynthesisTask.run() checks it before starting, and initEngine()
     * creates a new engine when it is null.
     */
    private volatile EmbeddedSynthesizerEngine engine;
    private EmbeddedSynthesizerEngine.AudioDataCallback dataCallback;
    private SynthesisTask task;
    private Context context;
    private SpeechConfig config;
    /**
     * engineState only takes stateIdle, stateReady or stateError. state starts at stateTimeout,
     * and setState moves it to starting, synthesizing, finished or stopped.
     */
    private final int stateIdle = 0;                            // state idle
    private final int stateReady = 1;                           // state ready
    private final int stateError = 9;                           // state error
    private final int stateCancelled = -1;

    private final int stateStarting = 10;                       // starting
    private final int stateSynthesizing = 11;
    private final int stateFinished = 12;
    private final int stateStopped = 13;
    private final int stateTimeout = 100;

    private int state = stateTimeout;
    private int engineState = stateIdle;
    /**
     * A one-element array, so the native init call can write the engine handle back. Every later
     * native call passes engineHandle[0].
     */
    private int[] engineHandle = new int[1];

    /**
     * 模型路径
     */
    private String textModelPath, speechModelPath;

    public EngineController(Context context, SpeechConfig config, EmbeddedSynthesizerEngine.AudioDataCallback callback) {
        this.context = context;
        this.config = config;
        this.engine = new EmbeddedSynthesizerEngine();
        this.dataCallback = callback;
    }

    /**
     * 初始化合成引擎，已就绪时直接返回0
     */
    public synchronized int start(boolean releaseBootSpeech) {
        // Synchronized so that concurrent tasks do not initialize the engine twice.
        int result = 0;

        /**
         * 重置初始化标志
         */
        if (releaseBootSpeech)
            engineState = stateIdle;

        // Example: a first call with false finds stateIdle, so it runs initEngine(), which returns
        // 0, and the state becomes stateReady. Later calls then return 0 without any work. A call
        // with true forces a new init. After a failure the state is stateError, so the next call
        // tries again.
        if (engineState != stateReady) {
            result = initEngine();
            if (result != 0) {
                engineState = stateError;
                onError(result, "");
            } else {
                engineState = stateReady;
                reportStartOk();
            }
        }
        return result;
    }


    /**
     * 加载模型，初始化算法引擎
     */
    private int initEngine() {
        // This code 9 is returned as-is, without convertErrorCode, and before any library is
        // loaded.
        if (config == null) {
            return 9;
        }
        if (engine == null) {
            engine = new EmbeddedSynthesizerEngine();
        }
        engine.loadLibraries();
        try {
            /**
             * 获取本地模型的路径
             */
            byte[] mTTSTextDataFile = loadTextModel();
            byte[] mTTSSpeechDataFile = loadSpeechModel();

            /**
             * 检查本地模型的md5值
             */
            boolean checkResult = checkModels(TextUtils.isEmpty(this.textModelPath) ?
                            SpeechSynthesizer.TTS_TEXT_MODEL_FILE : this.textModelPath,
                    TextUtils.isEmpty(this.speechModelPath) ?
                            SpeechSynthesizer.TTS_SPEECH_MODEL_FILE : this.speechModelPath);

            // true means at least one of the two model checks returned nonzero. The paths checked
            // are the same ones loadTextModel and loadSpeechModel just read, or their defaults.
            if (checkResult) {
                //检查模型校验md5值错误
                reportStartErrorMd5(10);
                return EmbeddedSynthesizerEngine.convertErrorCode(10);
            }

            //算法引擎初始化失败
            int initResult = initEngineWithModels(mTTSTextDataFile, mTTSSpeechDataFile);
            // The error is reported with the raw engine code, while the caller gets the converted
            // one.
            if (initResult != 0) {
                SpeechLogger.logE("bdTTSEngineInit failed!");
                reportStartError(initResult);
                return EmbeddedSynthesizerEngine.convertErrorCode(initResult);
            }

            // Only the result of this call decides success: 0 is returned as-is, and anything else
            // is reported and converted.
            int param = EmbeddedSynthesizerEngine.ddTTSSetParam(engineHandle[0], 0, 0L);
            if (param != 0) {
                reportParamError(param);
                return EmbeddedSynthesizerEngine.convertErrorCode(param);
            }
            return param;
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
     * 开始合成语音声音
     */
    public void speak(String text, final String txtId) {
        // The task is stored so that cancel() can reach it. cancel() therefore acts only on the
        // task from the latest speak() call.
        setState(stateStarting);
        this.task = new SynthesisTask(text, txtId);
        ThreadPoolUtils.execute(this.task);
    }

    /**
     * A single synthesis request. Its cancelled flag is read both by the audio callback and by
     * run() before synthesis starts.
     */
    private class SynthesisTask implements Runnable {
        private String text;
        private boolean cancelled;
        private String modelPath;
        private int speed;
        private int volume;

        public SynthesisTask(String text, String txtId) {
            this.text = text;
            this.modelPath = txtId;

            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
            // Installs a callback through the static setter. While this task is not cancelled, the
            // callback forwards each block of engine audio to dataCallback.
            EmbeddedSynthesizerEngine.setAudioCallback(new EmbeddedSynthesizerEngine.AudioDataCallback() {
                @Override
                public int onAudioData(byte[] bytes) {
                    if (cancelled) {
                        // After a cancel, further audio is dropped, and -1 is returned to the
                        // engine.
                        return -1;
                    }
                    dataCallback.onAudioData(bytes);
                    return 0;
                }
            });
        }

        @Override
        public void run() {
            // This is the case after release(). The request is reported as cancelled and start()
            // is not called.
            if (engine == null) {
                SpeechLogger.logE("mSOSynthesizer released!");
                onCancelSynthesize(text);
                return;
            }
            // On failure, start() has already reported the error through onError, so the task only
            // returns.
            int result = start(false);
            if (result != 0) {
                return;
            }

            // Holding the controller's lock keeps release() from shutting the engine down during
            // synthesis. The cancel check repeats here because the request may have been cancelled
            // while the task waited for the lock.
            synchronized (EngineController.this) {
                if (cancelled || engine == null) {
                    onCancelSynthesize(text);
                    return;
                }
                applyParams();
                refreshModel();
                doSynthesize();
            }
        }

        public void markCancelled() {
            this.cancelled = true;
        }

        private void doSynthesize() {
            try {
                SpeechLogger.logD("engine start synthesis text: " + text);
                // The text is sent GBK-encoded, with its byte length, not its char count.
                int result = EmbeddedSynthesizerEngine.ddTTSSynthesis(engineHandle[0], text.getBytes("gbk"),
                        text.getBytes("gbk").length);
                handleResult(result);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // 2013 is reported if the platform has no GBK charset, and 2014 if the native call
                // cannot be bound.
                onError(2013, text);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                onError(2014, text);
            }
        }

        private void handleResult(int result) {
            // Success is still delivered through onError, with code 0.
            if (result == 0) {
                onSynthesizeSuccess(result, text);
            } else {
                SpeechLogger.logE("bdTTSSessionSynthesis failed!");

                onError(EmbeddedSynthesizerEngine.convertErrorCode(result), text);
            }
        }

        /**
         * 有模型路径时切换到该模型
         */
        private void refreshModel() {
            // txtId picks a model file under SpeechSynthesizer.TTS_DO_MAIN_FILE. The refresh
            // result is only logged.
            if (!TextUtils.isEmpty(modelPath)) {
                //切换模型
                String mModePathCurrent = SpeechSynthesizer.TTS_DO_MAIN_FILE + modelPath;
                int refreshModelCode = EngineController.this.refreshModel(mModePathCurrent);
                SpeechLogger.logD("  refreshModeIfNeed  modelPath = " + mModePathCurrent + "     refreshModelCode = " + refreshModelCode);
            }
        }

        private void applyParams() {
            try {
                if (config != null) {
                    // -1 in the log means the value was not sent to the engine.
                    int paramVolumeCode = -1;
                    int paramSpeedCode = -1;
                    // A missing or non-numeric vol or spd skips the remaining params and keeps the
                    // current values.
                    int newVolume = Integer.parseInt((String) config.getParams().get("vol"));
                    // volume and speed start at 0 in each new task, so a value is sent only when
                    // it is nonzero. Example: vol "5" gives 5 != 0, so param 1 is set to 5. vol
                    // "0" is skipped, and the engine keeps its previous value.
                    if (newVolume != volume) {
                        volume = newVolume;
                        paramVolumeCode = EmbeddedSynthesizerEngine.ddTTSSetParam(engineHandle[0], 1, volume);
                    }
                    int newSpeed = Integer.parseInt((String) config.getParams().get("spd"));
                    if (newSpeed != speed) {
                        speed = newSpeed;
                        paramSpeedCode = EmbeddedSynthesizerEngine.ddTTSSetParam(engineHandle[0], 2, speed);
                    }
                    SpeechLogger.logD("bdTTSSetParam:  paramVolumeCode = " + paramVolumeCode + " paramSpeedCode = " + paramSpeedCode);
                }
            } catch (UnsatisfiedLinkError e) {
                SpeechLogger.logE("UnsatisfiedLinkError occured! cannot recover.");
            } catch (NumberFormatException e) {
                SpeechLogger.logE("invalid vol or spd param: " + e.getMessage());
            }
        }
    }

    /**
     * 用指定的模型文件刷新引擎，失败时返回-1
     */
    public int refreshModel(String filename) {
        // Returns the engine's code, or -1 if the native method cannot be bound.
        int modelCode;
        try {
            modelCode = EmbeddedSynthesizerEngine.refresh(engineHandle[0], filename);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            modelCode = -1;
        }
        return modelCode;
    }


    /**
     * 使用文本模型和语音模型初始化离线语音合成引擎
     */
    private int initEngineWithModels(byte[] mTTSTextDataFile, byte[] mTTSSpeechDataFile) {
        SpeechLogger.logD("TTS_SPEECH_PATH==" + SpeechConstants.TTS_SPEECH_PATH);
        long initStart = System.currentTimeMillis();
        // The native call writes the handle into engineHandle[0]. The handle is saved to StatPrefs
        // even when init fails, and onError may restore it from there later.
        int result = EmbeddedSynthesizerEngine.ddTTSEngineInit(mTTSTextDataFile, mTTSSpeechDataFile, engineHandle);
        StatPrefs.saveTtsHandle(context, engineHandle[0]);
        long initEnd = System.currentTimeMillis();
        SpeechLogger.logD("Init time is: " + (initEnd - initStart) + "ms");
        return result;
    }


    private boolean checkModels(String textModelPath, String speechModelPath) {
        int checkTextModelMd5 = EmbeddedSynthesizerEngine.checkModelMd5(textModelPath);
        int checkSpeechModelMd5 = EmbeddedSynthesizerEngine.checkModelMd5(speechModelPath);
        // Returns true when either check fails, and initEngine treats true as a checksum error.
        return checkTextModelMd5 != 0 || checkSpeechModelMd5 != 0;
    }

    // add '\0' at the end of string
    //for model loader
    private byte[] toNullTerminated(String s) {
        // Example: "ab" gives the bytes a, b, 0. null is treated as "", which gives the single
        // byte 0. The platform default charset is used.
        String src = ((s == null) ? "" : s);
        byte[] srcBytes = src.getBytes();
        byte[] end = {'\0'};
        byte[] total = new byte[srcBytes.length + 1];
        System.arraycopy(srcBytes, 0, total, 0, srcBytes.length);
        System.arraycopy(end, 0, total, srcBytes.length, end.length);
        return total;
    }

    private void reportStartOk() {
        EventTracker.trackEvent("event_tts_start_ok");
    }

    private void reportStartError(int errorCode) {
        EventTracker.trackOmegaEvent(new OmegaEvent.Builder().setEventId("event_tts_start_error").addAttr("code", errorCode).build());
    }

    private void reportStartErrorMd5(int errorCode) {
        EventTracker.trackOmegaEvent((new OmegaEvent.Builder()).setEventId("event_tts_start_error_MD5")
                .addAttr("code", errorCode).build());
    }

    private void reportParamError(int paramErrorCode) {
        EventTracker.trackOmegaEvent((new OmegaEvent.Builder()).setEventId("event_tts_param_error")
                .addAttr("code", paramErrorCode).build());
    }

    private void reportStopError(int stopErrorCode) {
        EventTracker.trackEvent("event_tts_stop_error");
    }


    /**
     * 读取文本模型路径，返回以'\0'结尾的字节
     */
    public byte[] loadTextModel() {
        byte[] mTTSTextDataFile = null;
        // The config key constant doubles as the default path when the param is empty.
        // textModelPath is kept for checkModels.
        textModelPath = (String) config.getParams().get(SpeechSynthesizer.TTS_TEXT_MODEL_FILE);
        if (TextUtils.isEmpty(textModelPath)) {
            mTTSTextDataFile = toNullTerminated(SpeechSynthesizer.TTS_TEXT_MODEL_FILE);
        } else {
            mTTSTextDataFile = toNullTerminated(textModelPath);
            SpeechLogger.logD("mTTSTextDataFilePath==" + textModelPath);
        }
        return mTTSTextDataFile;
    }

    /**
     * 读取语音模型路径，返回以'\0'结尾的字节
     */
    public byte[] loadSpeechModel() {
        byte[] mTTSSpeechDataFile = null;
        speechModelPath = (String) config.getParams().get(SpeechSynthesizer.TTS_SPEECH_MODEL_FILE);
        if (TextUtils.isEmpty(speechModelPath)) {
            mTTSSpeechDataFile = toNullTerminated(SpeechSynthesizer.TTS_SPEECH_MODEL_FILE);
            // Also sets the static SpeechConstants.TTS_SPEECH_PATH, which initEngineWithModels
            // logs.
            SpeechConstants.TTS_SPEECH_PATH = SpeechSynthesizer.TTS_SPEECH_MODEL_FILE;
        } else {
            mTTSSpeechDataFile = toNullTerminated(speechModelPath);
            SpeechConstants.TTS_SPEECH_PATH = speechModelPath;
            SpeechLogger.logD("mTTSSpeechDataFilePath==" + speechModelPath);
        }
        return mTTSSpeechDataFile;
    }


    /**
     * 结束合成
     */
    public void cancel() {
        // Marks the task cancelled, so its audio callback drops further data, and run() stops
        // before synthesis if it has not started yet. A second call only sets the state again.
        if (task != null) {
            task.markCancelled();
            task = null;
        }
        setState(stateStopped);
    }

    private void setState(int state) {
        this.state = state;
    }

    /**
     * 合成结果回调
     */
    public void setListener(AudioCallback listener) {
        this.listener = listener;
    }

    /**
     * release tts engine
     */
    public void release() {
        // Does nothing unless init succeeded. The uninit runs under the same lock that synthesis
        // holds.
        if (engineState == stateReady) {
            synchronized (this) {
                long uninitStart = System.currentTimeMillis();
                try {
                    int result = EmbeddedSynthesizerEngine.ddTTSEngineUninit(engineHandle[0]);
                    if (result != 0) {
                        reportStopError(result);
                        SpeechLogger.logW("ddTTSEngineUninit ret = " + result);
                    }
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
                long uninitStop = System.currentTimeMillis();
                SpeechLogger.logD("UnInit time is: " + (uninitStop - uninitStart) + "ms");
                // With engine null, queued tasks report a cancel. A direct start() call rebuilds
                // the engine in initEngine().
                engine = null;
                StatPrefs.saveTtsHandle(context, 0);
                // 0 is stateIdle, so the next start() call initializes the engine again.
                engineState = 0;
            }
        }
    }

    private void onSynthesizeSuccess(int code, String text) {
        SpeechLogger.logD("   onSynthesizeSuccess  code =  " + code + "  text = " + text);
        setState(stateSynthesizing);
        if (listener != null) {
            listener.onError(null, code, text);
        }
        notifyFinished();
    }

    private void onError(int errorCode, String text) {
        SpeechLogger.logE("   onError  errorCode =  " + errorCode + "  text = " + text);
        setState(stateFinished);
        if (listener != null) {
            listener.onError(null, errorCode, text);
        }
        notifyFinished();
        // On ENGINE_PARAM_ERROR, if the a_2 check for "Android_tts_handle" also passes, the handle
        // saved in StatPrefs and both model file names are restored.
        if (errorCode == SpeechSynthesizer.ENGINE_PARAM_ERROR && com.didichuxing.apollo.sdk.a_2.a("Android_tts_handle").b()) {
            engineHandle[0] = StatPrefs.getTtsHandle(context);
            speechModelPath = Utils.getFileName(context, SpeechConstants.TTS_SPEECH_MODLE);
            textModelPath = Utils.getFileName(context, SpeechConstants.TTS_TEXT_MODLE);
        }
    }

    private void onCancelSynthesize(String text) {
        SpeechLogger.logE("   onCancelSynthesize  text =  " + text);
        setState(stateStopped);
        notifyFinished();
    }

    private void notifyFinished() {
        if (onFinishListener != null) {
            onFinishListener.onFinished();
        }
    }

    public void setOnFinishListener(OnFinishListener l) {
        this.onFinishListener = l;
    }

    public interface OnFinishListener {
        void onFinished();
    }

}

/*
 * Fronts an offline and an online speech engine behind one SpeechSynthesizer singleton, and
 * forwards nearly every call to whichever engine currentEngine points at. create builds both
 * engines around a shared ListenerDispatcher and starts on the offline one, so both engines report
 * to the caller's listener through that dispatcher. Speaking moves to the online engine in three
 * cases: the text is longer than maxTextLength, the offline engine returns status 2002, or the
 * dispatcher sees an error while offline is current. In that last case the error and finish
 * callbacks are held back, and lastText is replayed online once synthesis finishes. The engines,
 * the dispatcher and the suppressCallbacks flag are static, so all callers share them.
 */
package com.didi.speechsynthesizer;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.speechsynthesizer.data.AudioCallback;
import com.didi.speechsynthesizer.player.PlayerListener;
import com.didi.speechsynthesizer.publicutility.ApolloUtil;
import com.didi.speechsynthesizer.publicutility.SpeechError;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * 双引擎共存版本的SpeechSynthesizer
 */
public class DualEngineSynthesizer extends SpeechSynthesizer {

    /**
     * The singleton is built the first time InstanceHolder is touched, and JVM class
     * initialization makes that happen once, even across threads.
     */
    private static final class InstanceHolder {
        static final DualEngineSynthesizer INSTANCE = new DualEngineSynthesizer();

        static {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    private DualEngineSynthesizer() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Reassigned on each create call; releaseSynthesizer releases this engine and offlineEngine
     * whichever one is current.
     */
    private static OnlineSynthesizer onlineEngine;

    private static OfflineSynthesizer offlineEngine;

    /**
     * The engine that all delegating methods forward to; it is set to offlineEngine by create and
     * changed only in switchEngine, which assigns offlineEngine or onlineEngine.
     */
    private static SpeechSynthesizer currentEngine;

    /**
     * One listener is handed to both engines, so they never call the caller's listener directly;
     * setListener swaps the target listener without re-creating the engines.
     */
    private static ListenerDispatcher listenerDispatcher;

    public static SpeechSynthesizer create(Context ctx, String cacheFolderName,
                                           SpeechSynthesizerListener listener) {

        // Every call returns the same instance; a different Context drops the cached dataSource so
        // it is not reused with the old context.
        DualEngineSynthesizer synthesizer = InstanceHolder.INSTANCE;
        if (synthesizer.context != ctx) {
            synthesizer.context = ctx;
            synthesizer.dataSource = null;
        }
        // Built before the engines so that both receive this same dispatcher instance below.
        listenerDispatcher = new ListenerDispatcher(listener);
        // textEncode is given the cache folder name, the same value the engines receive.
        synthesizer.textEncode = cacheFolderName;
        onlineEngine = OnlineSynthesizer.create(ctx,
                cacheFolderName, listenerDispatcher);
        offlineEngine = OfflineSynthesizer.create(ctx,
                cacheFolderName,
                listenerDispatcher);
        // Each create call resets to the offline engine, even if an earlier call had switched to
        // online.
        currentEngine = offlineEngine;
        return synthesizer;
    }

    /**
     * Integer.MAX_VALUE until initHandler runs, so no text can trigger the length-based online
     * switch before then.
     */
    private int maxTextLength = Integer.MAX_VALUE;

    /**
     * The last text sent to speak, kept so the dispatcher can replay it on the online engine after
     * an offline error.
     */
    private String lastText;

    @Override
    protected void initHandler() {
        // Only the current engine's handler is set up here; switchEngine initializes the other
        // engine lazily when it becomes current.
        currentEngine.initHandler();
        maxTextLength = ApolloUtil.getTextMaxLength();
        // A non-positive configured limit falls back to 100 characters, so with a limit of 0 a
        // 150-character text on the offline engine is sent online.
        if (maxTextLength <= 0) {
            maxTextLength = 100;
        }
    }

    @Override
    public void changeSpeechSynthesizer(int synthesizerType, String currentText) {
        // 类型 0: 离线引擎, 1: 在线引擎; 小于0时在两者之间切换
        if (synthesizerType < 0) {
            // A negative type flips 0 to 1 or 1 to 0; if the current type is neither, the negative
            // value passes on and switchEngine keeps the same engine.
            if (currentEngine.getSynthesizerType() == 0) {
                synthesizerType = 1;
            } else if (currentEngine.getSynthesizerType() == 1) {
                synthesizerType = 0;
            }
        }
        switchEngine(synthesizerType, currentText, true);
    }

    private void switchEngine(int synthesizerType, String currentText, boolean startSpeak) {
        SpeechLogger.logE("  changeSpeechSynthesizer  type = " + synthesizerType);
        // The old engine is cancelled before the swap so its output stops; a type other than 0 or
        // 1 still cancels but leaves currentEngine unchanged.
        currentEngine.cancel();
        if (synthesizerType == 0) {
            currentEngine = offlineEngine;
        } else if (synthesizerType == 1) {
            currentEngine = onlineEngine;
        }
        // initHandler only set up the starting engine, so this check initializes an engine the
        // first time it becomes current.
        if (currentEngine.handler == null) {
            currentEngine.initHandler();
        }
        //切换完成后继续播放语音
        if (startSpeak) {
            // Goes back through this class's synthesizeAndSpeak, so the empty and length checks
            // run again against the new engine; passing listenerDispatcher is harmless because
            // setListener ignores the dispatcher itself and keeps the caller's listener.
            synthesizeAndSpeak(currentText, true, listenerDispatcher);
        }
    }

    @Override
    public int initEngine() {
        // Forwards prepareEngine(false), so only the engine current at this moment is prepared.
        return currentEngine.prepareEngine(false);
    }

    @Override
    protected int prepareEngine(boolean resetConfig) {
        return currentEngine.prepareEngine(resetConfig);
    }

    @Override
    protected void synthesizeToData(boolean streaming, AudioCallback listener) {
        currentEngine.synthesizeToData(streaming, listener);
        // Mirrors the active engine's dataSource, so code reading this wrapper's dataSource sees
        // the source that was just filled.
        dataSource = currentEngine.dataSource;
    }

    @Override
    protected void synthesizeWithListener(boolean streaming, AudioCallback audioCallback,
                                          SpeechSynthesizerListener listener) {
        currentEngine.synthesizeWithListener(streaming, audioCallback, listener);
        dataSource = currentEngine.dataSource;
    }

    @Override
    protected int applyModel(String modelJsonString) {
        return currentEngine.applyModel(modelJsonString);
    }

    @Override
    protected int getSynthesizerType() {
        return currentEngine.getSynthesizerType();
    }

    @Override
    protected void setPlayerListener(PlayerListener playerListener) {
        currentEngine.setPlayerListener(playerListener);
    }

    @Override
    public void releaseSynthesizer() {
        // Both engines are released, whichever one is current.
        onlineEngine.releaseSynthesizer();
        offlineEngine.releaseSynthesizer();
    }

    @Override
    public synchronized int pause() {
        return currentEngine.pause();
    }

    @Override
    public void cancel() {
        currentEngine.cancel();
    }

    @Override
    protected void stopPlayer() {
        currentEngine.stopPlayer();
    }

    @Override
    public synchronized int resume() {
        return currentEngine.resume();
    }

    @Override
    public int setParam(String paramName, String paramValue) {
        return currentEngine.setParam(paramName, paramValue);
    }

    @Override
    public int synthesizeAndSpeak(String currentText, boolean accurate,
                                  SpeechSynthesizerListener listener) {
        // 空文本
        if (currentText == null || currentText.length() == 0) {
            // Null or empty text returns 2004 before any engine or listener is touched.
            return 2004;
        }
        //如果使用离线引擎并且文本超出长度阈值，则转到在线引擎
        if (getSynthesizerType() == 0 && currentText.length() > maxTextLength) {
            // The listener is set before switching because changeSpeechSynthesizer speaks through
            // the dispatcher. With maxTextLength 100, a 150-character offline request is spoken on
            // the online engine, and 0 is returned whatever that nested call returned.
            listenerDispatcher.setListener(listener);
            changeSpeechSynthesizer(1, currentText);
            SpeechLogger.logE(" maxTextLength = " + maxTextLength);
            return 0;
        }
        listenerDispatcher.setListener(listener);
        // Stored before speaking so that an onError during this request can replay the text
        // online.
        lastText = currentText;

        int status = currentEngine.synthesizeAndSpeak(currentText, accurate, listenerDispatcher);
        SpeechLogger.logD("  status = " + status);

        //离线引擎返回2002时切换为在线引擎，但不重新播报
        if (2002 == status && getSynthesizerType() == 0) {
            // Status 2002 from the offline engine only moves currentEngine to online for later
            // requests; this text is not spoken again, and 2002 is still returned.
            switchEngine(1, currentText, false);
        }
        return status;
    }

    @Override
    public int synthesizeDomainVoice(String currentText, String voiceType,
                                     SpeechSynthesizerListener listener) {
        // The caller's listener is installed here, so the dispatcher passed on the offline branch
        // is ignored by setListener and does not replace it.
        listenerDispatcher.setListener(listener);
        lastText = currentText;
        //使用离线引擎时按照普通播报处理
        if (getSynthesizerType() == 0) {
            // On the offline engine voiceType is dropped, and the text gets the empty-text, length
            // and 2002 handling of synthesizeAndSpeak.
            return synthesizeAndSpeak(currentText, true, listenerDispatcher);
        } else {
            // The online engine is given the dispatcher, not the caller's listener, so its
            // callbacks still pass through the dispatcher.
            return currentEngine.synthesizeDomainVoice(currentText, voiceType, listenerDispatcher);
        }
    }

    /**
     * Set by onError while the offline engine is current and cleared by onSynthesizeFinish. While
     * it is set, onError, onCancel, onSynthesizeFinish and onSpeechFinish are not forwarded, but
     * start, data, pause and resume callbacks still are.
     */
    private static boolean suppressCallbacks;

    /**
     * 事件分发器 用于特殊业务状态的判断和处理
     */
    private static class ListenerDispatcher implements SpeechSynthesizerListener {
        public ListenerDispatcher(SpeechSynthesizerListener listener) {
            this.listener = listener;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        private SpeechSynthesizerListener listener;

        public void setListener(SpeechSynthesizerListener newListener) {
            // Keeps the dispatcher from targeting itself, which would make every callback call
            // itself forever; switchEngine and synthesizeDomainVoice pass the dispatcher back in.
            if (this != newListener) {
                listener = newListener;
            }
        }

        @Override
        public void onStartWorking(SpeechSynthesizer result) {
            if (listener != null) {
                listener.onStartWorking(result);
            }
        }

        @Override
        public void onSpeechStart(SpeechSynthesizer result) {
            if (listener != null) {
                listener.onSpeechStart(result);
            }
        }

        @Override
        public void onNewDataArrive(SpeechSynthesizer result, byte[] dataArray, boolean atLast) {
            if (listener != null) {
                listener.onNewDataArrive(result, dataArray, atLast);
            }
        }

        @Override
        public void onSpeechPause(SpeechSynthesizer result) {
            if (listener != null) {
                listener.onSpeechPause(result);
            }
        }

        @Override
        public void onSpeechResume(SpeechSynthesizer result) {
            if (listener != null) {
                listener.onSpeechResume(result);
            }
        }

        @Override
        public void onCancel(SpeechSynthesizer result) {

            if (!suppressCallbacks && listener != null) {
                listener.onCancel(result);
            }

        }

        @Override
        public void onSynthesizeFinish(SpeechSynthesizer result) {
            if (!suppressCallbacks && listener != null) {
                listener.onSynthesizeFinish(result);
            }
            SpeechLogger.logD("  ----------  onSynthesizeFinish -------- ");
            // 离线引擎出错后，在合成结束时切换到在线引擎重新播报
            if (suppressCallbacks) {
                // The flag is cleared before switching so that callbacks from the online replay of
                // lastText reach the listener again.
                suppressCallbacks = false;
                InstanceHolder.INSTANCE.changeSpeechSynthesizer(1, InstanceHolder.INSTANCE.lastText);
            }

        }

        @Override
        public void onSpeechFinish(SpeechSynthesizer result) {
            if (!suppressCallbacks && listener != null) {
                listener.onSpeechFinish(result);
            }

        }

        @Override
        public void onError(SpeechSynthesizer result, SpeechError error) {
            // Marking comes first, so an error raised while offline is current is itself held back
            // from the listener; errors while online is current are forwarded.
            markOfflineFallback();
            if (!suppressCallbacks && listener != null) {
                listener.onError(result, error);
            }
            SpeechLogger.logD("  ----------  onError -------- ");
        }

        private void markOfflineFallback() {
            // Reads the singleton's current engine type, so the flag is set only when offline is
            // current at the moment of the error.
            if (InstanceHolder.INSTANCE.getSynthesizerType() == 0) {
                suppressCallbacks = true;
            }
        }
    }
}

/*
 * Speaks PlayData text through a SpeechSynthesizer engine. init must run first, because the
 * synthesizer stays null until then and play, pause and stop do nothing without it. play hands the
 * text to synthesizeAndSpeak with a SynthesizerListener. The listener calls back onStart and
 * onFinish, which set status and forward the finish to PlayCallback. Known error codes returned by
 * engine calls are shown as short toasts on the main thread.
 */
package com.didi.tts.engine.imp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.Utils;
import com.didi.tts.PlayData;
import com.didi.tts.engine.IAudio;
import com.didi.tts.engine.PlayCallback;
import com.didi.tts.util.LogUtil;

public class SynthesizerAudio implements IAudio {
    private IAudio.TtsStatus status = IAudio.TtsStatus.IDLE;
    private PlayCallback callback;
    private SpeechSynthesizer synthesizer;
    private boolean paused = false;
    private SynthesizerListener listener;
    private Context context;
    private boolean playing = false;
    /**
     * Bound to the main looper so toasts can be shown whatever thread reports an engine result.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public SynthesizerAudio(PlayCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
        listener = new SynthesizerListener(this, context);
    }

    @Override
    public void setStatus(IAudio.TtsStatus status) {
        this.status = status;
    }

    @Override
    public IAudio.TtsStatus getStatus() {
        return status;
    }

    @Override
    public void play(PlayData data) {
        // Items with null or empty text have nothing to say: they finish at once, so the chain
        // moves on.
        if (data == null || TextUtils.isEmpty(data.text)) {
            onFinish();
            return;
        }
        // A new item clears any pause left over from the previous one.
        paused = false;
        // Before init the synthesizer is null, so the item is skipped and no finish is reported.
        if (synthesizer != null) {
            // The listener's onSpeechStart and onSpeechFinish drive status; the returned code is
            // only passed to showError.
            int result = synthesizer.synthesizeAndSpeak(data.text, true, listener);
            LogUtil.log("tts", "play:start " + result);
            showError(result);
        }
    }


    @Override
    public void stop() {
        paused = false;
        setStatus(TtsStatus.IDLE);
        if (synthesizer != null) {
            // The listener's onCancel is empty, so cancelling reports no finish to the callback;
            // status is set to IDLE above for that reason.
            synthesizer.cancel();
        }
    }

    @Override
    public void release() {
        paused = false;
        setStatus(TtsStatus.IDLE);
        if (synthesizer != null) {
            synthesizer.cancel();
            // The engine is cancelled before it is released.
            synthesizer.releaseSynthesizer();
        }
    }

    @Override
    public void pause() {
        // Set even without an engine; resume relies on it to decide whether to call
        // synthesizer.resume.
        paused = true;
        if (synthesizer != null) {
            showError(synthesizer.pause());
        }
    }

    @Override
    public void resume() {
        if (paused) {
            showError(synthesizer.resume());
        }
        // Cleared either way, so a second resume does nothing.
        paused = false;
    }

    @Override
    public void init() {
        // 初始化合成引擎
        synthesizer = SpeechSynthesizer.newInstance(1, context, null);
        // Volume, speed and both model files, read from the app assets as strings, are all set
        // before initEngine runs.
        synthesizer.setParam("vol", "155");

        synthesizer.setParam("spd", "125");

        synthesizer.setParam(SpeechSynthesizer.TTS_SPEECH_MODEL_FILE, Utils
                .AssetsFileToString(context, SpeechConstants.TTS_SPEECH_MODLE));
        synthesizer.setParam(SpeechSynthesizer.TTS_TEXT_MODEL_FILE, Utils
                .AssetsFileToString(context, SpeechConstants.TTS_TEXT_MODLE));

        // 初始化引擎
        synthesizer.initEngine();
    }

    /**
     * Reached from the listener on normal finish and on error, and from play for empty text. It is
     * the only path to PlayCallback in this class.
     */
    void onFinish() {
        playing = false;
        status = IAudio.TtsStatus.IDLE;
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Called by the listener when the engine reports that speech has begun.
     */
    void onStart() {
        status = IAudio.TtsStatus.PLAY;
        playing = true;
    }

    /**
     * Maps engine result codes to fixed messages. 0 and unknown codes map to null and show
     * nothing. For example, pause returning 2007 posts one short toast carrying that code's
     * message.
     */
    private void showError(int resultID) {
        String resultError = null;
        switch (resultID) {
            case 2000:
                resultError = "包名错误";
                break;
            case 2001:
                resultError = "初始化参数错误";
                break;
            case 2002:
                resultError = "合成器尚未初始化";
                break;
            case 2003:
                resultError = "合成引擎忙";
                break;
            case 2004:
                resultError = "文本为空";
                break;
            case 2005:
                resultError = "文本过长";
                break;
            case 2006:
                resultError = "播放器未开始播放";
                break;
            case 2007:
                resultError = "不能暂停";
                break;
            case 2008:
                resultError = "不能继续";
                break;
            case 2011:
                resultError = "参数键无效";
                break;
            case 2012:
                resultError = "参数值无效";
                break;
            case 0:
            default:
                resultError = null;
                break;
        }
        // Posted to the main looper because the engine result may arrive on another thread.
        if (!TextUtils.isEmpty(resultError) && this.context != null) {
            final String finalMsg = resultError;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "" + finalMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}

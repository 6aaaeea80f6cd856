/*
 * Abstract front end for text-to-speech. A factory picks one of three engine subclasses, and each
 * request goes through startSynthesis, which checks the player state, rewrites and length-checks
 * the text, marks the instance playing and hands the text to the data source. Audio data, player
 * events and errors come back through SynthesisCallback and DefaultPlayerListener, which update
 * the volatile playerStatus and post numbered messages to a main-looper Handler that forwards them
 * to the SpeechSynthesizerListener. pause, resume and cancel read playerStatus, playerStarted and
 * pendingSegments to decide whether a call has any effect. Audio focus is requested when work
 * starts, given up on finish or cancel, and losing it pauses playback.
 */
package com.didi.speechsynthesizer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.didi.speechsynthesizer.config.DomainVoiceConfig;
import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.data.AudioCallback;
import com.didi.speechsynthesizer.data.BaseAudioSource;
import com.didi.speechsynthesizer.data.OmegaEvent;
import com.didi.speechsynthesizer.data.Synthesizer;
import com.didi.speechsynthesizer.player.BasePlayer;
import com.didi.speechsynthesizer.player.PlaybackControl;
import com.didi.speechsynthesizer.player.PlayerListener;
import com.didi.speechsynthesizer.publicutility.ApolloUtil;
import com.didi.speechsynthesizer.publicutility.SpeechError;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.stats.StatDatabase;
import com.didi.speechsynthesizer.stats.StatUploader;
import com.didi.speechsynthesizer.tracker.EventTracker;
import com.didichuxing.apollo.sdk.i;
import com.didichuxing.apollo.sdk.k;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * startSynthesis calls dataSource.synthesize and pause/resume call player directly without null
 * checks, so a subclass must assign dataSource and player before those run; initHandler also needs
 * context to be set.
 */
public abstract class SpeechSynthesizer {

    public static final String LANGUAGE_ZH = "ZH";

    public static final String LANGUAGE_EN = "EN";

    public static final String LANGUAGE_CAT = "Cat";

    public static final String LANGUAGE_TW = "Tai";

    /**
     * 播放器状态，空闲状态
     */
    public static final int AUDIO_PLAYER_STATE_IDLE = 1;

    /**
     * 播放器状态，正在播放
     */
    public static final int AUDIO_PLAYER_STATE_PLAYING = 2;

    /**
     * 播放器状态，暂停状态
     */
    public static final int AUDIO_PLAYER_STATE_PAUSE = 3;

    /**
     * 代表尚未初始化播放器的特殊状态
     */
    public static final int AUDIO_PLAYER_STATE_NOT_INIT = 0;

    /**
     * Both paths are built from the external storage directory when the class loads; setParam
     * treats a key equal to either string as a request to store the given value as the offline
     * model path.
     */
    public static final String TTS_TEXT_MODEL_FILE = Environment.getExternalStorageDirectory() + "/tts/text_hts_didi.dat";

    public static final String TTS_SPEECH_MODEL_FILE = Environment.getExternalStorageDirectory() + "/tts/speech_chn_didi";

    /**
     * Text encoding codes are the strings "0" to "2"; newInstance always passes the BIG5 one to
     * the subclass factory, and the textEncode field defaults to it as well.
     */
    public static final String TEXT_ENCODE_GBK = "0";

    public static final String TEXT_ENCODE_BIG5 = "1";

    public static final String TEXT_ENCODE_UTF8 = "2";

    /**
     * Parameter keys go through setParam to SpeechConfig.setParam together with the synthesizer
     * type; only the speed and volume keys may have their value converted first.
     */
    public static final String PARAM_SPEAKER = "per";

    public static final String SPEAK_SPEED = "spd";

    public static final String SPEAK_VOLUME = "vol";

    public static final String PARAM_PRODUCT_ID = "pdt";

    public static final String PARAM_AUDIO_RATE = "rate";

    public static final String PARAM_AUDIO_ENCODE = "aue";

    public static final String PARAM_TEXT_ENCODE = "cod";

    public static final String PARAM_LANGUAGE = "lan";

    public static final String AUDIO_SAMPLE_RATE = "sample_rate";

    public static final String TTS_DO_MAIN_FILE = Environment.getExternalStorageDirectory() + "/.tts/";

    //播放器状态#
    protected volatile int playerStatus = AUDIO_PLAYER_STATE_NOT_INIT;

    //成功#
    public static final int SYNTHESIZER_SUCCESS = 0;

    //引擎#
    public static final int ENGINE_BUSY = 1001;
    public static final int ENGINE_UN_INIT = 1002;
    public static final int ENGINE_MEMORY = 1003;
    public static final int ENGINE_PARAM_ERROR = 1004;
    public static final int ENGINE_RUN_ERROR = 1005;
    public static final int ENGINE_INTERNAL_ERROR = 1006;
    public static final int ENGINE_IS_INITIALIZING = 1007;


    //错误#
    public static final int SYNTHESIZER_AUTHENTICATION_FAILS = 2000;
    public static final int SYNTHESIZER_ERROR_INIT_PARAM = 2001;
    public static final int SYNTHESIZER_ERROR_UNINITIALIZED = 2002;
    public static final int SYNTHESIZER_ERROR_BUSY = 2003;
    public static final int SYNTHESIZER_ERROR_EMPTY_TEXT_ERROR = 2004;
    public static final int SYNTHESIZER_ERROR_TOO_LONG_TEXT_ERROR = 2005;

    public static final int SYNTHESIZER_ERROR_PLAYER_NOT_STARTED = 2006;
    public static final int SYNTHESIZER_ERROR_PLAYER_NOT_PLAYING = 2007;
    public static final int SYNTHESIZER_ERROR_PLAYER_NOT_PAUSED = 2008;

    public static final int SYNTHESIZER_ERROR_MD5 = 2010;
    public static final int PARAM_KEY_INVALID = 2011;
    public static final int PARAM_VALUE_INVALID = 2012;
    public static final int SYNTHESIZER_UNSUPPORTED_ENCODING = 2013;
    public static final int SYNTHESIZER_SO_UNSATISFIED_LINK_ERROR = 2014;

    /**
     * StatRecordTask keeps only code % 1000, so codes from different groups, such as 3002 and
     * 4002, are both recorded as 2.
     */
    public static final int SYNTHESIZER_ERROR_CONNECT_ERROR = 3001;
    public static final int SYNTHESIZER_ERROR_CONNECTION_TIMEOUT = 3002;
    public static final int SYNTHESIZER_ERROR_CANNOT_CONNECT_TO_SERVER = 3003;
    public static final int SYNTHESIZER_ERROR_NETWORK_DISCONNECTED = 3004;
    public static final int SYNTHESIZER_ERROR_RESPONSE_PARSE_ERROR = 3500;

    public static final int SYNTHESIZER_BACKEND_ERROR = 3503;
    public static final int SYNTHESIZER_PARAM_ERROR = 3501;

    public static final int SPEECH_PLAYER_ERROR_NO_DATA_PLAYED = 4001;
    public static final int SPEECH_PLAYER_ERROR_PLAYER_DIED = 4002;
    public static final int SPEECH_PLAYER_ERROR_INIT_FAILED = 4003;
    public static final int SPEECH_PLAYER_ERROR_UNKNOWN = 4004;
    public static final int SPEECH_PLAYER_ERROR_RELEASED = 4005;

    /**
     * createSynthesizer maps SYNTHESIZER_SERVER to OfflineSynthesizer, SYNTHESIZER_RESERVE to
     * OnlineSynthesizer and SYNTHESIZER_FUSION to DualEngineSynthesizer.
     */
    public static final int SYNTHESIZER_SERVER = 0;
    public static final int SYNTHESIZER_RESERVE = 1;
    public static final int SYNTHESIZER_FUSION = 2;

    public static final int SYNTHESIZER_REQUEST_SUCCESS = 0;


    /**
     * Read by initHandler for its main looper, by wrapSafetyBeltText for string resources and by
     * StatRecordTask for uploads.
     */
    protected Context context;

    /**
     * Recorded by newInstance and checked against the whitelist on the first synthesizeAndSpeak;
     * it is static, so the most recent newInstance call sets it for every instance.
     */
    private static String packageName;

    /**
     * 播放控制器，是真正播放逻辑的实现处#
     */
    protected PlaybackControl player;

    /**
     * 语音合成引擎对应的配置#
     */
    protected SpeechConfig config = null;

    /**
     * 数据源#
     */
    protected Synthesizer dataSource = null;

    /**
     * 回调用的handler#
     */
    protected Handler handler;

    /**
     * 构造方法#
     */
    protected SpeechSynthesizer() {
        // Each instance gets its own SpeechConfig, and its state moves straight from NOT_INIT to
        // IDLE; nothing in this class sets the state back to NOT_INIT afterwards.
        config = new SpeechConfig();

        setPlayerStatus(AUDIO_PLAYER_STATE_IDLE);
    }

    /**
     * Must run after context is set, because the Handler is bound to the context's main looper so
     * every listener callback arrives on the main thread; createSynthesizer calls it right after
     * the subclass factory returns.
     */
    protected void initHandler() {
        this.handler = new Handler(context.getMainLooper()) {

            // Message codes: 0 work started, 1 speech started, 2 audio data with arg1 == 1 marking
            // the last chunk, 5 paused, 6 resumed, 7 cancelled, 8 synthesis finished, 9 speech
            // finished, 10 error carrying a SpeechError. The listener field is read when a message
            // is handled, so messages handled while it is null are dropped without even the
            // verbose log.
            @Override
            public void handleMessage(Message msg) {

                if (listener == null) {
                    return;
                }

                switch (msg.what) {
                    case 0:
                        listener.onStartWorking(SpeechSynthesizer.this);
                        // Focus is requested only on message 0, as a transient gain on streamType;
                        // cancelPotentialTasks and DefaultPlayerListener.onFinish abandon it
                        // again.
                        if (audioManager != null && focusListener != null) {
                            try {
                                audioManager.requestAudioFocus(focusListener, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 1:
                        listener.onSpeechStart(SpeechSynthesizer.this);
                        break;
                    case 2:
                        byte[] data = (byte[]) msg.obj;
                        boolean finalData = msg.arg1 == 1;
                        listener.onNewDataArrive(SpeechSynthesizer.this, data, finalData);
                        break;
                    case 5:
                        listener.onSpeechPause(SpeechSynthesizer.this);
                        break;
                    case 6:
                        listener.onSpeechResume(SpeechSynthesizer.this);
                        break;
                    case 7:
                        listener.onCancel(SpeechSynthesizer.this);
                        break;
                    case 8:
                        listener.onSynthesizeFinish(SpeechSynthesizer.this);
                        break;
                    case 9:
                        listener.onSpeechFinish(SpeechSynthesizer.this);
                        break;
                    case 10:
                        SpeechError error = (SpeechError) msg.obj;
                        listener.onError(SpeechSynthesizer.this, error);
                        SpeechLogger.logE(String.format(Locale.US,
                                "error.code = %d, error.description = %s",
                                error.code, error.description
                        ));
                        break;
                    default:
                        // no action required
                        break;
                }

                SpeechLogger.logV("message callback  " + String.format(Locale.US,
                        "msg.what = %d, msg.arg1 = %d", msg.what, msg.arg1
                ));
            }

        };
    }

    /**
     * 使用注意：应用方法获取SpeechSynthesizer对象后，通过setParams接口设置参数，通过speak/synthesize接口进行语音合成
     * 工厂方法，通过此方法获取对象#
     */
    public static SpeechSynthesizer newInstance(int synthesizerType, Context context, SpeechSynthesizerListener listener) {

        // 记录应用的包名，用于白名单校验
        packageName = context.getPackageName();
        // audioManager is static, so every instance shares the service fetched by the most recent
        // newInstance call; it stays null until the first call, which is why the focus code checks
        // it.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return createSynthesizer(synthesizerType, context, SpeechSynthesizer.TEXT_ENCODE_BIG5, listener);
    }

    /**
     * The remote online flag overrides the requested type with SYNTHESIZER_FUSION. Unknown types
     * fall back to the same subclass as SYNTHESIZER_RESERVE. A null result from a subclass factory
     * is returned as is, with no handler created.
     */
    private static SpeechSynthesizer createSynthesizer(int synthesizerType, Context context, String textEncode, SpeechSynthesizerListener listener) {
        SpeechConstants.init();
        SpeechSynthesizer synthesizer;
        if (ApolloUtil.isAllowServerTTS()) {
            SpeechLogger.logD(" ------------    -------------   Android_tts_param_online  is true ");
            synthesizerType = SYNTHESIZER_FUSION;
        }
        switch (synthesizerType) {
            case SYNTHESIZER_SERVER:
                synthesizer =  OfflineSynthesizer.create(context.getApplicationContext(), textEncode, listener);
                break;
            case SYNTHESIZER_RESERVE:
                synthesizer = OnlineSynthesizer.create(context.getApplicationContext(), textEncode, listener);
                break;
            case SYNTHESIZER_FUSION:
                synthesizer = DualEngineSynthesizer.create(context.getApplicationContext(), textEncode, listener);
                break;
            default:
                synthesizer =  OnlineSynthesizer.create(context.getApplicationContext(), textEncode, listener);
        }
        if (synthesizer != null) {
            synthesizer.initHandler();
        }
        return synthesizer;
    }

    /**
     * Returns the config's result code, except that an empty model path returns
     * PARAM_VALUE_INVALID before anything is stored.
     */
    public int setParam(String key, String value) {
        //textModel and speechModel
        if (key.equals(TTS_TEXT_MODEL_FILE)) {
            if (value.length() == 0) return SpeechSynthesizer.PARAM_VALUE_INVALID;
            com.didi.speechsynthesizer.data.OfflineSynthesizer.setTextModelPath(value);
        } else if (key.equals(TTS_SPEECH_MODEL_FILE)) {
            if (value.length() == 0) return SpeechSynthesizer.PARAM_VALUE_INVALID;
            com.didi.speechsynthesizer.data.OfflineSynthesizer.setSpeechModelPath(value);
        } else if ((SPEAK_SPEED.equals(key) || SPEAK_VOLUME.equals(key)) && getSynthesizerType() == SYNTHESIZER_SERVER) {
            //离线二进制tts和在线tts的语速、音量设置值不同，做一下sdk层适配，调用都按0~9处理

            try {
                // Only for SYNTHESIZER_SERVER speed and volume: values of 100 or more map to (v +
                // 25) / 25 and values from 50 to 99 map to (v - 50) / 10, so 100 gives 5, 200
                // gives 9, 50 gives 0 and 75 gives 2. Values below 50 pass through unchanged, and
                // so do non-numeric strings, whose parse exception is swallowed.
                int param = Integer.parseInt(value);
                if (param >= 100) {
                    param += 25;
                    value = String.valueOf(param / 25);
                } else if(50 <= param && param < 100){
                    value = String.valueOf((param - 50) / 10);
                }
            }catch (Exception e) {

            }
        }
        return config.setParam(getSynthesizerType(), key, value);
    }

    /**
     * 用来设置播放器状态#
     *
     * @param status: 状态值#
     */
    protected void setPlayerStatus(int status) {
        // playerStatus is volatile, so a write made here from a player or synthesis callback
        // thread is seen by isPlaying on other threads.
        playerStatus = status;
        SpeechLogger.logD(" isPlaying = " + isPlaying());
    }

    /**
     * 判断是否正在合成而且在播放中#
     * <p/>
     * 返回值#
     * boolean: true--合成并播放中；false---已结束或者出错#
     */
    public boolean isPlaying() {
        return playerStatus == AUDIO_PLAYER_STATE_PLAYING;
    }

    public void changeSpeechSynthesizer(int synthesizerType, String ak) {
    }

    /**
     * 启动引擎。只有在正确设置初始化参数，且成功初始化引擎后，才能进行语音合成#
     * <p/>
     * 返回值#
     * int: 引擎初始化结果，SYNTHESIZER_SUCCESS，表示引擎初始化成功#
     */
    public abstract int initEngine();

    protected abstract int prepareEngine(boolean withPlayer);

    /**
     * 语音合成并播放，回调中只通知合成结果，没有播放状态变化的通知#
     * 只有在引擎初始化成功后，才能调用此接口#
     *
     * @param text:     待合成文字#
     * @param param:    参数设置#
     * @param listener: 监听器#
     * @return 合成请求是否成功接受#
     */
    protected int speakWithParams(String text, Bundle param, SpeechSynthesizerListener listener) {
        // Overwrites the shared config params, so the null bundle that synthesizeAndSpeak passes
        // clears any earlier params; paramEnable true makes startSynthesis attach a player
        // listener.
        config.params = param;

        return startSynthesis(text, true, null, null, listener, null);
    }


    /**
     * 语音合成并播放回调中只通知合成结果，没有播放状态变化的通知#
     * 只有在引擎初始化成功后，才能调用此接口#
     *
     * @param text:     待合成文字#
     * @param listener: 监听器#
     * @return 合成请求是否成功接受#
     */
    protected int speak(String text, SpeechSynthesizerListener listener) {

        // With paramEnable false no player listener is attached and playerStarted is reset, so
        // pause and resume answer SYNTHESIZER_ERROR_PLAYER_NOT_STARTED until something sets it
        // again.
        return startSynthesis(text, false, null, null, listener, null);
    }

    /**
     * When domain voices are disabled, the text goes straight to startSynthesis with an empty
     * voice path, so empty text still gets startSynthesis's own checks and no person-voice event
     * is tracked. Otherwise empty text is rejected here, and safety-belt tagging is applied only
     * when the domain name resolves to a non-empty path, which is then passed on as voicePathName.
     */
    public int synthesizeDomainVoice(String text, String domainName, SpeechSynthesizerListener listener) {
        if (!DomainVoiceConfig.getInstance().isEnabled()) {
            return startSynthesis(text, true, null, null, listener, "");
        }

        //（1）文字为空
        if (TextUtils.isEmpty(text)) {
            return SYNTHESIZER_ERROR_EMPTY_TEXT_ERROR;
        }

        String newText = text;
        //获取资源路径
        String domainPath = VoiceDefManager.getDataPathByName(domainName);
        if (!TextUtils.isEmpty(domainPath)) {
            newText = wrapSafetyBeltText(newText);
        }
        int res = startSynthesis(newText, true, null, null, listener, domainPath);

        return res;
    }

    /**
     * Tags the first matching safety-belt phrase, trying the base, HK and TW resources in that
     * order. A matching HK or TW phrase is replaced by the base phrase inside the tags; for
     * example, text containing the TW phrase ends up with <usraud>base phrase</usraud> in its
     * place. Only the first variant found is handled, and a null context yields an empty string.
     */
    private String wrapSafetyBeltText(String text) {
        if (context == null) {
            return "";
        }
        //对安全带提示语添加usraud标注
        String safetyBelt = context.getString(R.string.safety_belt);
        String safetyBeltHK = context.getString(R.string.safety_belt_HK);
        String safetyBeltTW = context.getString(R.string.safety_belt_TW);
        if (text.contains(safetyBelt)) {
            text = text.replace(safetyBelt, "<usraud>" + safetyBelt + "</usraud>");
        } else if (text.contains(safetyBeltHK)) {
            text = text.replace(safetyBeltHK, "<usraud>" + safetyBelt + "</usraud>");
        } else if (text.contains(safetyBeltTW)) {
            text = text.replace(safetyBeltTW, "<usraud>" + safetyBelt + "</usraud>");
        }

        return text;
    }

    /**
     * Only when toggle.b() is true and the value read under mandarinBadCaseList is non-empty does
     * VoiceDefManager.applyReplacements rewrite the text; otherwise the text is returned
     * unchanged. startSynthesis runs this before its length check, so the byte limit applies to
     * the rewritten text.
     */
    protected String applyBadCaseList(String originText) {

        String key = "Android_tts_badcase_171115_share_toggle";
        SpeechLogger.logD("badCastKey = " + key);
        k toggle = com.didichuxing.apollo.sdk.a_2.a(key);
        if (toggle.b()) {
            i params = toggle.c();
            String json = params.a("mandarinBadCaseList", "");
            if (!TextUtils.isEmpty(json)) {
                originText = VoiceDefManager.applyReplacements(json, originText);
            }
        }

        return originText;
    }

    /**
     * Static, so the package check runs for the first accepted call in the process, not once per
     * instance; it stays true after a rejection, so a rejected caller is checked again on the next
     * call.
     */
    private static boolean sFirstSynthesis = true;
    /**
     * Fallback list used when no non-empty remote whitelist is available; it is matched with
     * List.contains, so only exact package names pass.
     */
    private static final List<String> defaultWhitelist;

    static {
        defaultWhitelist = new ArrayList<>();
        defaultWhitelist.add("com.xiaojukeji.DiSpecialDrivers");
        defaultWhitelist.add("com.sdu.didi.gsui");
        defaultWhitelist.add("com.xiaojukeji.SpecialDrivers");
        defaultWhitelist.add("com.xiaojukeji.didi");
        defaultWhitelist.add("com.didi.passengers");
        defaultWhitelist.add("com.sdu.didi.psnger");
        defaultWhitelist.add("com.didi.speechsynthesizerdemo");
        defaultWhitelist.add("com.xiaoju.voicecar");
        defaultWhitelist.add("com.sdu.didi.gui");
        defaultWhitelist.add("com.didi.aam");
        defaultWhitelist.add("com.kuaidi.daijia.driver");

        defaultWhitelist.add("com.app99.driver");
        defaultWhitelist.add("com.didichuxing.provider");
        defaultWhitelist.add("com.didichuxing.didiam.gas");
        defaultWhitelist.add("com.didichuxing.trackdemo");
        defaultWhitelist.add("com.xiaojukeji.shuttle.driver");

        defaultWhitelist.add("com.sdu.didi.gsui.tw");

        defaultWhitelist.add("com.sdu.didi.gsui.hk");

        defaultWhitelist.add("com.didi.rider");

        defaultWhitelist.add("com.didi.soda.merchant");
        defaultWhitelist.add("com.sdu.didi.beatles");
        defaultWhitelist.add("com.xiaojukeji.didi.soda.merchant");
    }

    /**
     * Once one check has passed, no later call on any instance checks the package again; byParams
     * true goes through speakWithParams with a null bundle.
     */
    public int synthesizeAndSpeak(String text, boolean byParams, SpeechSynthesizerListener speechSynthesizerListener) {
        if (sFirstSynthesis && !isPackageAllowed()) {
            return SYNTHESIZER_AUTHENTICATION_FAILS;
        }
        sFirstSynthesis = false;
        return byParams ? speakWithParams(text, null, speechSynthesizerListener) : speak(text, speechSynthesizerListener);
    }

    /**
     * A non-empty remote whitelist string replaces the default list entirely and is matched with
     * String.contains, so any substring of that string passes, not only whole names; the default
     * list is used when toggle.b() is false or the string is empty.
     */
    private boolean isPackageAllowed() {
        final k toggle = com.didichuxing.apollo.sdk.a_2.a("Android_tts_param_set_share_toggle");
        if (toggle.b()) {
            i params = toggle.c();
            String whitelist = params.a("whitelist", "");
            if (!TextUtils.isEmpty(whitelist)) {
                return whitelist.contains(packageName);
            }
        }
        return defaultWhitelist.contains(packageName);
    }

    /**
     * 启动语音合成#
     */
    protected synchronized int startSynthesis(String text, boolean paramEnable, AudioCallback callback, PlayerListener listener, SpeechSynthesizerListener speechSynthesizerListener, String voicePathName) {

        // Checks run in a fixed order: uninitialized, busy, empty text, then the byte length after
        // replacements.
        if (playerStatus == AUDIO_PLAYER_STATE_NOT_INIT) {
            SpeechLogger.logD("synthesizer mPlayerStatus==" + AUDIO_PLAYER_STATE_NOT_INIT);
            return SYNTHESIZER_ERROR_UNINITIALIZED;
        }

        // Only IDLE accepts new work. In PLAYING or PAUSE state the call cancels the current task
        // and returns BUSY, so a second request stops the first without starting itself; the
        // caller has to call again to start the new text.
        if (playerStatus != AUDIO_PLAYER_STATE_IDLE) {
            SpeechLogger.logD("synthesizer mPlayerStatus!=1");
            cancelPotentialTasks();
            return SYNTHESIZER_ERROR_BUSY;
        }

        if (text == null || text.length() == 0) {
            return SYNTHESIZER_ERROR_EMPTY_TEXT_ERROR;
        }
        String srcText = applyBadCaseList(text);

        int length;
        try {
            // The limit is 1024 bytes in GBK, where each Chinese character takes two bytes and
            // each ASCII character one, so 512 Chinese characters pass and 513 fail; if GBK were
            // unavailable, the char count would be used instead.
            length = srcText.getBytes("gbk").length;
        } catch (UnsupportedEncodingException e) {
            length = srcText.length();
        }
        //文字不超过1024字节#
        if (length > 1024) {
            return SYNTHESIZER_ERROR_TOO_LONG_TEXT_ERROR;
        }

        // Every caller in this class passes null, so the default SynthesisCallback, which forwards
        // audio to the handler, is used.
        callback = callback == null ? new SynthesisCallback(srcText) : callback;

        // The state is set to PLAYING before the engine is started, so callbacks arriving during
        // synthesizeWithListener or synthesize see the request as active, and a concurrent
        // startSynthesis is refused as busy.
        setPlayerStatus(AUDIO_PLAYER_STATE_PLAYING);

        synthesizeWithListener(paramEnable, callback, speechSynthesizerListener);

        dataSource.synthesize(srcText, voicePathName);
        // Here listener is the PlayerListener parameter, which shadows the field of the same name;
        // the callers in this class pass null, so the default listener is attached.
        if (paramEnable) {
            if (listener == null) {
                attachDefaultListener();
            } else {
                setPlayerListener(listener);
            }
        } else {
            playerStarted = false;
        }
        SpeechLogger.logD("synthesizer start working");
        if (handler != null) {
            // Message 0 makes the handler call onStartWorking and request audio focus on the main
            // thread.
            handler.sendEmptyMessage(0);
        }
        SpeechLogger.logD("synthesizer text== end");

        // Statistics run after the engine has been started and do not affect the return value.
        sendTextStatistics(srcText, voicePathName);
        return SYNTHESIZER_SUCCESS;
    }

    protected abstract void synthesizeWithListener(boolean paramEnable, AudioCallback callback, SpeechSynthesizerListener listener);

    /**
     * 语音合成回调方法接口#
     * 单独使用ICallback接口用作语音合成的回调使用，播放自己实现#
     *
     * @param paramEnable 是否启用参数#
     * @param callback    数据回调接口，获取合成语音#
     */
    protected abstract void synthesizeToData(boolean paramEnable, AudioCallback callback);

    public int setRefreshModel(String speechModel) {
        return applyModel(speechModel);
    }

    protected abstract int applyModel(String speechModel);

    protected void attachDefaultListener() {
        setPlayerListener(new DefaultPlayerListener());
    }

    protected abstract void setPlayerListener(PlayerListener listener);

    /**
     * 回调接口#
     */
    protected SpeechSynthesizerListener listener;

    /**
     * 暂停语音合成和合成语音的播放#
     * 只有合成并播放中，调用暂停接口才有效。#
     * 可以通过isPlaying方法判断#
     *
     */
    public synchronized int pause() {
        // Pausing needs an initialized instance, a started player and PLAYING state, checked in
        // that order; on success the player is paused and the state set to PAUSE under this
        // object's lock, which resume, startSynthesis and cancelPotentialTasks share.
        SpeechLogger.logD("pause()");

        int ret = SYNTHESIZER_SUCCESS;

        if (playerStatus == AUDIO_PLAYER_STATE_NOT_INIT) {
            ret = SYNTHESIZER_ERROR_UNINITIALIZED;
        } else if (!playerStarted) {
            ret = SYNTHESIZER_ERROR_PLAYER_NOT_STARTED;
        } else if (playerStatus != AUDIO_PLAYER_STATE_PLAYING) {
            SpeechLogger.logD("pause() ignored");
            ret = SYNTHESIZER_ERROR_PLAYER_NOT_PLAYING;
        } else {


            SpeechLogger.logD("pause() succeed");
            player.pause();
            setPlayerStatus(AUDIO_PLAYER_STATE_PAUSE);
        }

        return ret;
    }

    /**
     * 恢复语音合成和合成语音的播放#
     * 只有合成并暂停的过程中，才能恢复#
     * 可以通过isPlaying方法判断#
     *
     */
    public synchronized int resume() {

        // Mirrors pause: only a started player in PAUSE state is told to play and moved back to
        // PLAYING; any other state returns the matching error code without touching the player.
        int ret = SYNTHESIZER_SUCCESS;

        if (playerStatus == AUDIO_PLAYER_STATE_NOT_INIT) {
            ret = SYNTHESIZER_ERROR_UNINITIALIZED;
        } else if (!playerStarted) {
            ret = SYNTHESIZER_ERROR_PLAYER_NOT_STARTED;
        } else if (playerStatus != AUDIO_PLAYER_STATE_PAUSE) {
            SpeechLogger.logD("resume() ignored  mPlayerStatus = " + playerStatus);
            ret = SYNTHESIZER_ERROR_PLAYER_NOT_PAUSED;
        } else {
            SpeechLogger.logD("resume() succeed");
            player.play();
            setPlayerStatus(AUDIO_PLAYER_STATE_PLAYING);
        }

        return ret;
    }

    /**
     * 取消未完成的语音合成，同时不再进行播放#
     * 只有合成过程中或者正在播放中，才能掉用该接口#
     */
    public void cancel() {
        // Not synchronized itself; the locking happens in cancelPotentialTasks. Message 7 is
        // posted after the tasks are stopped, so onCancel arrives when the state is already IDLE.
        SpeechLogger.logD("cancel()");
        //没有任务需要取消#
        if (playerStatus == AUDIO_PLAYER_STATE_NOT_INIT) {
            SpeechLogger.logD("cancel() ignored");
            return;
        }

        //取消任务，停止播放或者取消合成#
        cancelPotentialTasks();

        SpeechLogger.logD("synthesize canceled!");
        if (handler != null) {
            handler.sendEmptyMessage(7);
        }
    }

    /**
     * Stops the player before cancelling the data source, then returns to IDLE and abandons audio
     * focus; cancel, a busy startSynthesis and both error paths use it.
     */
    protected synchronized void cancelPotentialTasks() {
        SpeechLogger.logD("cancelPotentialTasks!");
        //stop player
        stopPlayer();

        //stop synthesize
        clearDataSource();

        setPlayerStatus(AUDIO_PLAYER_STATE_IDLE);

        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        SpeechLogger.logD("cancelPotentialTasks!---end");
    }

    protected void clearDataSource() {
        if (dataSource != null) {
            dataSource.cancel();
        }
    }

    /**
     * 为0时，播放结束才通知#
     */
    protected int pendingSegments = 0;

    /**
     * 是否已经开始播放#
     */
    protected boolean playerStarted = false;

    /**
     * 停止播放#
     */
    protected void stopPlayer() {

        // playerStarted guards the stop call, so cancelling before playback began skips the
        // player; the flag is reset so that a later pause or resume reports NOT_STARTED.
        if (playerStarted) {
            SpeechLogger.logD("stopPlayer!");
            player.stop();

            playerStarted = false;
        }
    }

    /**
     * 释放语音合成引擎#
     * 应用退出时，调用。#
     * Destroy方法同newInstance相对应使用#
     * 且SpeechSynthesizer的所有对象公用一个合成引擎。#
     * 当SpeechSynthesizer的所有对象都调用Destroy方法（通知合成库无需继续合成语音）,合成引擎才会退出#
     */
    public abstract void releaseSynthesizer();

    protected String textEncode = TEXT_ENCODE_BIG5;

    /**
     * Stream used for the transient audio-focus request made on message 0.
     */
    protected int streamType = AudioManager.STREAM_MUSIC;

    /**
     * 获取语音合成的类别#
     * 返回值：#
     * int：SpeechSynthesizer.SYNTHESIZER_SERVER----在线合成#
     * SpeechSynthesizer.SYNTHESIZER_RESERVE----离线合成#
     * 默认是在线合成#
     */
    protected abstract int getSynthesizerType();

    /**
     * Each player event posts its handler message and updates playerStatus to match.
     */
    protected class DefaultPlayerListener implements PlayerListener {

        /**
         * Called when player start.
         */
        @Override
        public void onStart(BasePlayer player) {
            SpeechLogger.logD("start playing");

            handler.sendEmptyMessage(1);
            setPlayerStatus(AUDIO_PLAYER_STATE_PLAYING);
        }

        /**
         * Called when player pause.
         */
        @Override
        public void onPause(BasePlayer player) {
            SpeechLogger.logD("player paused");

            handler.sendEmptyMessage(5);
            setPlayerStatus(AUDIO_PLAYER_STATE_PAUSE);
        }

        /**
         * Called when player resume.
         */
        @Override
        public void onResume(BasePlayer player) {
            SpeechLogger.logD("player resumed");

            handler.sendEmptyMessage(6);
            setPlayerStatus(AUDIO_PLAYER_STATE_PLAYING);
        }

        /**
         * Called when player finished.
         */
        @Override
        public void onFinish(BasePlayer player) {
            SpeechLogger.logD("player finished");

            // Every finished segment returns the state to IDLE and abandons focus, but message 9
            // is sent only when pendingSegments is 0, so onSpeechFinish is reported only after the
            // final segment.
            setPlayerStatus(AUDIO_PLAYER_STATE_IDLE);

            if (audioManager != null) {
                audioManager.abandonAudioFocus(focusListener);
            }
            if (pendingSegments == 0) { // the final segment has been played
                handler.sendEmptyMessage(9);
            }
        }

        /**
         * Invoked when error occurrs during playing.
         */
        @Override
        public void onError(BasePlayer player, int errCode) {
            SpeechLogger.logE("player error, code: " + errCode);
            // The error message is posted before the cleanup runs but is handled later on the main
            // thread, so the listener sees it after the state has already gone back to IDLE.
            handler.obtainMessage(10, new SpeechError(errCode)).sendToTarget();
            cancelPotentialTasks();
        }
    }

    /**
     * Default AudioCallback
     *
     * @see AudioCallback
     */
    protected class SynthesisCallback implements AudioCallback {

        private String text;

        public SynthesisCallback(String text) {
            this.text = text;
        }


        /**
         * Each chunk goes to the handler as message 2, with arg1 set to 1 for the last chunk and 0
         * otherwise; the array is passed on as is.
         */
        @Override
        public void onAudioData(BaseAudioSource dataSource, byte[] audioData, boolean isLastData) {
            handler.obtainMessage(2,
                    isLastData ? 1 : 0, 0, audioData
            ).sendToTarget();
        }

        @Override
        public void onProgress(BaseAudioSource dataSource, int progress) {
        }

        /**
         * Also called with SYNTHESIZER_SUCCESS. If playback has not started, the state returns to
         * IDLE. For the RESERVE type a success code posts an empty final chunk, so the listener
         * still sees the end of the data. Any other code marks the data source idle, cancels
         * everything, then posts the error followed by the synthesis-finished message.
         */
        @Override
        public void onError(BaseAudioSource dataSource, int errorCode, String msg) {

            if (!playerStarted) {
                setPlayerStatus(AUDIO_PLAYER_STATE_IDLE);
            }

            if (getSynthesizerType() == SYNTHESIZER_RESERVE && errorCode == SYNTHESIZER_SUCCESS) {
                handler.obtainMessage(2,
                        1, 0, new byte[0]
                ).sendToTarget();
            }

            if (errorCode != SYNTHESIZER_SUCCESS) {
                SpeechLogger.logE("synthesize error, code: " + errorCode);

                SpeechSynthesizer.this.dataSource.setIdle(true);
                cancelPotentialTasks();
                handler.obtainMessage(10, new SpeechError(errorCode)).sendToTarget();
                handler.sendEmptyMessage(8);
            }

            // A code is recorded only when a stats database exists, the analysis toggle's b() is
            // true and the code counts as reportable; the write runs on OnlineSynthesizer's
            // executor, and a rejected submission is only printed.
            if (mStatDb != null &&
                    com.didichuxing.apollo.sdk.a_2.a("Android_tts_offline_analysis_share_toggle").b() && isReportableError(errorCode)) {
                try {
                    OnlineSynthesizer.executor.execute(new StatRecordTask(errorCode, msg));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Every code except SYNTHESIZER_SO_UNSATISFIED_LINK_ERROR and 10 counts as reportable.
         */
        private boolean isReportableError(int code){

            // The native library link error and code 10 are not recorded.
            boolean isUploadError = (code != SYNTHESIZER_SO_UNSATISFIED_LINK_ERROR) && (code != 10);
            SpeechLogger.logE("  errorCode = " + code + "   isUploadError =" + isUploadError);

            return isUploadError;
        }

        /**
         * Runs on the executor thread and locks mStatDb, so concurrent tasks insert and upload one
         * at a time; both steps are skipped when the database failed to open.
         */
        protected class StatRecordTask implements Runnable {
            private int errorCode;
            private String errorText;

            public StatRecordTask(int errorCode, String msg) {
                this.errorCode = errorCode;
                errorText = msg;
            }

            @Override
            public void run() {

                synchronized (mStatDb) {
                    if (!mStatDb.isOpenFailed()) {
                        try {
                            // Only the last three digits of the code are stored, so 3002 becomes 2
                            // and 4005 becomes 5; an upload is attempted after each insert.
                            mStatDb.insertRecord(System.currentTimeMillis(),
                                    errorCode % 1000, errorText);

                            StatUploader.upload(context);
                            SpeechLogger.logD("mStatDb  code =  " + (errorCode % 1000) + "  text = " + errorText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 数据库用来记录统计结果#
     */
    protected StatDatabase mStatDb;
    private static AudioManager audioManager;

    /**
     * Each instance has its own focus listener, which is passed to abandonAudioFocus in
     * cancelPotentialTasks and onFinish.
     */
    AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        // Records that a focus loss paused active playback, so a later focus gain resumes only
        // playback that this listener paused, not playback the app paused itself.
        private boolean autoPaused = false;
        @Override
        public void onAudioFocusChange(int focusChange) {

            SpeechLogger.logD("focusChange==" + focusChange);

            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    SpeechLogger.logE("---- autoResume  ----- onAudioFocusChange  focusChange = " + focusChange +
                            " isAutoPause =" + autoPaused);
                    if (autoPaused) {
                        resume();
                        autoPaused = false;
                    }

                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    SpeechLogger.logE("---- autoPause  ----- onAudioFocusChange  focusChange = " + focusChange);
                    if (isPlaying()) {
                        autoPaused = true;
                    }
                    // pause is called on every loss; when nothing is playing it just returns an
                    // error code and changes nothing.
                    pause();
            }
        }
    };


    /**
     * Counts calls to isAllowTTSTextStatistic, one per accepted request, and is never reset.
     */
    private int synthesisCount;

    /**
     * send Text Statistics
     */

    private void sendTextStatistics(String text, String voicePathName) {

        // A non-empty voice path, which synthesizeDomainVoice passes for a resolved domain, tracks
        // a separate event that does not carry the text.
        if (!TextUtils.isEmpty(voicePathName)) {
            EventTracker.trackEvent("event_tts_sync_person");
        }

        if (isAllowTTSTextStatistic()) {
            EventTracker.trackEvent(new OmegaEvent.Builder().setEventId("event_tts_text").addAttr("tts_text", text).build());
            SpeechLogger.logD("   EVENT_TTS_TEXT ");
        }

    }

    /**
     * 是否允许播报的文字内容上传
     */
    public boolean isAllowTTSTextStatistic() {
        // The counter is incremented before the toggle is read, so requests made while the toggle
        // is off still use up positions. Upload is allowed while synthesisCount lies in
        // [uploadNumber, uploadNumber + uploadCount): with 3 and 2, the 3rd and 4th requests
        // upload and no others do, and with both values at 0 nothing is uploaded.
        int number = 0;
        ++synthesisCount;
        boolean allow = false;
        k atts = com.didichuxing.apollo.sdk.a_2.a("Android_tts_text_share_toggle");
        if (atts != null && atts.b()) {
            i params = atts.c();
            number = params.a("uploadNumber", 0).intValue();
            int countStr = params.a("uploadCount", 0).intValue();
            SpeechLogger.logD("omega", "  numberStr = " + number + "    countStr = " + countStr + "  (synthesisCount - number) = " + (synthesisCount - number));
            if (synthesisCount >= number && (synthesisCount - number) < countStr) {
                allow = true;
            }
        }

        return allow;
    }
}

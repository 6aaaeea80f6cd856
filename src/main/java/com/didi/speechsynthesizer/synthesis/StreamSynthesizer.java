/*
 * setText, start and reset only post work to the handler thread, so inFlight, session, finished
 * and requestCount are read and written on that one thread and need no lock. At most one request
 * is out at a time: start asks for the first missing chunk, and each accepted chunk triggers the
 * next. Message 1 from the source starts a request only when none is pending. A session ends on
 * the chunk with a negative idx or on its first failure; a failure aborts every request and
 * reports to the callback.
 */
package com.didi.speechsynthesizer.synthesis;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.data.AudioCallback;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.StreamingAudioSource;
import com.didi.speechsynthesizer.net.TtsHttpRequest;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Fetches the audio of one text from the synthesis server, chunk by chunk: request idx 1, 2, ...
 * (TtsHttpRequest) until the server answers with a negative idx, and hands each chunk to the
 * StreamingAudioSource. Requests and answers run on one handler thread: message 1 (the source
 * asks for more), 2 (a chunk arrived), 3 (a request failed, arg1 the code, obj the request's
 * number). Answers to requests of an earlier session are dropped.
 */
public class StreamSynthesizer implements Handler.Callback {
    /**
     * Keys copied from the merged config into each request form; keys with no value are left out.
     */
    private static final String[] REQUEST_PARAMS = {
            SpeechSynthesizer.PARAM_SPEAKER, SpeechSynthesizer.SPEAK_SPEED, SpeechSynthesizer.SPEAK_VOLUME,
            SpeechSynthesizer.PARAM_PRODUCT_ID, SpeechSynthesizer.PARAM_AUDIO_ENCODE,
            SpeechSynthesizer.PARAM_AUDIO_RATE, SpeechSynthesizer.PARAM_TEXT_ENCODE, SpeechSynthesizer.PARAM_LANGUAGE};

    private final Context context;
    private final SpeechConfig config;
    private final StreamingAudioSource source;
    private final AudioCallback callback;
    private final Handler handler;

    /** Requests under way by their number, and the chunk idx that each asks for. */
    private final Map<Integer, TtsHttpRequest> inFlight = new HashMap<>();
    /**
     * Keyed by the same request number as inFlight; its values feed findMissingIndex and the idx
     * lookup in requestFor.
     */
    private final Map<Integer, Integer> inFlightIdx = new HashMap<>();
    /**
     * Never reset, so request numbers stay unique across sessions; the first request gets 1.
     */
    private int requestCount;
    private String text;
    private String session;
    /**
     * True whenever no session is running, and then chunks, failures and message 1 are ignored.
     */
    private boolean finished = true;

    public StreamSynthesizer(Context context, SpeechConfig config, StreamingAudioSource source, AudioCallback callback) {
        this.context = context;
        this.config = config;
        this.source = source;
        this.callback = callback;
        HandlerThread thread = new HandlerThread("tts_stream");
        thread.setDaemon(true);
        thread.start();
        handler = new Handler(thread.getLooper(), this);
        // Lets the source post message 1 when it wants more audio.
        source.setHandler(handler);
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Starts a new session for the text set last; answers of an earlier session are dropped.
     */
    public void start() {
        // The text is read on the caller's thread now, so a setText made before the posted task
        // runs does not change this session.
        final String sessionText = text;
        handler.post(new Runnable() {
            @Override
            public void run() {
                abortAll();
                text = sessionText;
                // The server echoes this id in each chunk, and onChunk drops chunks whose id
                // differs.
                session = UUID.randomUUID().toString();
                finished = false;
                requestNext();
            }
        });
    }

    public void reset() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                abortAll();
                finished = true;
            }
        });
    }

    public void cancel() {
        reset();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Requests only when none is pending, so a second message 1 cannot fetch the same
                // chunk twice.
                if (!finished && inFlight.isEmpty()) {
                    requestNext();
                }
                return true;
            case 2:
                onChunk((AudioChunk) msg.obj);
                return true;
            case 3:
                Integer number = (Integer) msg.obj;
                // A failure of a request that was already answered or aborted, or that arrives
                // after the session ended, is dropped.
                if (finished || number == null || inFlight.remove(number) == null) {
                    return true;
                }
                inFlightIdx.remove(number);
                // Codes of 3000 and up are kept as synthesizer codes; lower ones such as HTTP 500
                // become SYNTHESIZER_BACKEND_ERROR, and the raw number goes into the log message.
                int code = msg.arg1 >= 3000 ? msg.arg1 : SpeechSynthesizer.SYNTHESIZER_BACKEND_ERROR;
                fail(code, "http " + msg.arg1);
                return true;
            default:
                return false;
        }
    }

    private void onChunk(AudioChunk chunk) {
        if (finished || chunk == null) {
            return;
        }
        if (chunk.code != 0) {
            fail(SpeechSynthesizer.SYNTHESIZER_BACKEND_ERROR, chunk.message);
            return;
        }
        // chunk.text carries the session id that the server echoes
        Integer number = requestFor(Math.abs(chunk.index));
        if (session == null || !session.equals(chunk.text) || number == null) {
            return;
        }
        inFlight.remove(number);
        inFlightIdx.remove(number);
        // finished is set before the chunk is handed on, so no further request follows the last
        // chunk.
        if (chunk.index < 0) {
            finished = true;
        }
        source.onAudioChunk(chunk);
        if (!finished) {
            requestNext();
        }
    }

    private void fail(int code, String message) {
        SpeechLogger.logE("stream synthesis failed: " + code + " " + message);
        finished = true;
        abortAll();
        source.setIdle(true);
        if (callback != null) {
            callback.onError(source, code, text);
        }
    }

    private Integer requestFor(int idx) {
        for (Map.Entry<Integer, Integer> entry : inFlightIdx.entrySet()) {
            // The Integer value unboxes here, so this compares numbers rather than references; the
            // scan is over at most the one pending entry.
            if (entry.getValue() == idx) {
                return entry.getKey();
            }
        }
        return null;
    }

    private void requestNext() {
        // The source names the first chunk idx it still lacks, leaving out those already
        // requested.
        int idx = source.findMissingIndex(new HashSet<>(inFlightIdx.values()));
        int number = ++requestCount;
        TtsHttpRequest request = new TtsHttpRequest(context, config.getParams());
        request.setHandler(handler);
        // The number travels with the request and returns as obj of message 3, where it selects
        // the entry to remove.
        request.setExtra(number);
        request.setRequestEntity(buildEntity(idx));
        inFlight.put(number, request);
        inFlightIdx.put(number, idx);
        request.start();
    }

    private UrlEncodedFormEntity buildEntity(int idx) {
        List<BasicNameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("tex", text));
        form.add(new BasicNameValuePair("idx", String.valueOf(idx)));
        form.add(new BasicNameValuePair("sn", session));
        Bundle params = config.getParams();
        for (String key : REQUEST_PARAMS) {
            Object value = params.get(key);
            if (value != null) {
                form.add(new BasicNameValuePair(key, String.valueOf(value)));
            }
        }
        try {
            return new UrlEncodedFormEntity(form, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private void abortAll() {
        // Requests are aborted and then forgotten; replies that still arrive find no entry and are
        // dropped.
        for (TtsHttpRequest request : inFlight.values()) {
            request.abort();
        }
        inFlight.clear();
        inFlightIdx.clear();
    }
}

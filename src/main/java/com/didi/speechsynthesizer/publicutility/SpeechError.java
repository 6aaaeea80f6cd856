/*
 * Pairs an error code with a short English description of it, chosen once in the constructor. The
 * text is not worked out again if code is later reassigned. Codes are matched against
 * SpeechSynthesizer constants, and those with no description of their own fall back to their
 * number.
 */
package com.didi.speechsynthesizer.publicutility;

import com.didi.speechsynthesizer.SpeechSynthesizer;

/**
 * An error handed to SpeechSynthesizerListener.onError: the code and its description.
 */
public class SpeechError {
    public int code;
    public String description;

    public SpeechError(int code) {
        this.code = code;
        this.description = describe(code);
    }

    private static String describe(int code) {
        switch (code) {
            // Switch labels must be distinct compile-time constants, so these pairs are separate
            // codes that share one text.
            case SpeechSynthesizer.ENGINE_BUSY:
            case SpeechSynthesizer.SYNTHESIZER_ERROR_BUSY:
                return "engine busy";
            case SpeechSynthesizer.ENGINE_UN_INIT:
            case SpeechSynthesizer.SYNTHESIZER_ERROR_UNINITIALIZED:
                return "engine not initialized";
            case SpeechSynthesizer.SYNTHESIZER_ERROR_EMPTY_TEXT_ERROR:
                return "empty text";
            case SpeechSynthesizer.SYNTHESIZER_ERROR_TOO_LONG_TEXT_ERROR:
                return "text too long";
            case SpeechSynthesizer.SYNTHESIZER_SO_UNSATISFIED_LINK_ERROR:
                return "native engine library not loaded";
            case SpeechSynthesizer.SYNTHESIZER_ERROR_CONNECT_ERROR:
                return "connection error";
            case SpeechSynthesizer.SYNTHESIZER_ERROR_CONNECTION_TIMEOUT:
                return "connection timeout";
            case SpeechSynthesizer.SYNTHESIZER_ERROR_CANNOT_CONNECT_TO_SERVER:
                return "server read timeout";
            case SpeechSynthesizer.SYNTHESIZER_ERROR_NETWORK_DISCONNECTED:
                return "network not available";
            case SpeechSynthesizer.SYNTHESIZER_ERROR_RESPONSE_PARSE_ERROR:
                return "bad server response";
            case SpeechSynthesizer.SYNTHESIZER_BACKEND_ERROR:
                return "server error";
            case SpeechSynthesizer.SPEECH_PLAYER_ERROR_NO_DATA_PLAYED:
                return "no audio played";
            default:
                // Unknown codes keep their number, e.g. 1234 becomes "error 1234".
                return "error " + code;
        }
    }
}

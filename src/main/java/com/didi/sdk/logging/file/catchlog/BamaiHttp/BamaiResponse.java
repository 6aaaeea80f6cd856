/*
 * Holds the outcome of one HTTP call made by HttpCall: a numeric status, plus either the response
 * text or the exception that ended the call. The retry policy reads the status and the exception
 * to decide whether to make another attempt.
 */
package com.didi.sdk.logging.file.catchlog.BamaiHttp;

import com.didi.hotpatch.Hack;

public class BamaiResponse {
    private Exception exception = null;
    private int statusCode;
    private String message;

    public BamaiResponse(int statusCode, Exception exception) {
        this.statusCode = statusCode;
        this.exception = exception;
    }

    public BamaiResponse(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public Exception getException() {
        return exception;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Only 0 counts as success. Every other value is a failure, including the negative codes
     * HttpCall sets and any other number read from the body's "ret".
     */
    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BamaiResponse {");
        stringBuilder.append("statusCode=" + statusCode);
        if (message == null) {
            stringBuilder.append("message is null");
        } else {
            stringBuilder.append(message);
        }

        if (exception == null) {
            stringBuilder.append("exception is null");
        } else {
            stringBuilder.append(exception.getMessage());
        }

        return stringBuilder.toString();
    }
}

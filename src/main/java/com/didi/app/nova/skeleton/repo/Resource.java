/*
 * Pairs a repo value with one of four load states, plus an error code and message. Each factory
 * fills only the fields its state uses and leaves the others null or 0, so readers should check
 * status before trusting data.
 */
package com.didi.app.nova.skeleton.repo;

/**
 * A value of a repo with the state of its loading.
 */
public class Resource<T> {
    public enum Status {
        LOADING, SUCCESS, ERROR, CHANGE
    }

    public final Status status;
    public final T data;
    public final String message;
    public final int code;

    public Resource(Status status, T data, int code, String message) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.message = message;
    }

    /**
     * Loading carries no data, so observers keep showing what they had.
     */
    public static <T> Resource<T> loading() {
        return new Resource<>(Status.LOADING, null, 0, null);
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, 0, null);
    }

    /**
     * The data changed in place (e.g. one item of a list).
     */
    public static <T> Resource<T> change(T data) {
        return new Resource<>(Status.CHANGE, data, 0, null);
    }

    public static <T> Resource<T> error(String message) {
        // Code -1 marks an error given no code of its own; every non-error factory puts 0.
        return new Resource<>(Status.ERROR, null, -1, message);
    }

    public static <T> Resource<T> error(int code, String message) {
        return new Resource<>(Status.ERROR, null, code, message);
    }

    @Override
    public String toString() {
        return "Resource{" + status + ", data=" + data + ", code=" + code + ", message=" + message + "}";
    }
}

package com.elvera.obdlib.callback;

/**
 * Progress always reports bytes sent against the full data length.
 */
public interface FileSendListener {
    /**
     * Called when success to send file.
     *
     * @param bytes bytes sent
     */
    void onFileSentSuccess(int bytes);

    /**
     * Called when fail to send a file.
     */
    void onFileSentFailure(String msg);

    /**
     * Update the send progress.
     *
     * @param complete bytes complete
     * @param total    total bytes of the file
     */
    void onFileSending(int complete, int total);
}

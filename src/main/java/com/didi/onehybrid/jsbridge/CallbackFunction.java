package com.didi.onehybrid.jsbridge;

/**
 * The page's callback of one script call: its answer goes back to the script.
 */
public interface CallbackFunction {

    /**
     * One argument is sent to the page as it is; none or several go as a JSON array.
     */
    void onCallBack(Object... result);
}

/*
 * Callbacks through which a player reports start, pause, resume, finish and errors, passing
 * itself.
 */
package com.didi.speechsynthesizer.player;

public interface PlayerListener {
    void onStart(BasePlayer player);

    void onError(BasePlayer player, int errCode);

    void onPause(BasePlayer player);

    void onResume(BasePlayer player);

    void onFinish(BasePlayer player);
}

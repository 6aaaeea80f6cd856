/*
 * Base for push message views. A click records the message's jump URL for tracking. When the
 * enclosing PushLineLayout is swiped away, dispatchStop halts the speech started for this push.
 * messageItem must be set before any click, and ttsController must be set whenever playData is
 * non-null.
 */
package com.didi.rider.business.message.push;

import android.util.Log;
import android.view.View;

import com.didi.tts.engine.TtsController;
import com.didi.rider.business.message.view.PushLineLayout;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.rider.util.TraceUtil;
import com.didi.tts.PlayData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BasePushView implements View.OnClickListener, PushLineLayout.DispatchStopCallBack {

    protected MessageItemEntity messageItem;
    protected PlayData playData;
    protected TtsController ttsController;


    public interface CloseCallback {
        void close(View view);
    }

    /**
     * The marker has source retention only, so the compiler discards it and nothing can read it at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutView {
    }


    @Override
    public void dispatchStop() {
        Log.d("nate", "dispatchStop: " + playData);
        if (playData != null) {
            ttsController.stopIfCurrent(playData);
        }
    }


    @Override
    public void onClick(View v) {
        TraceUtil.trackLandingPage(messageItem.jumpUrl);
    }
}

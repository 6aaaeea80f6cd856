/*
 * Root layout of a push message that dismisses itself on an upward drag. ACTION_DOWN records the
 * touch Y, and an ACTION_MOVE more than 10 pixels above that point removes the layout from its
 * parent and fires the registered DispatchStopCallBack. setCallBack must be called before the drag
 * for that callback to run.
 */
package com.didi.rider.business.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.hotpatch.Hack;

/**
 * 消息推送根布局
 */
public class PushLineLayout extends LinearLayout {
    private float downY;
    private float moveY;
    private DispatchStopCallBack callBack;

    public PushLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void setCallBack(DispatchStopCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                Log.d("PushLineLayout", "ACTION_DOWN: " + downY);
                break;

            case MotionEvent.ACTION_MOVE:
                moveY = ev.getY();
                Log.d("PushLineLayout", "dispatchTouchEvent: " + moveY);
                // Y grows downward, so a positive difference means an upward drag: down at 100 and
                // move at 85 gives 15 and dismisses, while a move at 95 gives 5 and passes
                // through.
                if ((downY - moveY) > 10) {
                    Log.d("PushLineLayout", "dispatchTouchEvent: >10 " + moveY);
                    if (getParent() != null && getParent() instanceof ViewGroup) {
                        Log.d("PushLineLayout", "remove: >10 " + moveY);
                        ViewGroup v = (ViewGroup) getParent();
                        v.removeView(this);
                        if (callBack != null) {
                            callBack.dispatchStop();
                        }
                        // Returning false reports the move as not handled, and this event never
                        // reaches the children of the removed layout.
                        return false;
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface DispatchStopCallBack {
        void dispatchStop();
    }
}

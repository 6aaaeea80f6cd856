/*
 * Runnable that switches a CountDownView into TIMEOUT, starts its looping animation and posts a
 * redraw. State is set before the animation starts because the animator's update listener cancels
 * itself in any other state.
 */
package com.didi.rider.widget;

import com.didi.hotpatch.Hack;

class StartTimeoutAnimationTask implements Runnable {
    final CountDownView countDownView;

    StartTimeoutAnimationTask(CountDownView countDownView) {
        this.countDownView = countDownView;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void run() {
        countDownView.state = CountDownView.Status.TIMEOUT;
        countDownView.startAnimation();
        countDownView.postInvalidate();
    }
}

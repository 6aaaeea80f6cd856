/*
 * Moves and turns a map car marker through a queue of steps, one at a time, on its own
 * HandlerThread. Callers only post messages: insertSteps appends steps, updatePosition jumps the
 * marker and drops the queue, and destroy stops the thread. All three do nothing until start has
 * built the thread and its AnimHandler. Each step runs one marker animation, and that animation's
 * end listener posts MSG_ANIM, which takes the next step; the chain stops when the queue is empty
 * and resumes on the next insert.
 */
package com.didi.map.hawaii.slidingdowngrade.anim;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.didi.hotpatch.Hack;
import com.didi.map.hawaii.slidingdowngrade.model.SlidingPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.animation.AlphaAnimation;
import com.didi.map.outer.model.animation.Animation;
import com.didi.map.outer.model.animation.AnimationSet;
import com.didi.map.outer.model.animation.RotateAnimation;
import com.didi.map.outer.model.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 轨迹(点位移动/方向旋转)动画实现类
 *
 * - 动画进入动画线程
 */
public class DownGradeSlidingAnimator implements SlidingAnimator {

    private DidiMap map;
    private CarMarker mapController;
    private SlidingTarget target;
    /**
     * True from the moment a step starts animating until MSG_ANIM finds the queue empty or
     * MSG_UPDATE_POS resets it; together with an empty queue, it decides whether an insert must
     * restart the chain.
     */
    private boolean animating;
    /**
     * The step last started or jumped to; set by start, MSG_ANIM and MSG_UPDATE_POS.
     */
    private SlidingStep current;
    private HandlerThread animThread;
    private Handler animHandler;
    private List<SlidingStep> queue = new ArrayList<SlidingStep>();
    /**
     * Held by the end listeners while they set the marker's final rotation and position.
     */
    private final Object posLock = new Object();
    /**
     * Guards animHandler between the end listeners, which post MSG_ANIM, and MSG_DESTROY, which
     * clears it, so a listener that fires after destroy finds null and posts nothing.
     */
    private final Object handlerLock = new Object();


    public DownGradeSlidingAnimator(DidiMap map, CarMarker mapController) {
        // Replaces the field's initial ArrayList with a synchronized LinkedList, so taking the
        // head with remove(0) needs no shifting.
        queue = Collections.synchronizedList(new LinkedList<SlidingStep>());
        this.map = map;
        this.mapController = mapController;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void start(SlidingTarget target, SlidingStep startupStep) {
        this.target = target;
        this.current = startupStep;

        // A second start quits the old thread, which drops its pending messages, before making a
        // new thread and handler named after the target; target must not be null.
        if (animThread != null) {
            animThread.quit();
        }
        animThread = new HandlerThread("Thread_"+target.name);
        animThread.start();
        animHandler = new AnimHandler(animThread.getLooper());
    }


    @Override
    public void insertSteps(List<SlidingStep> steps) {
        if (animHandler != null) {
            // The list is read later on the animation thread when MSG_INSERT is handled, not
            // during this call.
            animHandler.obtainMessage(AnimHandler.MSG_INSERT, steps).sendToTarget();
        }
    }

    @Override
    public void updatePosition(SlidingStep slidingStep, boolean animated) {
        if (animHandler != null) {
            // The animated flag travels in arg1 as 1 or 0.
            final int arg1 = (animated ? 1 : 0);
            animHandler.obtainMessage(AnimHandler.MSG_UPDATE_POS, arg1, 0, slidingStep).sendToTarget();
        }
    }

    @Override
    public void destroy() {
        if (animHandler != null) {
            // Teardown runs on the animation thread, after any messages already queued ahead of
            // it.
            animHandler.obtainMessage(AnimHandler.MSG_DESTROY).sendToTarget();
        }
    }

    /**
     * The rotation, move and alpha parts all share the step's duration; when the animation ends,
     * the marker is snapped to the exact target rotation and position and the next step is
     * requested.
     */
    private void animateRotateAndMove(final LatLng latlng, final float from, final float to, final int duration_million) {
        if (latlng == null || mapController == null) {
            return;
        }
        final Animation rotate = new RotateAnimation(from, to, 0, 0, -1);
        rotate.setDuration(duration_million);
        final Animation position = new TranslateAnimation(latlng);
        position.setDuration(duration_million);
        final Animation scale = new AlphaAnimation(1.0f, 1.0f);
        scale.setDuration(duration_million);
        final AnimationSet as = new AnimationSet(true);
        as.addAnimation(rotate);
        as.addAnimation(position);
        as.addAnimation(scale);
        as.setDuration(duration_million);
        mapController.setAnimation(as);
        mapController.setAnimationListener(new Animation.AnimationListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onAnimationStart() {}

            @Override
            public void onAnimationEnd() {
                synchronized (posLock) {
                    if (mapController != null) {
                        mapController.setRotation(to);
                        mapController.setPosition(latlng);
                    }
                }
                synchronized (handlerLock) {
                    if(animHandler != null) {
                        animHandler.obtainMessage(AnimHandler.MSG_ANIM).sendToTarget();
                    }
                }
            }
        });
        mapController.startAnimation();
    }

    private void animateTurnThenMove(final LatLng latlng, final float from, final float to, final int duration_million) {
        if (latlng == null || mapController == null) {
            return;
        }
        // A step with rotation off arrives as 0 to 0, so the marker is set to rotation 0 and only
        // moves.
        if(from == 0 && to == 0) {
            mapController.setRotation(to);
            animateMove(latlng, duration_million);
            return;
        }

        // Turn time is four units per whole degree of the shortest turn: from 350 to 365 the delta
        // is -15, so 60 is spent turning and the rest of the step's duration is spent moving.
        final int rotate_spend = Math.abs((int) AngleUtils.shortestAngleDelta(from, to)) * 4;
        final Animation rotate = new RotateAnimation(from, to, 0, 0, -1);
        rotate.setDuration(rotate_spend);
        final Animation scale = new AlphaAnimation(1.0f, 1.0f);
        scale.setDuration(rotate_spend);
        final AnimationSet as = new AnimationSet(true);
        as.addAnimation(rotate);
        as.addAnimation(scale);
        as.setDuration(rotate_spend);
        mapController.setAnimation(as);
        mapController.setAnimationListener(new Animation.AnimationListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onAnimationStart() {}

            @Override
            public void onAnimationEnd() {
                synchronized (posLock) {
                    if (mapController != null) {
                        mapController.setRotation(to);
                        // The move gets what remains of the step's duration after the turn, and
                        // the move's own end listener posts the next MSG_ANIM.
                        animateMove(latlng, duration_million - rotate_spend);
                    }
                }
            }
        });
        mapController.startAnimation();
    }

    /**
     * Move-only animation; its end listener sets the exact target position and requests the next
     * step, which keeps the chain going for both branches of MSG_ANIM.
     */
    private void animateMove(final LatLng latlng, final int duration) {
        if(mapController == null) {
            return;
        }
        final Animation position = new TranslateAnimation(latlng);
        position.setDuration(duration);
        final Animation scale = new AlphaAnimation(1.0f, 1.0f);
        scale.setDuration(duration);
        final AnimationSet as = new AnimationSet(true);
        as.addAnimation(position);
        as.addAnimation(scale);
        as.setDuration(duration);
        mapController.setAnimation(as);
        mapController.setAnimationListener(new Animation.AnimationListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onAnimationStart() {}

            @Override
            public void onAnimationEnd() {
                synchronized (posLock) {
                    if (mapController != null) {
                        mapController.setPosition(latlng);
                    }
                }
                synchronized (handlerLock) {
                    if(animHandler != null) {
                        animHandler.obtainMessage(AnimHandler.MSG_ANIM).sendToTarget();
                    }
                }
            }
        });
        mapController.startAnimation();
    }

    /**
     * Runs on animThread, so the queue and the animating flag are handled on one thread, in
     * message order.
     */
    private class AnimHandler extends Handler {

        private static final int MSG_INSERT = 1;
        private static final int MSG_ANIM = 2;
        private static final int MSG_UPDATE_POS = 3;
        private static final int MSG_DESTROY = 6;

        public AnimHandler(Looper looper) {
            super(looper);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            final Object obj = msg.obj;
            switch (msg.what) {
                case MSG_INSERT:
                    List<SlidingStep> steps = (List<SlidingStep>)obj;
                    if(steps != null && !steps.isEmpty()) {
                        // The chain is restarted only when it is idle; if a step is running, its
                        // end listener will post MSG_ANIM and pick up the new steps.
                        boolean needAnim = queue.isEmpty() && !animating;
                        queue.addAll(steps);
                        if(needAnim && animHandler != null) {
                            animHandler.obtainMessage(AnimHandler.MSG_ANIM).sendToTarget();
                        }
                    }
                    break;
                case MSG_ANIM:
                    // An empty queue ends the chain; the next MSG_INSERT restarts it.
                    if(queue.isEmpty()) {
                        animating = false;
                        return;
                    }
                    SlidingStep curStep = queue.remove(0);
                    SlidingPoint targetPoint = curStep.getTarget();
                    LatLng newEndPoint = new LatLng(targetPoint.getLatitude(), targetPoint.getLongitude());
                    LatLng curPos = mapController.getPosition();
                    // A step whose target equals the marker's position, or that arrives when the
                    // marker has no position, is skipped, and the next step is requested at once
                    // without animating.
                    if(curPos == null || curPos.equals(newEndPoint)) {
                        if(animHandler != null) {
                            animHandler.obtainMessage(AnimHandler.MSG_ANIM).sendToTarget();
                        }
                        return;
                    }

                    current = curStep;
                    animating = true;
                    mapController.setVisible(true);

                    float fromDegree, toDegree, orient, newOrient;
                    orient = mapController.getRotation();
                    newOrient = AngleUtils.computeBearing(curPos, newEndPoint);
                    // The bearing is unwrapped against the current rotation: rotation 350 and
                    // bearing 5 become 365, so the marker turns 15 degrees forward instead of 345
                    // back.
                    newOrient = AngleUtils.unwrapAngle(orient, newOrient);
                    // This is orient minus newOrient, here 350 - 365 = -15; only its size is used
                    // below.
                    final float rotateDiff = AngleUtils.shortestAngleDelta(orient, newOrient);

                    // With rotation off both angles are 0, so the marker ends at rotation 0, while
                    // the choice of branch still follows the real bearing change.
                    if(curStep.getRotate()) {
                        fromDegree = orient;
                        toDegree = newOrient;
                    } else {
                        fromDegree = 0;
                        toDegree = 0;
                    }

                    // The cutoff compares the truncated value: -15 gives 15, which is not below
                    // 10, so that step turns first; 9.9 truncates to 9, so the marker moves and
                    // turns together.
                    final int duration = curStep.getDuration();
                    // 角度变化较小时旋转与移动同时进行，否则先旋转再移动
                    if(Math.abs((int)rotateDiff) < 10) {
                        animateRotateAndMove(newEndPoint, fromDegree, toDegree, duration);
                    } else {
                        animateTurnThenMove(newEndPoint, fromDegree, toDegree, duration);
                    }
                    break;
                case MSG_UPDATE_POS:
                    SlidingStep updatePos = (SlidingStep)obj;
                    final boolean shouldAnimate = (msg.arg1 == 1);

                    // The queue is cleared and the running step's listener is dropped, so that
                    // step neither restores its own target nor chains further steps.
                    queue.clear();
                    mapController.setAnimationListener((Animation.AnimationListener) null);
                    animating = false;
                    current = updatePos;
                    SlidingPoint wrapperPos = updatePos.getTarget();
                    LatLng updatedPos = new LatLng(wrapperPos.getLatitude(), wrapperPos.getLongitude());
                    // The position is set immediately, not animated.
                    mapController.setPosition(updatedPos);

                    if(updatePos.getRotate()) {
                        // The rotation comes from the point's own bearing, not from a computed
                        // direction.
                        float updateOrient = wrapperPos.getBearing();
                        mapController.setRotation(updateOrient);
                    }

                    if(shouldAnimate) {
                        // When animated is true, the marker fades in from transparent to opaque
                        // over 500.
                        Animation hide = new AlphaAnimation(0f, 1f);
                        hide.setDuration(shouldAnimate ? 500 : 0);
                        mapController.setAnimation(hide);
                        mapController.startAnimation();
                    }

                    break;
                case MSG_DESTROY:
                    // The queue and every pending message are dropped, then the looper is quit; it
                    // stops once this message finishes.
                    queue.clear();
                    removeMessages(MSG_INSERT);
                    removeMessages(MSG_ANIM);
                    removeMessages(MSG_UPDATE_POS);
                    removeMessages(MSG_DESTROY);
                    animThread.quit();
                    animThread = null;
                    synchronized (handlerLock) {
                        animHandler = null;
                    }
                    // Dropping the listener keeps a running animation from moving the marker or
                    // posting when it ends.
                    mapController.setAnimationListener((Animation.AnimationListener) null);
                    break;
            }
        }
    }

}

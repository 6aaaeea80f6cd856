/*
 * Turns gesture events from the engine's gesture dispatcher into map camera changes and tap
 * statistics. Each handler checks its flag in the current MapSettings, records an event key with
 * TapStatistics and StatisticsManager, and then drives the ViewportAnimator to scroll, fling,
 * zoom, skew or rotate. The animating flag is shared by startFling, its AnimationTask and the two
 * down handlers: a new fling is refused while one runs, and a finger touching down stops it.
 * startScale links onDoubleTapDown to onDoubleTapMove, so the down event must come first for
 * drag-zoom to scale from the right base.
 */
package com.didi.map.core.base.impl;

import android.graphics.PointF;

import com.didi.hotpatch.Hack;
import com.didi.map.common.StatisticsManager;
import com.didi.map.common.utils.TapStatistics;
import com.didi.map.config.AnimationTask;
import com.didi.map.config.Easing;
import com.didi.map.core.MapSettings;
import com.didi.map.core.base.MapEngine;

public class MapGestureHandler extends DefaultGestureListener{

    /**
     * Supplies the dispatcher, animator, tap handler, map state and screen bounds. The constructor
     * dereferences it at once, so it must be non-null.
     */
    private MapEngine mapController;
    /**
     * Every gated handler dereferences this field, so setSettings must never be given null.
     */
    private MapSettings settings;
    /**
     * True only while a fling started here runs. It is cleared by update past the duration, by
     * onStop, or by either down handler.
     */
    private boolean animating;

    /**
     * Captured at double-tap down when double-tap zoom is enabled; onDoubleTapMove multiplies the
     * curve value by it.
     */
    private float startScale;

    /**
     * Set to true by every startFling call, even one that is refused or has zero velocity.
     */
    private boolean flinged = false;

    /**
     * Piecewise-linear map over 0..10 whose two pieces meet at 1 when x is 5: x=0 gives 0.2, x=2.5
     * gives 0.6, x=5 gives 1, x=7.5 gives 3 and x=10 gives 5.
     */
    private static float scaleCurve(float x) {
        float  t;

        if (x < 5) {
            t = .8f * x / 5 + .2f;
        } else {
            t = 1 + 4 * (x - 5) / 5;
        }

        return t;
    }

    /**
     * Runs at most one fling at a time; a request made while animating is dropped, not queued.
     */
    private void startFling(final float velocityX, final float velocityY) {
        flinged = true;
        if (animating) {
            return;
        }

        // Duration in ms is one eighth of the larger absolute velocity, with a floor of 512.
        // Velocities (8000, -2000) give 8000>>3 = 1000 ms, while (2000, 0) gives 250, which is
        // raised to 512. The cast to long binds before the shift.
        final long duration = Math.max(512, (long)Math.max(Math.abs(velocityX), Math.abs(velocityY)) >> 3);
        // Per-axis start values are the velocities divided by 64, so 8000 becomes 125. A zero pair
        // returns before animating is set.
        final PointF velocity = new PointF(velocityX / 64, velocityY / 64);
        if (velocity.x == 0 && velocity.y == 0) {
            return;
        }
        final long startTime = System.currentTimeMillis();

        animating = true;
        AnimationTask task = new AnimationTask(3,new double[]{0,0}) {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public boolean update() {
                // Elapsed time is taken from startTime, so each frame's value depends only on the
                // time since the fling began, not on how many frames ran.
                long sinceStart = System.currentTimeMillis() - startTime;

                // Past the duration, the task clears animating and returns true; every earlier
                // frame returns false.
                if (sinceStart > duration) {
                    animating = false;
                    return true;
                }

                // An axis with zero velocity is never written and keeps its initial 0.
                // Easing.interpolate gets the velocity as start and its negative as change, so
                // start plus change is 0.
                if (velocity.x != 0) {
                    double value = Easing.interpolate(sinceStart, velocity.x, -velocity.x, duration);
                    values[0]=value;
                }

                if (velocity.y != 0) {
                    double value = Easing.interpolate(sinceStart, velocity.y, -velocity.y, duration);
                    values[1]=value;
                }



                return false;
            }

            // Clears animating so that a later startFling is not refused.
            @Override
            public void onStop() {
                animating = false;
            }
        };

        mapController.getViewportAnimator().addAnimation(task);
    }

    /**
     * Delegates to the engine's tap handler with the map context; its boolean becomes
     * onSingleTap's result.
     */
    private boolean tapToCenter(float x, float y) {
        return mapController.getTapHandler().handleTap(mapController.getMapContext(), x, y);
    }

    /**
     * Registration follows the new settings: if all gestures are disabled this listener is
     * removed, otherwise it is added.
     */
    public void setSettings(MapSettings settings){
        this.settings = settings;
        if(settings.isAllGestureDisabled()){
            mapController.getGestureDispatcher().removeGestureListener(this);
        }else{
            mapController.getGestureDispatcher().addGestureListener(this);
        }
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        // Only an enabled single tap records the click event and returns the tap handler's result;
        // otherwise the method returns false.
        if (settings.isSingleTapEnabled()) {
            TapStatistics.setEvent("didimap_ck");
            StatisticsManager.setCurTapEvent("didimap_ck");
            StatisticsManager.addMapTapEvent(mapController.getMapState().getScaleLevel());
            return tapToCenter(x,y);
        }
        return false;
    }

    @Override
    public boolean onUp(float x, float y) {
        // Commits the pending TapStatistics event and records the scale level on every lift,
        // whatever the settings.
        TapStatistics.commit();
        StatisticsManager.addMapTapEvent(mapController.getMapState().getScaleLevel());
        return false;
    }

    @Override
    public boolean onFling(float velocityX, float velocityY) {
        // Returns false whether or not a fling is started.
        if (settings.isScrollEnabled()) {
            TapStatistics.setEvent("map_fling");  //地图滑动
            TapStatistics.commit();
            StatisticsManager.setCurTapEvent("map_fling");  //地图撒手滑动
            StatisticsManager.addMapTapEvent(mapController.getMapState().getScaleLevel());
            startFling(velocityX, velocityY);
            return false;
        }
        return false;
    }


    @Override
    public boolean onScroll(float distanceX, float distanceY) {
        if(settings.isScrollEnabled()) {
            TapStatistics.setEvent("map_scroll");  //地图滑动
            StatisticsManager.setCurTapEvent("map_scroll");
            mapController.getViewportAnimator().scrollBy(distanceX, distanceY);
        }
        return false;
    }

    @Override
    public boolean onDown(float x, float y) {
        // A new touch resets both statistics keys, then stops a running fling so the finger halts
        // the map.
        TapStatistics.reset();
        StatisticsManager.setCurTapEvent(null);//点击地图重置statistics key
        if (animating) {
            mapController.getViewportAnimator().stopAnimation();
            animating = false;
        }
        return false;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        return false;
    }

    @Override
    public boolean onDoubleTap(float x, float y) {
        if (settings.isDoubleTapZoomEnabled()) {
            final ViewportAnimator animator = mapController.getViewportAnimator();
            final Runnable callback = new Runnable() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                public void run() {
                    animator.finishAnimation();
                }
            };
            TapStatistics.setEvent("map_pinchout_oneFinger_dbl_ck");  //地图单指双击放大
            StatisticsManager.setCurTapEvent("map_pinchout_oneFinger_dbl_ck");
            // The callback calls finishAnimation on this same animator when it is run.
            animator.zoomInAt(x, y, callback);
        }
        return false;
    }

    @Override
    public boolean onDoubleTapDown(float x, float y) {
        if (settings.isDoubleTapZoomEnabled()) {
            startScale = mapController.getViewportAnimator().getScale();
        }
        return false;
    }

    @Override
    public boolean onDoubleTapUp(float x, float y) {
        TapStatistics.commit();
        StatisticsManager.addMapTapEvent(mapController.getMapState().getScaleLevel());
        return false;
    }

    @Override
    public boolean onDoubleTapMove(float x, float y) {
        if (settings.isDoubleTapZoomEnabled()) {
            // The finger's height picks the curve input. At the bottom (y = height) the input is
            // 0, giving 0.2 times startScale. At mid-screen it is 5, which leaves startScale
            // unchanged, and at the top it is 10, giving five times startScale.
            mapController.getViewportAnimator().setScale(scaleCurve((1 - y / mapController.getScreenBounds().height()) * 10) * startScale);
        }
        // Returns true even when double-tap zoom is disabled.
        return true;
    }

    @Override
    public boolean onTwoFingerDown() {
        TapStatistics.setEvent(null);
        StatisticsManager.setCurTapEvent(null);
        if (animating) {
            mapController.getViewportAnimator().stopAnimation();
            animating = false;
        }
        return false;
    }


    @Override
    public boolean onTwoFingerMoveVertical(float distanceY) {
        if (settings.isSkewEnabled()) {
            // When the animator reports that it cannot skew and rotate, the skew is refused and
            // the handler returns false.
            if (!mapController.getViewportAnimator().canSkewAndRotate()) {
                return false;
            }

            TapStatistics.setEvent("map_moveskew_two_finger");  //地图双指上划倾斜
            StatisticsManager.setCurTapEvent("map_moveskew_two_finger");
            // distanceY / 8 * 2 is a quarter of the move, so 40 px of vertical travel skews by 10.
            mapController.getViewportAnimator().skewBy(distanceY / 8 * 2);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTwoFingerRotate(PointF p1, PointF p2, float deltaDegree) {
        if (settings.isRotateEnabled()) {
            if (!mapController.getViewportAnimator().canSkewAndRotate()) {
                return false;
            }
            TapStatistics.setEvent("map_fingerrotate_two_finger");  //地图双指旋转
            StatisticsManager.setCurTapEvent("map_fingerrotate_two_finger");
            mapController.getViewportAnimator().rotateBy(deltaDegree, p1.x, p1.y, p2.x, p2.y);
        }
        // Returns false even after rotating, unlike the skew handler, which returns true.
        return false;
    }

    @Override
    public boolean onTwoFingerUp(){
        return false;
    }

    @Override
    public boolean onTwoFingerSingleTap(float x, float y) {
        if (settings.isTwoFingerTapZoomEnabled()) {
            // Only StatisticsManager gets the key here; TapStatistics is left unchanged.
            StatisticsManager.setCurTapEvent("map_pinchin_twoFinger_ck");
            final ViewportAnimator animator = mapController.getViewportAnimator();
            final Runnable callback = new Runnable() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                public void run() {
                    animator.finishAnimation();
                }
            };
            animator.zoomOutAt(x, y, callback);
        }
        return false;
    }

    @Override
    public boolean onTwoFingerMoveAgainst(PointF p1, PointF p2, double lastSpan, double currentSpan) {
        if (settings.isPinchZoomEnabled()) {
            String key;
            // s is the ratio of the new span to the old. Spans of 200 then 100 give 0.5 and the
            // pinch-in key; 100 then 150 give 1.5 and the pinch-out key. A ratio of exactly 1
            // counts as pinch-out.
            double s = currentSpan / lastSpan;

            if(s < 1 ){
                key = "map_pinchin_twoFinger";
            }else{
                key = "map_pinchout_twoFinger";
            }
            TapStatistics.setEvent(key); //地图双指合并和扩散
            StatisticsManager.setCurTapEvent(key);
            final ViewportAnimator animator = mapController.getViewportAnimator();
            final Runnable callback = new Runnable() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                public void run() {
                    animator.finishAnimation();
                }
            };

            // Passes the ratio and both finger points; the callback runs finishAnimation on the
            // same animator.
            animator.scaleBy(s, p1.x, p1.y, p2.x, p2.y, callback);
        }
        return false;
    }

    /**
     * Registers with the dispatcher first, then uses a default MapSettings until setSettings
     * replaces it.
     */
    public MapGestureHandler(MapEngine mapController){
        this.mapController = mapController;
        mapController.getGestureDispatcher().addGestureListener(this);
        settings = new MapSettings();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}

/*
 * Animates a map camera change of scroll, zoom, centre, rotation and skew over a time span,
 * producing per-frame values the caller reads back. Setters record targets and raise has flags;
 * the first step call snapshots start values from the Host, computes deltas and records the start
 * time, and each later call interpolates by elapsed fraction. Scroll and zoom come back as
 * per-step increments, a pixel delta and a scale ratio, while centre, rotation and skew are
 * absolute values. When the fraction reaches 1 the finish callback is posted through the Host, and
 * onStop posts the cancel callback.
 */
package com.didi.map.config;

import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.didi.map.constant.MapConstant;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;

public class CameraAnimator extends AnimationTask
{
    /**
     * Supplies the map's current scale, centre, rotation, skew and zoom limits, and runs the
     * finish and cancel callbacks through post.
     */
    public static interface Host
    {

        public abstract float getMapScale();

        public abstract GeoPoint getCenter();
        public abstract GeoPoint getNaviCenter();
        
        public abstract float getRotate();
        public abstract int getMaxZoomLevel();
        public abstract float getMaxZoom();
        
        public abstract float getSkew();
        
        public abstract void post(Runnable runnable);
    }


    /**
     * Defaults to a 500 ms linear animation with nothing to animate; the finish and cancel
     * runnables read the callback only when they run, so setCallback may come after construction.
     */
    public CameraAnimator(int id)
    {
        super(id, null);
        onFinishTask = new Runnable() {
            @Override
            public void run() {
                if(callback == null){
                    return;
                }
                callback.onFinish();
            }
        };
        onCancelTask = new Runnable() {
            @Override
            public void run() {
                if(callback == null){
                    return;
                }
                callback.onCancel();
            }
        };
        target = null;
        durationMillis = 500L;
        started = false;
        startTime = 0L;
        interpolator = new LinearInterpolator();
        callback = null;
        followNavi = false;
        animating = false;
        translating = false;
        translateDx = 0;
        translateDy = 0;
        translatedX = 0;
        lastX = 0;
        translatedY = 0;
        lastY = 0;
        hasZoomTo = false;
        hasZoomBy = false;
        hasScaleTarget = false;
        zoomComplete = false;
        zoomLevel = 0.0F;
        zoomDelta = 0.0F;
        baseScale = 0.0D;
        currentScale = 0.0D;
        targetScale = 0.0D;
        previousScale = 1.0D;
        hasPivot = false;
        pivotX = 0;
        pivotY = 0;
        hasCenter = false;
        targetLatE6 = 0;
        targetLngE6 = 0;
        startLatE6 = 0;
        startLngE6 = 0;
        deltaLatE6 = 0;
        deltaLngE6 = 0;
        currentLatE6 = 0;
        currentLngE6 = 0;
        hasRotate = false;
        targetRotate = 0.0F;
        startRotate = 0.0F;
        rotateDelta = 0.0F;
        currentRotate = 0.0F;
        hasSkew = false;
        targetSkew = 0.0F;
        startSkew = 0.0F;
        skewDelta = 0.0F;
        currentSkew = 0.0F;
    }

    /**
     * Maps any angle into [0, 360): -90 gives (-90 + 360) % 360 = 270, and 725 gives (5 + 360) %
     * 360 = 5.
     */
    private float normalizeDegrees(float degrees) {
        return (degrees % 360.0F + 360.0F) % 360.0F;
    }

    private float clampSkew(float skew) {
        // Raises a negative skew to 0 (flat), then caps it at
        // MAX_SKEW.
        float v = Math.max(skew, 0.0F);
        if (v > MapConstant.MAX_SKEW)
            v = MapConstant.MAX_SKEW;
        return v;
    }
    /**
     * Advances one frame and returns true once the elapsed fraction reaches 1; start values and
     * deltas are captured only on the first call, so targets set later are not folded in.
     */
    @Override
    protected boolean step()
    {
        float factor;
        
        if (!started)
        {
            started = true;
            if (translating)
            {
                lastX = 0;
                lastY = 0;
            }
            if(!hasScaleTarget){
                if(!hasZoomTo){
                    // A delta of d zoom levels gives a target scale of 2^d, e.g. d = 1 gives 1 /
                    // 0.5 = 2 and d = -1 gives 1 / 2 = 0.5; a delta under 0.001 marks the zoom
                    // complete so it does not hold the animation open.
                    if(hasZoomBy){
                        if(Math.abs(zoomDelta) < 0.001D)
                            zoomComplete = true;
                        if(zoomDelta < 0.0F){
                            zoomDelta = Math.abs(zoomDelta);
                            targetScale = (float)(1.0D / Math.pow(2D, zoomDelta));
                            previousScale = 1.0D;
                        }else{
                            targetScale = (float)(1.0D / Math.pow(0.5D, zoomDelta));
                            previousScale = 1.0D;
                        }
                    }
                }else{
                    // The level is capped at the host's maximum (19 without a host) and turned
                    // into a scale relative to the map's current one, e.g. max 19 and level 17
                    // give baseScale 0.25, and a map scale of 0.125 gives targetScale 2.
                    int maxZoom = 19;
                    if(target != null)
                        maxZoom = target.getMaxZoomLevel();
                    if(zoomLevel >= (float)maxZoom)
                        zoomLevel = maxZoom;
                    if(target != null){
                        float tMaxZoom = target.getMaxZoom();
                        // A level already at the host's maximum zoom marks the zoom complete, so
                        // it alone does not hold the animation open.
                        if(Math.abs(zoomLevel - tMaxZoom) < 0.001D)
                            zoomComplete = true;
                    }

                    baseScale = 1.0D / Math.pow(2D, (float)maxZoom - zoomLevel);
                    targetScale = baseScale / (double)target.getMapScale();
                    previousScale = 1.0D;
                }
            }else{
                targetScale = baseScale / (double)target.getMapScale();
                previousScale = 1.0D;
            }

            if(hasCenter){
                if(target != null){
                    GeoPoint cur = null;
                    // In navigation mode the start is the navigation centre, otherwise the map
                    // centre; deltas stay in integer E6 degrees.
                    if(followNavi){
                        cur = target.getNaviCenter();
                    }else{
                        cur = target.getCenter();
                    }

                    if(cur != null){
                        startLatE6 = cur.getLatitudeE6();
                        startLngE6 = cur.getLongitudeE6();
                        deltaLatE6 = targetLatE6 - startLatE6;
                        deltaLngE6 = targetLngE6 - startLngE6;
                    }
                }
            }

            if(hasRotate){
                if(target != null)
                    startRotate = target.getRotate();
                // Wrapping into [-180, 180] turns the short way round, e.g. from 350 to 10 the
                // delta -340 becomes +20.
                rotateDelta = targetRotate - startRotate;
                if(rotateDelta > 180F)
                    rotateDelta -= 360F;
                else
                if(rotateDelta < -180F)
                    rotateDelta += 360F;
            }
            if(hasSkew && target != null)
            {
                startSkew = target.getSkew();
                skewDelta = targetSkew - startSkew;
            }
            startTime = now();
        }
        // After onStop, or after a step where no component cleared the flag, the fraction jumps to
        // 1 so this step finishes.
        if(animating)
            factor = 1.0F;
        else
            factor = Math.min((float)(now() - startTime) / (float)durationMillis, 1F);
        float factorInterpolator = interpolator.getInterpolation(factor);
        // Each component with a meaningful change clears this flag, so it stays true only when
        // every active change is negligible, such as a centre shift of at most 1 E6 unit.
        animating = true;
        if(translating){
            // Scroll is the increment since the last step: with dx 100, fractions 0.3 then 0.5
            // give 30 then 20 pixels, and since the final fraction is 1 the increments add up
            // exactly to dx.
            int currentX = (int)(factorInterpolator * (float)translateDx);
            int currentY = (int)(factorInterpolator * (float)translateDy);
            int lastStepX = currentX - lastX;
            int lastStepY = currentY - lastY;
            lastX = currentX;
            lastY = currentY;
            translatedX = lastStepX;
            translatedY = lastStepY;
            if(Math.abs(translateDx) > 0 || Math.abs(translateDy) > 0)
                animating = false;
        }
        if(hasZoomTo || hasZoomBy || hasScaleTarget){
            // The cumulative scale runs from 1 to targetScale and currentScale becomes its ratio
            // to the previous value, e.g. target 2 at fractions 0.5 then 1 gives 1.5 then 2 / 1.5
            // ≈ 1.333, whose product is 2.
            currentScale = 1.0D + factorInterpolator * (targetScale - 1.0D);
            double stepScale = currentScale / previousScale;
            previousScale = currentScale;
            currentScale = stepScale;
            if(!zoomComplete)
                animating = false;
        }
        if(hasCenter){
            // Centre, rotation and skew below are absolute interpolated values; each clears
            // animating only if its total change exceeds 1 unit.
            currentLatE6 = startLatE6 + (int)(factorInterpolator * (float)deltaLatE6);
            currentLngE6 = startLngE6 + (int)(factorInterpolator * (float)deltaLngE6);
            if(Math.abs(deltaLatE6) > 1 || Math.abs(deltaLngE6) > 1)
                animating = false;
        }
        if(hasRotate){
            currentRotate = startRotate + factorInterpolator * rotateDelta;
            if(Math.abs(rotateDelta) > 1.0F)
                animating = false;
        }
        if(hasSkew){
            currentSkew = startSkew + factorInterpolator * skewDelta;
            if(Math.abs(skewDelta) > 1.0F)
                animating = false;
        }
        if(factor >= 1.0F){
            // The finish callback is posted only when both a callback and a host are set.
            if(callback != null && target != null)
                target.post(onFinishTask);
            return true;
        }
        return false;
    }
    /**
     * Forcing animating true makes any later step use fraction 1 and finish at once; the cancel
     * callback needs both a callback and a host, like the finish one.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        animating = true;
        if(callback != null && target != null)
            target.post(onCancelTask);
    }

    protected long now()
    {
        return SystemClock.uptimeMillis();
    }

    public void setZoomTo(float zoom)
    {
        // Non-positive levels and a level equal to the stored one are ignored; the stored level
        // starts at 0, so a fresh animator accepts any positive level.
        if(zoom <= 0.0F)
            return;
        if(zoomLevel == zoom){
            return;
        }else{
            zoomLevel = zoom;
            hasZoomTo = true;
            return;
        }
    }

    /**
     * Records the total pixel offset that step spreads over the animation as per-step increments.
     */
    public void translateBy(int dx, int dy)
    {
        if(dx == 0 && dy == 0)
            translating = false;
        translateDx = dx;
        translateDy = dy;
        translating = true;
    }

    public void setDuration(long duration)
    {
        durationMillis = duration;
    }

    public void setTarget(Host host)
    {
        target = host;
    }

    public void setCallback(com.didi.map.outer.map.DidiMap.CancelableCallback cancelableCallback)
    {
        callback = cancelableCallback;
    }

    public void setFollowNavi(boolean followNavi)
    {
        this.followNavi = followNavi;
    }

    public void setZoomBy(float delta)
    {
        // Zero is ignored; otherwise the delta counts zoom levels that step turns into a scale
        // factor of 2^delta.
        if(delta == 0.0F)
        {
            return;
        }else
        {
            zoomDelta = delta;
            hasZoomBy = true;
            return;
        }
    }

    /**
     * The pivot is only stored for the caller to read; step does not use it.
     */
    public void setPivot(int x, int y)
    {
        pivotX = x;
        pivotY = y;
        hasPivot = true;
    }

    public boolean isTranslating()
    {
        return translating;
    }

    public int getTranslatedX()
    {
        return translatedX;
    }
    public int getTranslatedY()
    {
        return translatedY;
    }

    public boolean isZooming()
    {
        return hasZoomBy || hasZoomTo || hasScaleTarget;
    }

    /**
     * This is the ratio to the previous step's scale, not the cumulative scale.
     */
    public float getCurrentScale()
    {
        return (float)currentScale;
    }

    public boolean isPivotSet()
    {
        return hasPivot;
    }

    public int getPivotX()
    {
        return pivotX;
    }

    public int getPivotY()
    {
        return pivotY;
    }

    public void setRotateTo(float degrees) {
        targetRotate = normalizeDegrees(degrees);
        hasRotate = true;
    }

    /**
     * Coordinates are in E6 degrees, as GeoPoint returns them.
     */
    public void setCenterTo(int latE6, int lngE6) {
        targetLatE6 = latE6;
        targetLngE6 = lngE6;
        hasCenter = true;
    }


    
    public void setSkewTo(float skew) {
        targetSkew = clampSkew(skew);
        hasSkew = true;
    }

    public boolean isCenterSet() {
        return hasCenter;
    }

    public int getCurrentLatE6() {
        return currentLatE6;
    }

    public int getCurrentLngE6() {
        return currentLngE6;
    }

    public float getCurrentRotate() {
        return currentRotate;
    }

    public boolean isRotateSet() {
        return hasRotate;
    }

    public boolean isSkewSet() {
        return hasSkew;
    }

    public float getCurrentSkew() {
        return currentSkew;
    }

    public boolean isFollowNavi(){
        return this.followNavi;
    }

    // The names that the map manager calls.
    public void setHost(Host host) { setTarget(host); }
    public void setCenter(int latE6, int lngE6) { setCenterTo(latE6, lngE6); }
    public void setZoom(float zoom) { setZoomTo(zoom); }
    public void setRotate(float degrees) { setRotateTo(degrees); }
    public void setSkew(float skew) { setSkewTo(skew); }
    public void setScrollBy(int dx, int dy) { translateBy(dx, dy); }
    public void setNaviMode(boolean naviMode) { setFollowNavi(naviMode); }
    public boolean isNaviMode() { return isFollowNavi(); }
    public boolean hasCenter() { return isCenterSet(); }
    public boolean hasPivot() { return isPivotSet(); }
    public boolean hasRotate() { return isRotateSet(); }
    public boolean hasSkew() { return isSkewSet(); }
    public boolean hasScroll() { return isTranslating(); }
    /**
     * True for any zoom, including a zoom to a level.
     */
    public boolean hasZoomBy() { return isZooming(); }
    public int getCenterLat() { return getCurrentLatE6(); }
    public int getCenterLng() { return getCurrentLngE6(); }
    public float getRotate() { return getCurrentRotate(); }
    public float getSkew() { return getCurrentSkew(); }
    public int getScrollX() { return getTranslatedX(); }
    public int getScrollY() { return getTranslatedY(); }
    /**
     * Per-step scale ratio, the same value as getCurrentScale.
     */
    public float getZoomBy() { return getCurrentScale(); }
    private final Runnable onFinishTask;
    private final Runnable onCancelTask;
    private Host target;
    protected long durationMillis;
    private boolean started;
    protected long startTime;
    private Interpolator interpolator;
    private DidiMap.CancelableCallback callback;
    private boolean followNavi;
    /**
     * True after a step with no meaningful change, or after onStop; the next step then completes
     * at once.
     */
    private boolean animating;
    private boolean translating;
    private int translateDx;
    private int translateDy;
    private int translatedX;
    private int translatedY;
    /**
     * Cumulative interpolated offset at the previous step, reset to 0 on the first step.
     */
    private int lastX;
    private int lastY;
    private boolean hasZoomTo;
    private boolean hasZoomBy;
    private boolean hasScaleTarget;
    private boolean zoomComplete;
    private float zoomLevel;
    private float zoomDelta;
    private double baseScale;
    private double targetScale;
    private double currentScale;
    /**
     * Cumulative scale at the previous step, used to turn the cumulative scale into a per-step
     * ratio.
     */
    private double previousScale;
    private boolean hasPivot;
    private int pivotX;
    private int pivotY;
    private boolean hasCenter;
    int targetLatE6;
    int targetLngE6;
    int startLatE6;
    int startLngE6;
    int deltaLatE6;
    int deltaLngE6;
    int currentLatE6;
    int currentLngE6;
    private boolean hasRotate;
    float targetRotate;
    float startRotate;
    float rotateDelta;
    float currentRotate;
    private boolean hasSkew;
    float targetSkew;
    float startSkew;
    float skewDelta;
    float currentSkew;
}

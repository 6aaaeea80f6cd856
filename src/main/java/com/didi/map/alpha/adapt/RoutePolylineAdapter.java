/*
 * Turns a list of LatLng points into a native MapLine on the map, with per-node colors, title
 * text, styles and optional animations. setPoints converts the input into RoutePoints that carry a
 * cumulative planar length and a source index, and these fill both nodes and drawPoints.
 * applyOptions copies a PolylineOptions into fields and then calls refreshLine, which builds
 * MapLineOptions through createLineOptions and buildSegmentColors and then adds or updates the
 * MapLine. On each onDraw a running animation feeds alpha and ratio through propertyListener, and
 * an emerge animation re-clips drawPoints around a start node. hitTest measures a tap against each
 * drawn segment and notifies the click listener.
 */
package com.didi.map.alpha.adapt;

import android.graphics.Rect;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.animation.MapAlphaAnimation;
import com.didi.map.core.animation.MapAnimation;
import com.didi.map.core.animation.MapEmergeAnimation;
import com.didi.map.core.element.MapLine;
import com.didi.map.core.element.MapLineOptions;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.PolylineHandle;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.animation.Animation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Polyline implementation
 */
public class RoutePolylineAdapter extends AdaptOverlay
{
    /**
     * Tap tolerance per zoom level, clamped to the last entry (index 21). hitTest compares it with
     * pointToSegmentDistance, so the units are latitude/longitude E6 steps; for example, 1000 at
     * level 15 is 0.001 degree.
     */
    private static final int[] clickTolerances = {5000, 5000, 5000, 5000, 5000,
            5000, 5000, 5000, 5000, 5000, 5000, 5000, 3500, 2000, 1500, 1000,
            720, 500, 320, 160, 80, 40};
    private final com.didi.map.config.MapContext mapController;
    private MapAnimation animation;
    private MapLine mapLine = null;
    private ArrayList<RouteSectionWithName> routeSections;
    private PolylineHandle target = null;
    private DidiMap.OnPolylineClickListener clickListener;
    /**
     * Every point kept by setPoints, with offset and index set; this is the full geometry that
     * clipToWindow and findNearestNode work on. It shares its RoutePoint objects with drawPoints
     * until an emerge animation replaces drawPoints.
     */
    private ArrayList<RoutePoint> nodes = null;
    /**
     * Points handed to the MapLine; buildSegmentColors casts each entry to RoutePoint, so only
     * RoutePoints may be stored here.
     */
    private ArrayList<GeoPoint> drawPoints = null;
    private ArrayList<GeoPoint> overlayPoints = null;
    private boolean dashed = false;
    /**
     * Parallel arrays from setSegmentData: color k applies from the node whose index is
     * segmentEnds[k], and only the first min(length) entries are used.
     */
    private int[] segmentColors = null;
    private int[] segmentEnds = null;
    private boolean enabled;
    private String titleText = null;
    private String subtitle = null;
    private int textSize = 0;
    /**
     * Nearest polyline point to an emerge animation's start; clipToWindow grows the visible part
     * outward from its offset, so it must be set before any clipping.
     */
    private RoutePoint startNode = null;
    /**
     * Fraction of the line shown by an emerge animation, written by propertyListener; 1.0 means no
     * shrinking of the window.
     */
    private float ratio = 1.0f;
    private int style = 0;
    private boolean stroked = false;
    private boolean colored = true;
    private boolean gradient = false;
    /**
     * Sum of planar segment lengths in E6 units, computed by setPoints; it equals the last node's
     * offset.
     */
    private float totalLength = 0.0f;
    private float alpha;
    /**
     * Only values 1 to 3 make createLineOptions send the mode points.
     */
    private int mode = 0;
    private boolean focused = false;
    private boolean rounded = false;
    long startTime;
    private String label;
    private ArrayList<GeoPoint> points;
    /**
     * Receives animation frames but stores only alpha and ratio; position, rotation and scale are
     * ignored. Stored values take effect the next time refreshLine builds options.
     */
    private MapAnimation.SetAnimatePropertyListener propertyListener = new MapAnimation.SetAnimatePropertyListener()
    {
        {
            if (Boolean.FALSE)
            {
                try
                {
                    System.out.println(Hack.class);
                }
                catch (Throwable e)
                {
                }
            }
        }

        @Override
        public void setAlpha(float alpha)
        {
            RoutePolylineAdapter.this.alpha = alpha;

        }

        @Override
        public void setPosition(int x, int y)
        {
        }

        @Override
        public void setRatio(float ratio)
        {
            RoutePolylineAdapter.this.ratio = ratio;
        }

        @Override
        public void setRotate(float rotation, float x, float y, float z)
        {
        }

        @Override
        public void setScale(float x, float y)
        {
        }
    };

    /**
     * Starts with an empty node list; no line exists until setPoints and refreshLine supply at
     * least two points.
     */
    public RoutePolylineAdapter(com.didi.map.config.MapContext mapController)
    {
        this.mapController = mapController;
        nodes = new ArrayList<RoutePoint>();
        if (Boolean.FALSE)
        {
            try
            {
                System.out.println(Hack.class);
            }
            catch (Throwable e)
            {
            }
        }
    }

    /**
     * Euclidean distance from a point to a segment, found by projecting the point onto the segment
     * direction. For the segment (0,0)-(10,0) and the point (4,3): c1 = 40, c2 = 100, b = 0.4,
     * closest point (4,0), result 3.
     */
    public static double pointToSegmentDistance(double pX, double pY,
                                                double lX1, double lY1, double lX2, double lY2)
    {
        double pVx = lX2 - lX1;
        double pVy = lY2 - lY1;

        double wVx = pX - lX1;
        double wVy = pY - lY1;

        double c1 = pVx * wVx + pVy * wVy;
        double c2 = pVx * pVx + pVy * pVy;

        // A segment of near-zero length has no direction, so the distance to its start is returned
        // instead.
        if (c2 >= -1e-8 && c2 <= 1e-8)
        {
            // Degenerate segment
            return Math.hypot(wVx, wVy);
        }

        // b is the projection's position along the segment: below 0 lies before the start, above 1
        // past the end.
        double b = c1 / c2;
        double px;
        double py;

        // Values within rounding error of the segment ends snap to the ends
        if (b < 1e-14)
        {
            // Closest point is start of segment
            px = lX1;
            py = lY1;
        }
        else if (b > 0.99999999999999)
        {
            // Closest point is end of segment
            px = lX2;
            py = lY2;
        }
        else
        {
            // Closest point is on segment, somewhere between start and end.
            px = (float) (lX1 + b * pVx);
            py = (float) (lY1 + b * pVy);
        }

        double dx = pX - px;
        double dy = pY - py;
        return Math.hypot(dx, dy);
    }

    /**
     * Passes latitude as x and longitude as y in E6 integers, so the result is in E6 degree steps,
     * not meters.
     */
    public static double pointToSegmentDistance(GeoPoint p, GeoPoint sFrom,
                                                GeoPoint sTo)
    {
        return pointToSegmentDistance(p.getLatitudeE6(), p
                        .getLongitudeE6(), sFrom.getLatitudeE6(), sFrom.getLongitudeE6(),
                sTo.getLatitudeE6(), sTo.getLongitudeE6());
    }

    /**
     * Uses the same projection as pointToSegmentDistance, but with longitude as x, and also writes
     * the closest point into r with an offset interpolated between a and b. For a.offset 100,
     * b.offset 200 and h = 0.25, r.offset becomes 125.
     */
    private float distanceToSegment(RoutePoint a, RoutePoint b, GeoPoint p,
                                    RoutePoint r)
    {
        int ax = a.getLongitudeE6();
        int ay = a.getLatitudeE6();
        int bx = b.getLongitudeE6();
        int by = b.getLatitudeE6();
        int px = p.getLongitudeE6();
        int py = p.getLatitudeE6();
        float dist = Float.MAX_VALUE;
        int vx = bx - ax;
        int vy = by - ay;
        int ux = px - ax;
        int uy = py - ay;
        float lDotU = vx * ux + vy * uy;
        double rx;
        double ry;
        // A non-positive dot product means p projects at or before a, so a itself is the closest
        // point.
        if (lDotU <= 0)
        {
            r.setLatitudeE6(a.getLatitudeE6());
            r.setLongitudeE6(a.getLongitudeE6());
            r.offset = a.offset;
            rx = px - ax;
            ry = py - ay;
        }
        else
        {
            double l2 = vx * vx + vy * vy;
            // The projection lies at or beyond b, so b is the closest point.
            if (lDotU >= l2)
            {
                r.setLatitudeE6(b.getLatitudeE6());
                r.setLongitudeE6(b.getLongitudeE6());
                r.offset = b.offset;
                rx = px - bx;
                ry = py - by;
            }
            else
            {
                // Interior case: h is the fraction along a-b, and the coordinates are rounded back
                // to integer E6.
                float h = (float) (lDotU / l2);
                float hx = ax + vx * h;
                float hy = ay + vy * h;
                r.setLongitudeE6(Math.round(hx));
                r.setLatitudeE6(Math.round(hy));
                r.offset = a.offset + (b.offset - a.offset) * h;
                rx = px - hx;
                ry = py - hy;
            }
        }
        dist = (float) Math.hypot(rx, ry);
        return dist;
    }

    /**
     * Interpolate between two points
     *
     * @param a first point
     * @param b second point
     * @param x fraction of the way from a to b
     * @return The interpolated point
     */
    private RoutePoint interpolate(RoutePoint a, RoutePoint b, float x)
    {
        // The new point's index stays 0; clipToWindow sets it after the call.
        RoutePoint r = new RoutePoint();
        int vx = b.getLongitudeE6() - a.getLongitudeE6();
        int vy = b.getLatitudeE6() - a.getLatitudeE6();
        r.setLatitudeE6(a.getLatitudeE6() + Math.round(vy * x));
        r.setLongitudeE6(a.getLongitudeE6() + Math.round(vx * x));
        r.offset = a.offset + (b.offset - a.offset) * x;
        return r;
    }

    /**
     * Search for the nearest point on the polyline
     *
     * @param p the given point
     * @return A point on the polyline
     */
    private RoutePoint findNearestNode(GeoPoint p)
    {
        // r is the scratch point that distanceToSegment fills. When it beats the best so far it is
        // kept as startPoint and a fresh one replaces it, so later segments cannot overwrite the
        // winner.
        RoutePoint r = new RoutePoint();
        RoutePoint startPoint = null;

        // With fewer than two nodes, or no point, there is no segment and null is returned.
        if (nodes != null && nodes.size() >= 2 && p != null)
        {
            RoutePoint a = nodes.get(0);
            float dist = Float.MAX_VALUE;
            for (int i = 1; i < nodes.size(); i++)
            {
                RoutePoint b = nodes.get(i);
                float segDist = distanceToSegment(a, b, p, r);
                // The comparison is strict, so on equal distances the earlier segment wins.
                if (segDist < dist)
                {
                    dist = segDist;
                    startPoint = r;
                    r = new RoutePoint();
                }
                a = b;
            }
        }

        return startPoint;
    }

    private void startAlphaAnimation(MapAlphaAnimation animation)
    {
        // Hooking the listener before starting lets every frame's alpha reach the field;
        // requestRender makes onDraw run so drawAnimation can advance the animation.
        this.animation = animation;
        this.animation.setAnimationProperty(propertyListener);
        this.animation.startAnimation(null, null);
        mapController.getMap().requestRender();
    }

    private void startEmergeAnimation(MapEmergeAnimation animation)
    {
        // The animation is stored before the start node is looked up, so it stays assigned even if
        // the exception below is thrown.
        this.animation = animation;
        GeoPoint p = MapUtil.getGeoPointFromLatLng(animation.getStartPoint());
        // Needs nodes from setPoints; with fewer than two nodes findNearestNode returns null,
        // which ends in a RuntimeException.
        startNode = findNearestNode(p);
        if (startNode == null)
        {
            throw new RuntimeException("Error, start point not found.");
        }
        animation.setAnimationProperty(propertyListener);
        animation.startAnimation(null, null);
        mapController.getMap().requestRender();
    }

    private void setRouteSections(ArrayList<RouteSectionWithName> sections)
    {
        this.routeSections = sections;
    }

    /**
     * Clip the polyline to the proper part depending on the animation ratio and current start point
     */
    private ArrayList<GeoPoint> clipToWindow(List<RoutePoint> inputs)
    {
        ArrayList<GeoPoint> result = new ArrayList<GeoPoint>();
        if (inputs == null)
        {
            return result;
        }
        if (inputs.size() < 2)
        {
            return result;
        }
        // The window runs from leftBound to rightBound around the start offset, scaled by ratio.
        // With totalLength 1000, start offset 400 and ratio 0.5: leftLength is 200, rightLength is
        // 300, and the bounds are 200 and 700.
        float startLength = startNode.offset;
        float endLength = totalLength - startNode.offset;
        float leftLength = startLength * ratio;
        float rightLength = endLength * ratio;
        float leftBound = startLength - leftLength;
        float rightBount = startLength + rightLength;
        RoutePoint lastPoint = null;
        for (int i = 0; i < inputs.size(); i++)
        {
            RoutePoint p = inputs.get(i);
            if (p.offset > leftBound && p.offset < rightBount)
            {
                // When the scan enters the window from below, a point interpolated exactly at
                // leftBound is inserted first. It carries the earlier node's index, which
                // buildSegmentColors compares with segmentEnds.
                if (lastPoint != null && lastPoint.offset < leftBound)
                {
                    float l = p.offset - lastPoint.offset;
                    float lx = leftBound - lastPoint.offset;
                    RoutePoint pp = interpolate(lastPoint, p, lx / l);
                    pp.index = lastPoint.index;
                    result.add(pp);
                }
                result.add(p);
            }
            else if (p.offset > rightBount)
            {
                if (lastPoint != null && lastPoint.offset < rightBount)
                {
                    float l = p.offset - lastPoint.offset;
                    float lx = rightBount - lastPoint.offset;
                    RoutePoint pp = interpolate(lastPoint, p, lx / l);
                    pp.index = p.index;
                    result.add(pp);
                    break;
                }
                break;
            }
            else if (Float.compare(p.offset, leftBound) == 0
                    || Float.compare(p.offset, rightBount) == 0)
            {
                result.add(p);
            }
            lastPoint = p;
        }
        return result;
    }

    /**
     * Map defined style codes to internal line style codes.
     */
    private int mapStyleCode(int style)
    {
        // Codes 0 to 4 and 33 pass through unchanged; 6 and every other value become 6.
        switch (style)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 33:
                return 33;
            case 6:
            default:
                return 6;
        }
    }

    /**
     * Build color arrays for the polyline.
     * <p>
     * Row 0 holds the colors, row 1 the index of the node at which each color starts.
     * </p>
     *
     * @param nodes Contains all nodes (list of points) of the polyline
     * @return Colors and their start node indices
     */
    private int[][] buildSegmentColors(List<GeoPoint> nodes)
    {
        // segmentCount is the usable length of the two parallel arrays; missing data gives 0.
        int segmentCount = 0;
        if (segmentColors != null && segmentEnds != null)
        {
            segmentCount = Math.min(segmentColors.length, segmentEnds.length);
        }
        // override is used only in the single-entry result below, and when a title size is set it
        // is capped at textSize - 1.
        int override = mapStyleCode(color);
        if (textSize > 0 && override >= textSize)
        {
            override = textSize - 1;
        }
        // With no segment data or no points, the result is one entry: override starting at
        // position 0.
        if (segmentCount == 0 || nodes.isEmpty())
        {
            int[][] colors = new int[2][1];
            colors[0][0] = override;
            colors[1][0] = 0;
            return colors;
        }
        Map<Integer, Integer> map = new TreeMap<Integer, Integer>();
        // The cast holds because drawPoints only receives RoutePoints, from setPoints or
        // clipToWindow.
        RoutePoint last = (RoutePoint) nodes.get(0);
        int segmentIndex = 1;
        // Finds the first k from 1 whose segmentEnds value is at or after the first node's index,
        // and gives position 0 color k-1; if no k qualifies, the last color is used. With
        // segmentEnds [0, 3, 6] and a first node of index 2, k is 1, so color 0 starts the line.
        for (; segmentIndex < segmentCount; segmentIndex++)
        {
            if (last.index <= segmentEnds[segmentIndex])
            {
                break;
            }
        }
        if (segmentIndex == segmentCount && map.size() == 0)
        {
            segmentIndex = segmentCount;
            map.put(0, segmentColors[segmentCount - 1]);
        }
        else
        {
            map.put(0, segmentColors[segmentIndex - 1]);
        }
        // Each step from last to p that passes segmentEnds[k] starts color k at position i-1. With
        // ends [0, 3, 6] and node indexes 0 to 7, colors 1 and 2 start at positions 3 and 6. Keys
        // are positions in the given list, not source indexes, which matters once clipping has
        // trimmed the front. If one step passes several ends, the latest color overwrites the
        // earlier ones at that key.
        for (int i = 1; i < nodes.size(); i++)
        {
            RoutePoint p = (RoutePoint) nodes.get(i);
            while (segmentIndex < segmentCount)
            {
                if (p.index > segmentEnds[segmentIndex]
                        && last.index <= segmentEnds[segmentIndex])
                {
                    map.put(i - 1, segmentColors[segmentIndex]);
                    ++segmentIndex;
                }
                else
                {
                    break;
                }
            }
            last = p;
        }
        // TreeMap iterates in ascending key order, so row 1 comes out sorted.
        int[][] colors = new int[2][map.size()];
        int index = 0;
        for (Map.Entry<Integer, Integer> entry : map.entrySet())
        {
            colors[0][index] = entry.getValue();
            colors[1][index] = entry.getKey();
            ++index;
        }
        return colors;
    }

    /**
     * Hidden overlays lose their MapLine. Fewer than two draw points leave any existing line
     * untouched. Otherwise the line is created once and afterwards only receives new options.
     */
    private void refreshLine()
    {
        if (!visible)
        {
            if (mapLine != null)
            {
                mapController.getMap().removeLine(mapLine);
                mapLine = null;
            }
            return;
        }

        if (drawPoints == null)
        {
            return;
        }

        if (drawPoints.size() < 2)
        {
            return;
        }
        if (mapLine == null)
        {
            mapController.getMap();
            mapLine = new MapLine(createLineOptions());
            mapController.getMap().addLine(mapLine);
        }
        else
        {
            mapLine.setOptions(createLineOptions());
        }
    }

    private void removeLine()
    {
        if (mapLine != null)
        {
            mapController.getMap().removeLine(mapLine);
            mapLine = null;
        }
    }

    private MapLineOptions createLineOptions()
    {
        MapLineOptions options = new MapLineOptions();
        // A null subtitle is replaced by an empty string in the field itself, so later calls see
        // that value too.
        if (titleText != null)
        {
            if (subtitle == null)
            {
                subtitle = "";
            }
            options.setText(titleText, subtitle, textSize);
        }
        int[][] colors = buildSegmentColors(drawPoints);

        options.setDashed(dashed);
        options.setRouteSections(routeSections);
        options.setPoints(drawPoints, overlayPoints);
        options.setWidth(width);
        options.setAlpha(alpha);
        options.setStartTime(startTime);
        options.setEnabled(isEnabled());
        // With colored off, the single overlay color applies from position 0. The style 4 check
        // below replaces the colors again, so it overrides both branches.
        if (colored)
        {
            options.setColorIndexes(colors[1]);
            options.setColors(colors[0]);
        }
        else
        {
            options.setColorIndexes(new int[]{0});
            options.setColors(new int[]{color});
        }
        options.setGradient(gradient);
        if (style == 4)
        {
            options.setColors(new int[]{color});
        }
        options.setLineAlpha(alpha);
        options.setStyle(style);
        options.setZIndex(zIndex);
        options.setStroked(stroked);
        // Mode points are sent only for modes 1 to 3; any other mode sends none, even when points
        // are set.
        if (mode >= 1 && mode <= 3)
        {
            options.setModePoints(mode, points);
        }
        options.setFocused(focused);
        options.setRounded(rounded);
        options.setColored(colored);
        options.setLabel(label);
        return options;
    }

    /**
     * Planar distance in E6 units, or 0 when either point is null; a latitude difference of 3000
     * and a longitude difference of 4000 give 5000.
     */
    public float distanceBetween(GeoPoint start, GeoPoint end)
    {
        float distance = 0;
        if (start != null && end != null)
        {
            if (start != null)
            {
                double dx = start.getLatitudeE6() - end.getLatitudeE6();
                double dy = start.getLongitudeE6() - end.getLongitudeE6();
                double hypot = Math.hypot(dx, dy);
                distance += hypot;
            }
        }
        return distance;
    }

    /**
     * Stores the opacity without refreshing; the next refreshLine or animation frame applies it.
     */
    public void setAlpha2(float value)
    {
        this.alpha = value;
    }

    @Override
    public void setZoom(int value)
    {
        super.setZoom(value);
    }

    /**
     * Does nothing before the line exists; otherwise it replaces all segments with this one and
     * pushes fresh options.
     */
    public void updateSegment(int type, int colorId, int endPointI)
    {
        if (mapLine == null)
        {
            return;
        }
        mapLine.clearSegments();
        mapLine.updateSegment(type, colorId, endPointI);
        refreshLine();
    }

    /**
     * Forwards straight to the MapLine without rebuilding options, and is ignored when there is no
     * line or no position.
     */
    public void updateSegmentPoint(int lineStyleId, LatLng position, int lineStylePointI)
    {
        if (position == null)
        {
            return;
        }
        if (mapLine == null)
        {
            return;
        }
        mapLine.updateSegmentPoint(lineStyleId, MapUtil.getGeoPointFromLatLng(position), lineStylePointI);

    }

    /**
     * mode is stored even when newPoints is null or empty, in which case the earlier points list
     * stays. Null entries and failed conversions are skipped.
     */
    public void setModePoints(int mode, List<LatLng> newPoints)
    {
        this.mode = mode;
        if (newPoints == null)
        {
            return;
        }
        int size = newPoints.size();
        if (size <= 0)
        {
            return;
        }
        this.points = new ArrayList<>();
        for (int i = 0; i < size; i++)
        {
            LatLng latLng = newPoints.get(i);
            if (latLng == null)
            {
                continue;
            }
            GeoPoint p = MapUtil.getGeoPointFromLatLng(latLng);
            if (p != null)
            {
                points.add(p);
            }
        }
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    /**
     * Stopping and detaching the previous animation stops it from writing alpha or ratio. Emerge
     * and alpha animations are started at once; null or any other type just clears the current
     * one.
     */
    public void setAnimation(MapAnimation animation)
    {
        if (this.animation != null)
        {
            this.animation.stopAnimation();
            this.animation.setAnimationProperty(null);
        }
        if (animation instanceof MapEmergeAnimation)
        {
            startEmergeAnimation((MapEmergeAnimation) animation);
            return;
        }
        else if (animation instanceof MapAlphaAnimation)
        {
            startAlphaAnimation((MapAlphaAnimation) animation);
            return;
        }
        this.animation = null;
    }

    public void setClickListener(DidiMap.OnPolylineClickListener listener)
    {
        clickListener = listener;

    }

    /**
     * setPoints runs before setAnimation because an emerge animation looks up its start node among
     * the nodes. Where a field is set twice, the later call wins: dashed comes from isLineDashed,
     * stroked from hasStroke and alpha from getOpacity. style is stored as given, without
     * mapStyleCode.
     */
    public void applyOptions(PolylineOptions options)
    {
        if (options == null)
        {
            return;
        }
        setLabel(options.getLabel());
        setDashed(options.isDashed());
        setAlpha2(options.getAlpha());
        setStroked(options.isStroked());
        setZoom(options.getZoom());
        setRouteSections(options.getRouteSections());
        setDashed(options.isLineDashed());
        setTitle(options.getTitle(), options.getSubtitle(), options.getTitleSize());
        setStroked(options.hasStroke());
        setRounded(options.isRounded());
        style = options.getStyle();
        List<LatLng> _p = options.getPoints();
        setStartTime(options.startTime);
        setPoints(_p);
        setTarget(options.getTarget());
        setModePoints(options.getMode(), options.getModePoints());
        setAlpha2(options.getOpacity());
        setEnabled(options.isEnabled());
        colored = options.isColored();
        gradient = options.isGradient();
        Animation ani = options.getAnimation();
        if (ani != null)
        {
            setAnimation(ani.mapAnimation);
        }
        // Segment data is replaced only by two non-null rows of equal length; anything else keeps
        // the previous data.
        int[][] colors = options.getColors();
        if (colors != null && colors.length == 2)
        {
            int[] colorslist = colors[0];
            int[] indexer = colors[1];
            if (colorslist != null && indexer != null)
            {
                if (colorslist.length == indexer.length)
                {
                    setSegmentData(colorslist, indexer);
                }
            }
        }
        refreshLine();
    }

    public void setTarget(PolylineHandle target)
    {
        this.target = target;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setTitle(String title, String subTitle, int titleSize)
    {
        this.titleText = title;
        this.subtitle = subTitle;
        this.textSize = titleSize;
    }

    /**
     * A null list keeps the previous overlay points, and no refresh happens here.
     */
    public void setOverlayPoints(List<LatLng> points)
    {
        if (points == null)
        {
            return;
        }
        overlayPoints = new ArrayList<GeoPoint>();
        for (LatLng p0 : points)
        {
            GeoPoint p = MapUtil.getGeoPointFromLatLng(p0);
            if (p != null)
            {
                overlayPoints.add(p);
            }
        }
    }

    /**
     * Here a hidden overlay only hides the MapLine; removal happens in refreshLine.
     */
    @Override
    public void onDraw(GL10 gl)
    {
        if (!visible)
        {
            if (mapLine != null)
            {
                mapLine.hide();
            }
            return;
        }
        drawAnimation(gl);
    }

    /**
     * The arrays are kept by reference, not copied, and are read by buildSegmentColors and
     * getSegmentData.
     */
    public void setSegmentData(int[] colors, int[] index)
    {
        segmentColors = colors;
        segmentEnds = index;
    }

    @Override
    public boolean isReady()
    {
        return visible;
    }

    @Override
    public void onRelease2()
    {
    }

    /**
     * Tests against drawPoints, so during an emerge animation only the clipped part responds.
     */
    @Override
    public boolean hitTest(float screenX, float screenY)
    {
        if (!visible
                || mapController == null || mapController.getMap() == null)
        {
            return false;
        }
        if (drawPoints == null)
        {
            return false;
        }
        ArrayList<GeoPoint> polyline = new ArrayList<GeoPoint>(drawPoints);

        int level = 10;
        if (mapController != null && mapController.getMap() != null)
        {
            level = mapController.getMap().getZoomLevel();
            if (level > clickTolerances.length - 1)
            {
                level = clickTolerances.length - 1;
            }
        }
        if (polyline.size() > 1)
        {
            // The tap becomes a geo point and each segment is tested in order. The first one
            // within tolerance fires the listener with the target and a null second argument, and
            // the method returns true.
            GeoPoint point = mapController.getMap().getProjection()
                    .fromScreenLocation(new DoublePoint(screenX, screenY));
            if (point == null)
            {
                return false;
            }
            int size = polyline.size();
            GeoPoint pre1 = polyline.get(0);
            int index1 = 1;
            while (index1 < size)
            {
                GeoPoint node = polyline.get(index1);
                // A null point ends the whole test with false instead of being skipped.
                if (node == null)
                {
                    return false;
                }
                double dist = pointToSegmentDistance(point, pre1, node);
                if (dist < clickTolerances[level])
                {
                    if (clickListener != null)
                    {
                        clickListener.onPolylineClick(target, null);
                    }
                    return true;
                }
                pre1 = node;
                ++index1;
            }
            return false;
        }
        return false;
    }

    public Rect getSegmentBounds(int rect)
    {
        if (mapLine != null)
        {
            return mapLine.getSegmentBounds(rect);
        }
        return null;
    }

    /**
     * Rebuilds nodes and drawPoints from LatLngs, with one RoutePoint shared by both lists for
     * each kept point. offset is the running planar length, and index counts kept points, so
     * skipped entries leave no gaps. For (0,0), (3000,4000) and (3000,10000) in E6, the offsets
     * are 0, 5000 and 11000, and totalLength is 11000.
     */
    public void setPoints(List<LatLng> points)
    {
        totalLength = 0.f;
        nodes.clear();
        // A null or empty list clears nodes and totalLength but leaves drawPoints as it was.
        if (points == null)
        {
            return;
        }
        int size = points.size();
        if (size <= 0)
        {
            return;
        }
        RoutePoint point = null;

        drawPoints = new ArrayList<GeoPoint>();
        for (int i = 0; i < size; i++)
        {
            LatLng latLng = points.get(i);
            if (latLng == null)
            {
                continue;
            }

            GeoPoint p = MapUtil.getGeoPointFromLatLng(latLng);
            if (p != null)
            {
                RoutePoint p1 = new RoutePoint(p);
                drawPoints.add(p1);
                if (point != null)
                {
                    float len = distanceBetween(p1, point);
                    totalLength += len;
                    p1.offset = totalLength;
                    p1.index = point.index + 1;
                }
                nodes.add(p1);
                point = p1;
            }
        }
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Advancing the animation fires propertyListener, so ratio or alpha is already updated when
     * the line is rebuilt.
     */
    protected boolean drawAnimation(GL10 gl)
    {
        if (animation == null || !animation.isStarted())
        {
            return false;
        }
        animation.drawAnimation();
        if (animation instanceof MapEmergeAnimation)
        {
            // drawPoints is replaced even when the clip has fewer than two points; the MapLine
            // then stays as it was, but hitTest sees the short list.
            drawPoints = clipToWindow(nodes);
            if (drawPoints.size() >= 2)
            {
                refreshLine();
            }
        }
        else if (animation instanceof MapAlphaAnimation)
        {
            refreshLine();
        }
        // Requesting another frame keeps onDraw running until the animation ends.
        mapController.getMap().requestRender();
        // A finished animation is detached and dropped, and drawPoints keeps the last clip.
        if (animation.isEnded())
        {
            animation.setAnimationProperty(null);
            animation = null;
        }
        return true;
    }

    /**
     * Removes the MapLine and drops both point lists; with nodes null, findNearestNode returns
     * null from then on.
     */
    @Override
    public void draw()
    {
        removeLine();
        if (nodes != null)
        {
            nodes.clear();
            nodes = null;
        }
        if (drawPoints != null)
        {
            drawPoints.clear();
            drawPoints = null;
        }
    }

    public void setStroked(boolean stroked)
    {
        this.stroked = stroked;
    }

    @Override
    public void update()
    {
        refreshLine();
    }

    public void setDashed(boolean value)
    {
        dashed = value;
    }

    @Override
    public boolean isOpaque()
    {
        return true;
    }

    /**
     * Ignored entirely, the focused flag included, while no MapLine exists.
     */
    public void setFocused(boolean b)
    {
        if (mapLine != null)
        {
            focused = b;
            mapLine.setFocused(b);
        }
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Identity is the overlay id, compared with TextUtils.equals; hashCode uses the same id.
     */
    @Override
    public boolean equals(Object thatObject)
    {
        if (thatObject == null)
        {
            return false;
        }
        if (!(thatObject instanceof RoutePolylineAdapter))
        {
            return false;
        }
        final RoutePolylineAdapter that = (RoutePolylineAdapter) thatObject;
        return TextUtils.equals(this.getId(), that.getId());
    }

    public void setRounded(boolean rounded)
    {
        this.rounded = rounded;
    }

    /**
     * Returns null unless both arrays exist with equal lengths. The rows are the stored arrays
     * themselves, so writing into them changes this adapter's data.
     */
    public int[][] getSegmentData()
    {
        if (segmentColors == null || segmentEnds == null)
        {
            return null;
        }
        if (segmentColors.length != segmentEnds.length)
        {
            return null;
        }
        int[][] segments = new int[2][segmentColors.length];
        segments[0] = segmentColors;
        segments[1] = segmentEnds;
        return segments;
    }

    public void clearLine()
    {
        if (mapLine == null)
        {
            return;
        }
        mapLine.clearSegments();
    }

    public PolylineHandle getTarget()
    {
        return target;
    }

    @Override
    public int hashCode()
    {
        return getId().hashCode();
    }

    public Rect getLineBounds()
    {
        if (mapLine != null)
        {
            return mapLine.getBounds();
        }
        return null;
    }

    /**
     * Returns an empty Rect rather than null when no line exists, unlike getLineBounds and
     * getSegmentBounds.
     */
    public Rect getScreenBounds()
    {
        if (mapLine != null)
        {
            return mapLine.getScreenBounds(mapController.getMap().getProjection());
        }
        return new Rect();
    }

    public MapLine getMapLine()
    {
        return mapLine;
    }

    /**
     * GeoPoint plus two values used by the clipping and coloring code. offset is the cumulative
     * planar length from the first point. index is the position in nodes, or a neighbor's index
     * for interpolated points.
     */
    private static class RoutePoint extends GeoPoint
    {
        float offset = 0.0f;
        int index = 0;

        public RoutePoint()
        {
            super();
            if (Boolean.FALSE)
            {
                try
                {
                    System.out.println(Hack.class);
                }
                catch (Throwable e)
                {
                }
            }
        }

        public RoutePoint(GeoPoint p)
        {
            super(p);
        }

        @Override
        public String toString()
        {
            // Appends the offset to GeoPoint's text form.
            return super.toString() + "," + offset;
        }
    }

}

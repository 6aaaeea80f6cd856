/*
 * Gathers what the engine needs to draw a route line: points, a single colour or per-segment
 * colour runs, width, z order, dash and stroke flags, titles, animation, colour texture and route
 * id. Setters return this for chaining and store their arguments by reference. The points are the
 * exception: they are copied into a final list that this object owns. Segment colours are kept as
 * a two-row int array built by colors, and trafficColors converts index and style lists into that
 * same form. The short-named members at the end only delegate to the long-named ones.
 */
package com.didi.map.outer.model;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.outer.model.animation.Animation;

import java.util.ArrayList;
import java.util.List;

/** What an engine map line looks like: points, colours per segment, style and labels. */
public class PolylineOptions {
    /** Line type 4: a custom colour line drawn with a colour texture. */
    public static final int LINE_TYPE_CUSTOM_COLOR = 4;

    /** When the line's emerge animation starts, in the engine's clock. */
    public long startTime;
    /**
     * Final and handed out by getPoints, so callers and Polyline.setPoints all see one list;
     * points refills it rather than swapping it.
     */
    private final List<LatLng> points = new ArrayList<>();
    private int color = 0xff4d90fe;
    private float width = 10f;
    private float zIndex;
    private boolean visible = true;
    private boolean arrow;
    /**
     * Zero by default; 4 is the value named by LINE_TYPE_CUSTOM_COLOR.
     */
    private int lineType;
    private float alpha = 1f;
    /**
     * Alpha and opacity are separate fields with separate setters, both starting at 1.
     */
    private float opacity = 1f;
    private String label;
    private boolean dashed;
    private boolean lineDashed;
    private boolean stroked;
    private boolean stroke;
    private int zoom;
    private ArrayList<RouteSectionWithName> routeSections;
    private String title;
    private String subtitle;
    private int titleSize;
    /**
     * Rounded and enabled start true, like visible; the other flags start false.
     */
    private boolean rounded = true;
    private int style;
    /**
     * The target refers to another line through a handle that carries only an id.
     */
    private PolylineHandle target;
    private int mode;
    private List<LatLng> modePoints;
    private boolean enabled = true;
    private boolean colored;
    private boolean gradient;
    private Animation animation;
    /**
     * Written only by colors, directly or through trafficColors. colors(null, indexes) still
     * stores a two-row array whose first row is null, and it sets colored to false.
     */
    private int[][] colors;
    private String colorTexture;
    private String colorTextureCut;
    private int colorTextureCount;

    public PolylineOptions add(LatLng point) { points.add(point); return this; }
    public PolylineOptions add(LatLng... more) { for (LatLng p : more) { points.add(p); } return this; }
    public PolylineOptions addAll(Iterable<LatLng> more) { for (LatLng p : more) { points.add(p); } return this; }

    /** Replaces the points. */
    public PolylineOptions points(List<LatLng> newPoints) {
        // Because the list is cleared before adding, passing getPoints() itself leaves the points
        // empty; a null argument also empties them.
        points.clear();
        if (newPoints != null) {
            points.addAll(newPoints);
        }
        return this;
    }

    public List<LatLng> getPoints() { return points; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public int getColor() { return color; }
    public PolylineOptions width(float width) { this.width = width; return this; }
    public float getWidth() { return width; }
    public PolylineOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public float getZIndex() { return zIndex; }
    public PolylineOptions visible(boolean visible) { this.visible = visible; return this; }
    public boolean isVisible() { return visible; }
    public PolylineOptions arrow(boolean arrow) { this.arrow = arrow; return this; }
    public boolean isArrow() { return arrow; }
    public PolylineOptions lineType(int lineType) { this.lineType = lineType; return this; }
    public int getLineType() { return lineType; }
    public PolylineOptions alpha(float alpha) { this.alpha = alpha; return this; }
    public float getAlpha() { return alpha; }
    public PolylineOptions opacity(float opacity) { this.opacity = opacity; return this; }
    public float getOpacity() { return opacity; }
    public PolylineOptions label(String label) { this.label = label; return this; }
    public String getLabel() { return label; }
    /**
     * Both fields are written only here, so isDashed and isLineDashed give the same answer;
     * stroked below pairs stroked and stroke in the same way.
     */
    public PolylineOptions dashed(boolean dashed) { this.dashed = dashed; this.lineDashed = dashed; return this; }
    public boolean isDashed() { return dashed; }
    public boolean isLineDashed() { return lineDashed; }
    public PolylineOptions stroked(boolean stroked) { this.stroked = stroked; this.stroke = stroked; return this; }
    public boolean isStroked() { return stroked; }
    public boolean hasStroke() { return stroke; }
    public PolylineOptions zoom(int zoom) { this.zoom = zoom; return this; }
    public int getZoom() { return zoom; }
    public PolylineOptions routeSections(ArrayList<RouteSectionWithName> sections) { this.routeSections = sections; return this; }
    public ArrayList<RouteSectionWithName> getRouteSections() { return routeSections; }

    /**
     * Title, subtitle and title size are set together; there is no setter for any one of them
     * alone.
     */
    public PolylineOptions title(String title, String subtitle, int titleSize) {
        this.title = title;
        this.subtitle = subtitle;
        this.titleSize = titleSize;
        return this;
    }

    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public int getTitleSize() { return titleSize; }
    public PolylineOptions rounded(boolean rounded) { this.rounded = rounded; return this; }
    public boolean isRounded() { return rounded; }
    public PolylineOptions style(int style) { this.style = style; return this; }
    public int getStyle() { return style; }
    public PolylineOptions target(PolylineHandle target) { this.target = target; return this; }
    public PolylineHandle getTarget() { return target; }

    /**
     * The mode and its points are set as a pair, and the list is held by reference.
     */
    public PolylineOptions modePoints(int mode, List<LatLng> modePoints) {
        this.mode = mode;
        this.modePoints = modePoints;
        return this;
    }

    public int getMode() { return mode; }
    public List<LatLng> getModePoints() { return modePoints; }
    public PolylineOptions enabled(boolean enabled) { this.enabled = enabled; return this; }
    public boolean isEnabled() { return enabled; }
    public PolylineOptions colored(boolean colored) { this.colored = colored; return this; }
    public boolean isColored() { return colored; }
    public PolylineOptions gradient(boolean gradient) { this.gradient = gradient; return this; }
    public boolean isGradient() { return gradient; }
    public PolylineOptions animation(Animation animation) { this.animation = animation; return this; }
    public Animation getAnimation() { return animation; }

    /** Segment colours: colours[i] applies from point indexes[i] on. */
    public PolylineOptions colors(int[] colorList, int[] indexes) {
        // Both arrays are held, not copied, so later edits to them show through getColors. Each
        // call replaces any earlier runs.
        this.colors = new int[][] {colorList, indexes};
        this.colored = colorList != null;
        return this;
    }

    /**
     * Traffic colours: a traffic style per stretch starting at each point index. Each style
     * point carries the stretch's style code in its latitude.
     */
    public PolylineOptions trafficColors(ArrayList<Integer> indexes, ArrayList<LatLng> styles) {
        // If either list is null, any existing colours are left untouched.
        if (indexes == null || styles == null) {
            return this;
        }
        // Lists of different lengths are cut to the shorter one, so 3 indexes and 2 styles give
        // two runs.
        int n = Math.min(indexes.size(), styles.size());
        int[] colorList = new int[n];
        int[] indexList = new int[n];
        for (int i = 0; i < n; i++) {
            // Unboxing a null index element throws NullPointerException.
            indexList[i] = indexes.get(i);
            // The cast truncates toward zero, so a latitude of 2.0 gives style 2. A LatLng built
            // through its constructor clamps latitude to [-90, 90], so larger codes come back as
            // 90 or -90.
            colorList[i] = (int) styles.get(i).latitude;
        }
        return colors(colorList, indexList);
    }

    /** [0] the colours, [1] the point indexes they start at; null when the line has one colour. */
    public int[][] getColors() { return colors; }

    /**
     * Stores the texture names and the count as given. Nothing in this class sets lineType to
     * match them, so callers set the line type separately.
     */
    public PolylineOptions setColorTexture(String texture, String textureCut, int count) {
        this.colorTexture = texture;
        this.colorTextureCut = textureCut;
        this.colorTextureCount = count;
        return this;
    }

    /**
     * The route id starts at 0; Polyline reports this same field through getRouteId.
     */
    private long routeId;
    private int[] routeColors;

    /** The route the line draws, by the route's id. */
    public PolylineOptions routeId(long routeId) { this.routeId = routeId; return this; }
    public long getRouteId() { return routeId; }
    /** The route's own colours; null for a line drawn with its colour texture. */
    public PolylineOptions routeColors(int[] routeColors) { this.routeColors = routeColors; return this; }
    public int[] getRouteColors() { return routeColors; }

    // The navigation overlay calls these members by their short names.
    public List<LatLng> f() { return getPoints(); }
    /**
     * The a overloads differ only by parameter type. a(List), a(long) and a(int[]) set points,
     * route id and route colours, while a(float) sets zIndex, not the width.
     */
    public PolylineOptions a(List<LatLng> newPoints) { return points(newPoints); }
    public PolylineOptions a(long routeId) { return routeId(routeId); }
    public PolylineOptions a(int[] routeColors) { return routeColors(routeColors); }
    public PolylineOptions a(ArrayList<Integer> indexes, ArrayList<LatLng> styles) { return trafficColors(indexes, styles); }
    public PolylineOptions a(String texture, String textureCut, int count) { return setColorTexture(texture, textureCut, count); }
    public PolylineOptions a(float zIndex) { return zIndex(zIndex); }
    public PolylineOptions b(float width) { return width(width); }
    /**
     * b(int) sets the colour and b(float) the width, so an int literal passed as a width reaches
     * the colour setter.
     */
    public PolylineOptions b(int color) { return color(color); }
    /**
     * c sets the line type, d the arrow flag, and h both dash flags through dashed.
     */
    public PolylineOptions c(int lineType) { return lineType(lineType); }
    public PolylineOptions d(boolean arrow) { return arrow(arrow); }
    public PolylineOptions h(boolean dashed) { return dashed(dashed); }

    /**
     * These return what setColorTexture stored: null, null and 0 until it is called.
     */
    public String getColorTexture() { return colorTexture; }
    public String getColorTextureCut() { return colorTextureCut; }
    public int getColorTextureCount() { return colorTextureCount; }
}

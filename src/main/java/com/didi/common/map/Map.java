/*
 * Wraps one vendor-specific MapDelegate behind a single map API, so callers do not deal with the
 * vendor behind it. Nearly every public method first returns null or does nothing when no delegate
 * is set. Otherwise it forwards the call and passes any MapNotExistApiException to
 * ExceptionHandler instead of letting it escape. Each marker, line and polygon added here is also
 * recorded under a string tag in MapElementManager, so removeGroup can later take every overlay
 * with one tag off the map. Padding and camera-center values are kept locally. resetDelegate swaps
 * the delegate and drops the cached helpers and overlay records that belonged to the old one.
 */
package com.didi.common.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.didi.common.map.internal.ExceptionHandler;
import com.didi.common.map.internal.GroupMarkerOptions;
import com.didi.common.map.internal.MapDelegate;
import com.didi.common.map.internal.MapElement;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.hotpatch.Hack;
import com.didi.sdk.log.Log2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 地图对象类
 * 功能：1、用于控制地图UI显示，2、设置回调接口，3、维护Marker，Line等覆盖物
 */
public final class Map {

    /**
     * Holds the last four values passed to setPadding. The padding field stays null until the
     * first call, and until then getPaddingCenter treats every side as 0.
     */
    private static class MapPadding {
        public int mLeftPadding = 0;
        public int mTopPadding = 0;
        public int mRightPadding = 0;
        public int mBottomPadding = 0;

        private MapPadding() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * 地图使用类
     */
    private MapDelegate mapDelegate;

    private UiSettings uiSettings;

    private Projection projection;

    private Context context;

    private MapElementManager elementManager;

    private MapView mapView;

    private MapPadding padding = null;
    /**
     * Camera center as fractions of the view width and height, where 0.5 is the middle. They
     * change only after the delegate has accepted a setCameraCenter call.
     */
    private float cameraCenterX = 0.5f;
    private float cameraCenterY = 0.5f;
    private int mapType = -1;

    /**
     * Created on the first addOnMapVendorChangeListener call. It is only touched while holding
     * this Map's monitor, either through the synchronized add method or the synchronized block in
     * notifyVendorChange.
     */
    private ArrayList<OnMapVendorChangeListener> vendorChangeListeners;

    /**
     * Makes no delegate call here, and the overlay records start empty. The delegate may be null;
     * most methods below then return null or do nothing.
     */
    public Map(Context context, MapDelegate mapDelegate, MapView mapView) {
        this.context = context;
        this.mapDelegate = mapDelegate;
        this.mapView = mapView;
        this.elementManager = new MapElementManager();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 地图覆盖物记录:便于根据tag删除覆盖物
     */
    private class MapElementManager {

        /**
         * Group used for a null tag in addElement, and the tag used by addLine and
         * addMarkerToDefaultGroup.
         */
        private static final String TAG_GROUP_DEFAULT = "GROUP_DEFAULT";
        /**
         * Maps each tag to its overlays. ConcurrentHashMap rejects null keys and null values, so
         * every group found here is a real list.
         */
        private final ConcurrentHashMap<String, ArrayList<MapElement>> mElementsGroup = new ConcurrentHashMap<>();

        private MapElementManager() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        /**
         * 向地图集合添加覆盖物
         *
         * @param tag
         * @param element
         */
        private void addElement(String tag, MapElement element) {
            // A null tag is recorded under the default group, since ConcurrentHashMap does not
            // accept a null key.
            Log2.log("kx map addElement tag = " + tag + " ,element = " + element);
            ArrayList<MapElement> elements = getOrCreateElementGroup(tag == null ? TAG_GROUP_DEFAULT : tag);
            // The list is fetched or created under the map lock, but the add itself locks only
            // that list.
            synchronized (elements) {
                elements.add(element);
            }
        }

        /**
         * 地图移除覆盖物
         *
         * @param tag
         * @param element
         */
        private void removeElement(String tag, MapElement element) {
            // Removes one occurrence of the element from the named group. Once the group is empty
            // it removes the group as well, so no empty tag is left behind for removeGroup to
            // find.
            synchronized (mElementsGroup) {
                //移除子元素
                ArrayList<MapElement> group = mElementsGroup.get(tag);
                if (group != null && group.contains(element)) {
                    group.remove(element);
                    Log2.log("Map kx map removeElement(tag,element) e=" + element + ",tag = " + tag + ", mElementsGroup.size()  = " + mElementsGroup.size()
                            + " , " + mElementsGroup.toString());
                }

                //如果子元素为空移除Group
                if (group != null && group.isEmpty()) {
                    mElementsGroup.remove(tag);
                    Log2.log("Map kx map removeElement(tag,element) removeGroup= " + tag + ", mElementsGroup.size()  = " + mElementsGroup.size()
                            + " , " + mElementsGroup.toString());
                }
            }
        }

        /**
         * 地图移移除覆盖物
         * @param element
         */
        private void removeElement(MapElement element) {
            synchronized (mElementsGroup) {
                // Scans every group because the caller does not know the tag. An element recorded
                // under several tags is removed from each of them, one occurrence per group, since
                // ArrayList.remove drops only the first match. Removal goes through the entry-set
                // iterator so that dropping an emptied group does not break the loop.
                Iterator<java.util.Map.Entry<String, ArrayList<MapElement>>> it = mElementsGroup.entrySet().iterator();
                while (it.hasNext()) {
                    java.util.Map.Entry<String, ArrayList<MapElement>> entry = it.next();
                    ArrayList<MapElement> group = entry.getValue();
                    //移除子元素
                    if (group != null && group.contains(element)) {
                        group.remove(element);
                        Log2.log("Map kx map removeElement(1) = " + element + ",tag = " + entry.getKey() + ", Group.size()  = " + mElementsGroup.size()
                                + " , " + mElementsGroup.toString());
                    }
                    //如果子元素为空移除Group
                    if (group.isEmpty()) {
                        String tag = entry.getKey();
                        if (tag != null) {
                            //移除tag下的覆盖物
                            it.remove();
                            Log2.log("Map kx map removeElement(1)  removeGroup= " + tag + ", mElementsGroup.size()  = " + mElementsGroup.size()
                                    + " , " + mElementsGroup.toString());
                        }
                    }
                }
            }


        }


        /**
         * Drops only the record for the tag and leaves the overlays on the map. Map.removeGroup
         * removes them from the delegate before calling this.
         */
        private void removeGroup(String tag) {
            synchronized (mElementsGroup) {
                //移除tag下的覆盖物
                if (tag != null && mElementsGroup.containsKey(tag)) {
                    mElementsGroup.remove(tag);
                    Log2.log("Map kx map removeGroup(1)= " + tag + ", mElementsGroup.size()  = " + mElementsGroup.size()
                            + " , " + mElementsGroup.toString());
                }

            }
        }

        /**
         * Lookup and insert run in one synchronized block, so two callers adding to the same new
         * tag get the same list rather than one list replacing the other.
         */
        private ArrayList<MapElement> getOrCreateElementGroup(String tag) {
            synchronized (mElementsGroup) {
                ArrayList<MapElement> elements = mElementsGroup.get(tag);
                if (elements == null) {
                    elements = new ArrayList<MapElement>();
                    mElementsGroup.put(tag, elements);
                }
                return elements;
            }
        }

        /**
         * Returns the live list rather than a copy, or null when the tag has no group.
         */
        private ArrayList<MapElement> getElementGroupByTag(String tag) {
            synchronized (mElementsGroup) {
                return mElementsGroup.get(tag);
            }
        }

        /**
         * Forgets every record without removing any overlay from the map.
         */
        private void clear() {
            synchronized (mElementsGroup) {
                if (!mElementsGroup.isEmpty()) {
                    mElementsGroup.clear();
                }
            }

        }

    }

    /**
     * 重置地图接口回调对象
     *
     * @param delegate
     */
    void resetDelegate(MapDelegate delegate) {
        // The cached UiSettings and Projection wrap the old delegate, so they are cleared here and
        // rebuilt on the next getter call. The new manager forgets every recorded overlay. Nothing
        // is removed through the old delegate here, so a later removeGroup finds no tag from
        // before the reset.
        this.mapDelegate = delegate;
        this.uiSettings = null;
        this.projection = null;
        this.elementManager = new MapElementManager();
    }



    public void setMapType(int mapType) {
        // Only stores the value and makes no delegate call.
        this.mapType = mapType;
    }

    /**
     * 获取地图UI控制
     *
     * @return
     */
    public UiSettings getUiSettings() {
        if (mapDelegate == null) {
            return null;
        }
        // Built once and cached. If the delegate throws, the field stays null, null is returned,
        // and the next call tries again.
        if (uiSettings == null) {
            try {
                uiSettings = new UiSettings(mapDelegate.getUiSettingsDelegate());
            } catch (MapNotExistApiException e) {
                ExceptionHandler.handle(e);
            }
        }
        return uiSettings;
    }

    /**
     * 获取地图投影
     *
     * @return
     */
    public Projection getProjection() {
        if (mapDelegate == null) {
            return null;
        }
        // Built lazily like uiSettings. A failure leaves it null, so a later call retries.
        if (projection == null) {
            try {
                projection = new Projection(mapDelegate.getProjectionDelegate());
            } catch (MapNotExistApiException e) {
                ExceptionHandler.handle(e);
            }
        }
        return projection;
    }

    /**
     * 获取地图容器
     */
    public Context getContext() {
        return context;
    }

    /**
     * 获取地图为View对象
     *
     * @return
     */
    public View getView() {
        if (mapDelegate == null) {
            return null;
        }
        try {
            return mapDelegate.getView();
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }

    /**
     * Unlike onDestroy, this calls destroy on the delegate with no MapNotExistApiException handler
     * around it.
     */
    void destroy() {
        if (mapDelegate == null) {
            return;
        }
        mapDelegate.destroy();

    }

    void notifyVendorChange(MapVendor oldVendor) {
        if (mapDelegate == null) {
            return;
        }
        synchronized (this) {
            if (vendorChangeListeners != null) {
                // Iterates over a copy. A listener that adds another listener during its callback
                // re-enters the synchronized add on the same thread, and the copy keeps that
                // change from disturbing the loop.
                for (OnMapVendorChangeListener l : new ArrayList<>(vendorChangeListeners)) {
                    l.onMapVendorChange(oldVendor);
                }
            }
        }
    }

    /**
     * 获取当前地图供应商类型
     *
     * @return 当前地图供应商类型
     */
    public MapVendor getMapVendor() {
        // Reads the vendor from the MapView, not the delegate, and does not check mapDelegate.
        return mapView.getMapVendor();
    }

    /**
     * 添加供应商改变监听器
     *
     * @param l 地图供应商改变监听器
     */
    public synchronized void addOnMapVendorChangeListener(OnMapVendorChangeListener l) {
        if (mapDelegate == null) {
            return;
        }

        // The list is created before the null check, so a null listener still allocates it. A
        // listener already present, judged by equals, is not added a second time.
        if (vendorChangeListeners == null) {
            vendorChangeListeners = new ArrayList<>();
        }

        if (l == null) {
            return;
        }

        if (vendorChangeListeners.contains(l)) {
            return;
        }

        vendorChangeListeners.add(l);
    }

    /**
     * 获取相机位置
     *
     * @return
     */
    public CameraPosition getCameraPosition() {
        if (mapDelegate == null) {
            return null;
        }
        try {
            return mapDelegate.getCameraPosition();
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }


    /**
     * 捕捉地图快照
     *
     * @param listener
     * @param config
     */
    public void captureMapView(OnCaptureMapViewListener listener, Bitmap.Config config) {
        if (mapDelegate == null) {
            return;
        }
        try {
            mapDelegate.captureMapView(listener, config);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }

    }

    /**
     * 移动相机位置
     *
     * @param cameraUpdate 相机状态变更对象
     * @param time         时间
     * @param callback     移动开始或者结束是的回调
     */
    public void animateCamera(CameraUpdate cameraUpdate, int time, CancelableCallback callback) {
        if (mapDelegate == null) {
            return;
        }
        try {
            mapDelegate.animateCameraWithDurationAndCallback(cameraUpdate, time, callback);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }

    }

    /**
     * 设置中心点在视图中(非全屏)的位置
     *
     * @param xPercent   <0.5时，中心点在左边调整，>0.5时，中心点在右边调整
     * @param yPercent   <0.5时，中心点在上边调整，>0.5时，中心点在下边调整
     * @param withAnimi: true时，带动画调整
     */
    public void setCameraCenter(float xPercent, float yPercent, boolean withAnimi) {
        if (mapDelegate == null) {
            return;
        }
        try {
            mapDelegate.setCameraCenter(xPercent, yPercent, withAnimi);
            // The cached center changes only after the delegate call returns normally. If it
            // throws, the earlier fractions stay.
            cameraCenterX = xPercent;
            cameraCenterY = yPercent;
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }

    }

    /**
     * 添加Marker实例
     *
     * @param tag
     * @param markerOptions
     * @return
     */
    public Marker addMarker(String tag, MarkerOptions markerOptions) {
        if (mapDelegate == null) {
            return null;
        }

        if (markerOptions == null) {
            return null;
        }

        // A marker needs a position. Without one, the delegate is not called and null is returned.
        if (markerOptions.getPosition() == null) {
            return null;
        }

        try {
            Marker marker = mapDelegate.addMarker(markerOptions);
            if (marker != null) {
                // The options are attached to the returned marker and the marker is recorded under
                // the tag, or under the default group when the tag is null. When the delegate
                // returns null, nothing is recorded.
                marker.setOptions(markerOptions);
                elementManager.addElement(tag, marker);
            }
            return marker;
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }

    /**
     * 添加Marker覆盖物
     */
    public Marker addMarkerToDefaultGroup(GroupMarkerOptions groupMarkerOptions, MarkerOptions markerOptions) {
        if (mapDelegate == null) {
            return null;
        }
        // The default tag is non-empty, so it always passes the tag check in addGroupMarker.
        return addGroupMarker(MapElementManager.TAG_GROUP_DEFAULT, groupMarkerOptions, markerOptions);
    }

    /**
     * 添加marker覆盖物
     */
    public Marker addGroupMarker(String tab, GroupMarkerOptions groupMarkerOptions, MarkerOptions markerOptions) {
        if (mapDelegate == null) {
            return null;
        }

        if (groupMarkerOptions == null || markerOptions == null) {
            return null;
        }

        // A null or empty tag is rejected here and returns null, whereas addMarker files a null
        // tag under the default group.
        if (TextUtils.isEmpty(tab)) {
            return null;
        }

        try {
            Marker marker = mapDelegate.addMarker(groupMarkerOptions, markerOptions);
            if (marker != null) {
                marker.setOptions(markerOptions);
                elementManager.addElement(tab, marker);
            }
            return marker;
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }

    /**
     * 添加polyLine
     *
     * @param polyLineOption
     * @return
     */
    public Line addLine(LineOptions polyLineOption) {
        if (mapDelegate == null) {
            return null;
        }

        // The line is recorded under the default group, so removeGroup with that tag also removes
        // it.
        return addLineToGroup(MapElementManager.TAG_GROUP_DEFAULT, polyLineOption);
    }

    /**
     * @param tag
     * @param polyLineOption
     * @return
     */
    public Line addLineToGroup(String tag, LineOptions polyLineOption) {
        if (mapDelegate == null) {
            return null;
        }

        if (polyLineOption == null) {
            return null;
        }

        List<LatLng> points = polyLineOption.getPoints();
        // A line needs at least one point. With a null or empty list, the delegate is not called
        // and null is returned.
        if (points == null || points.isEmpty()) {
            return null;
        }

        try {
            Line line;
            line = mapDelegate.addLine(polyLineOption);
            if (line != null) {
                // A null tag lands in the default group, as with markers.
                elementManager.addElement(tag, line);
            }

            return line;
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }

    /**
     * 添加Polygon2实例
     *
     * @param tag
     * @param polygon2
     * @return
     */
    public Polygon addPolygon(String tag, PolygonOptions polygon2) {
        // Both the options and the delegate must be present before the point check.
        if (polygon2 == null || mapDelegate == null) {
            return null;
        }
        List<LatLng> points = polygon2.getPoints();
        if (points == null || points.isEmpty()) {
            return null;
        }

        try {
            Polygon polygon2Result;
            polygon2Result = mapDelegate.addPolygon(polygon2);
            if (polygon2Result != null) {
                // As with markers, the options are stored on the returned polygon before it is
                // recorded under the tag.
                polygon2Result.setOptions(polygon2);
                elementManager.addElement(tag, polygon2Result);
            }
            return polygon2Result;

        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }

    /**
     * 移除覆盖物
     */
    public void removeOverlay(MapElement element) {
        if (mapDelegate == null) {
            return;
        }

        if (element == null) {
            return;
        }

        // Detaches first so the marker's info window is hidden and its info-window record dropped.
        // The overlay is then removed through the delegate and finally erased from every group
        // that records it.
        detachOverlay(element);
        mapDelegate.remove(element);
        elementManager.removeElement(element);
    }

    /**
     * 根据TAG移除
     */
    public void removeGroup(String tag) {
        if (mapDelegate == null) {
            return;
        }

        // A null result means nothing was recorded under the tag, and nothing is removed.
        ArrayList<MapElement> group = elementManager.getElementGroupByTag(tag);
        if (group == null) {
            return;
        }

        // An empty group holds no overlays, so only the record is dropped.
        if (group.isEmpty()) {
            elementManager.removeGroup(tag);
            return;
        }

        // Each overlay is detached and removed through the delegate, then the whole group record
        // is dropped in one step. The per-element record removal in removeOverlay is skipped, so
        // an element also recorded under another tag stays in that other group.
        for (MapElement element : group) {
            detachOverlay(element);
            mapDelegate.remove(element);
        }
        elementManager.removeGroup(tag);
    }


    /**
     * Only markers need work here: their info window is hidden, and the marker is removed from the
     * group keyed by its id plus the suffix. For example, id "m1" gives the key
     * "m1infoWindow_tag".
     */
    private void detachOverlay(MapElement element) {
        if (mapDelegate == null) {
            return;
        }
        if (element instanceof Marker) {
            Marker marker = (Marker) element;
            marker.hideInfoWindow();

            // Without an id there is no info-window key to build, so that step is skipped.
            if (!TextUtils.isEmpty(marker.getId())) {
                elementManager.removeElement(marker.getId() + "infoWindow_tag", element);
            }
        }
    }


    /**
     * Each lifecycle forwarder sends failures to ExceptionHandler.handleLifecycle, not to the
     * handle method the other forwarders use.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (mapDelegate == null) {
            return;
        }
        try {
            mapDelegate.onCreate(savedInstanceState);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handleLifecycle(e);
        }
    }

    public void onStart() {
        if (mapDelegate == null) {
            return;
        }
        try {
            mapDelegate.onStart();
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handleLifecycle(e);
        }
    }

    public void onResume() {
        if (mapDelegate == null) {
            return;
        }
        try {
            mapDelegate.onResume();
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handleLifecycle(e);
        }
    }

    public void onPause() {
        if (mapDelegate == null) {
            return;
        }
        try {
            mapDelegate.onPause();
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handleLifecycle(e);
        }
    }

    public void onStop() {
        if (mapDelegate == null) {
            return;
        }
        try {
            mapDelegate.onStop();
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handleLifecycle(e);
        }
    }

    public void onDestroy() {
        if (mapDelegate == null) {
            return;
        }
        try {
            mapDelegate.onDestroy();
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handleLifecycle(e);
        }
    }

    /**
     * 地图Camera改变监听器，缩放，位移等一系列状态改变，最终回掉到该接口
     */
    public interface OnCameraChangeListener {
        /**
         * 地图Camera改变
         */
        public void onCameraChange(CameraPosition position);
    }


    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        if (mapDelegate == null) {
            return;
        }
        try {
            // The listener is registered only with the current delegate, and Map keeps no copy.
            // After resetDelegate it is not re-registered with the new one.
            mapDelegate.addOnCameraChangeListener(listener);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }

    }


    public void removeOnCameraChangeListener(OnCameraChangeListener listener) {
        if (mapDelegate == null) {
            return;
        }
        try {
            mapDelegate.removeOnCameraChangeListener(listener);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }

    }


    public interface OnMapClickListener {
        /**
         * 地图被点击事件
         */
        public void onMapClick(LatLng latLng);
    }


    public interface OnMapLongClickListener {
        /**
         * 地图被长点击事件
         */
        public void onMapLongClick(LatLng latLng);
    }


    public interface OnLineClickListener {
        /**
         * 路线被点击回调
         */
        public void onLineClick(Line polyLine);
    }


    public interface OnPolygonClickListener {
        /**
         * 多边形被点击回调
         */
        public void onPolygonClick(Polygon polygon);
    }


    public interface OnMarkerClickListener {
        /**
         * Marker被点击回调
         */
        public boolean onMarkerClick(Marker maker);
    }


    public interface OnMarkerDragListener {
        /**
         * Marker拖拽结束后调用
         */
        public void onMarkerDragEnd(Marker marker);

        /**
         * Marker拖拽中调用
         */
        public void onMarkerDrag(Marker marker);

        /**
         * Marker拖拽开始时回调
         */
        public void onMarkerDragStart(Marker marker);
    }


    public void addOnMapGestureListener(OnMapGestureListener listener) {
        if (mapDelegate == null) {
            return;
        }
        try {
            // As with camera listeners, only the current delegate holds the registration.
            mapDelegate.addOnMapGestureListener(listener);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }

    }


    public void removeOnMapGestureListener(OnMapGestureListener listener) {
        if (mapDelegate == null) {
            return;
        }
        try {
            mapDelegate.removeOnMapGestureListener(listener);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }

    }

    /**
     * 设置地图边距，并按边距区域的中心调整地图中心点
     */
    public void setPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        if (mapDelegate == null) {
            return;
        }
        try {

            // Worked example: a 1080x1920 view with left 0, top 200, right 100 and bottom 300
            // gives a center of (490, 910). That is about 0.454 and 0.474 of the view, so the
            // camera center moves left and up.
            PointF p = computePaddingCenter(leftPadding, topPadding, rightPadding, bottomPadding);
            // If the view has not been laid out yet, its size is 0 and the center shift is
            // skipped.
            float xRatio = p.x / mapView.getWidth();
            float yRatio = p.y / mapView.getHeight();
            // The camera-center shift is skipped for the two vendors named in this condition. The
            // padding itself is still stored and passed to the delegate below.
            if (mapView.getWidth() > 0 && mapView.getHeight() > 0 && !(getMapVendor() == MapVendor.TENCENT
                    || getMapVendor() == MapVendor.DIDI)) {
                setCameraCenter(xRatio, yRatio, false);
            }

            if (this.padding == null) {
                this.padding = new MapPadding();
            }
            this.padding.mLeftPadding = leftPadding;
            this.padding.mTopPadding = topPadding;
            this.padding.mRightPadding = rightPadding;
            this.padding.mBottomPadding = bottomPadding;
            mapDelegate.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);

            // Padding is stored and sent to the delegate before the MapView is told it changed, so
            // anything reading getPaddingCenter from that notification sees the new values.
            mapView.notifyPaddingChanged(false);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
    }

    /**
     * Center of the area left after padding, in view pixels, using the stored padding. Example:
     * width 1080 with left 0 and right 100 leaves 980, so x is 0 + 490 = 490. Height 1920 with top
     * 200 and bottom 300 leaves 1420, so y is 200 + 710 = 910.
     */
    public PointF getPaddingCenter() {
        if (mapDelegate == null) {
            return null;
        }
        int l = 0;
        int t = 0;
        int r = 0;
        int b = 0;
        if (padding != null) {
            l = padding.mLeftPadding;
            t = padding.mTopPadding;
            r = padding.mRightPadding;
            b = padding.mBottomPadding;
        }

        int x = getWidth();
        int y = getHeight();

        int newMapW = x - l - r;
        int newMapH = y - t - b;

        // The halving is integer division done before the float conversion, so an odd width such
        // as 981 yields 490, not 490.5.
        float px = l + newMapW / 2;
        float py = t + newMapH / 2;

        return new PointF(px, py);
    }

    /**
     * Does the same computation as getPaddingCenter with the given values, without storing them.
     * Before layout the width is 0, so left 0 and right 100 give a width of -100 and x of -50.
     */
    PointF computePaddingCenter(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        if (mapDelegate == null) {
            return null;
        }

        int x = getWidth();
        int y = getHeight();
        int l = leftPadding;
        int t = topPadding;
        int r = rightPadding;
        int b = bottomPadding;

        int newMapW = x - l - r;
        int newMapH = y - t - b;

        float px = l + newMapW / 2;
        float py = t + newMapH / 2;

        return new PointF(px, py);
    }

    /**
     * 地图宽度
     *
     * @return
     */
    public int getWidth() {
        // Returns 0 both when there is no view and when it has not been laid out, so callers
        // cannot tell those cases apart.
        View view = getView();
        if (view == null) {
            return 0;
        }
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        return 0;
    }

    /**
     * 地图高度
     *
     * @return
     */
    public int getHeight() {
        // Same rules as getWidth, applied to the height.
        View view = getView();
        if (view == null) {
            return 0;
        }
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        return 0;
    }

    /**
     * 常用类型纹理ID
     */
    public static final class ColorTextureType {
        public static final int COLOR_TEXTRUE_DEFAULT = 101;
        public static final int COLOR_TEXTRUE_DRIVER_LIGHT = 102;
        public static final int COLOR_TEXTRUE_DRIVER_DARK = 103;

        public ColorTextureType() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

    }

    /**
     * 地图加载完成回调.
     */
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    /**
     * 监听双击地图
     */
    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng point);
    }

    /**
     * 监听地图缩放
     */
    public interface OnZoomChangeListener {
        void onZoomChange(double curZoom);
    }

    /**
     * 监听地图滑动
     */
    public interface OnScrollListener {
        void onScroll();
    }

    /**
     * 监听用户滑动的手势抛向完成的时候的回调
     */
    public interface OnFlingListener {
        void onFling();
    }

    /**
     * 供应商改变监听
     */
    public interface OnMapVendorChangeListener {
        /**
         * 地图供应商改变
         *
         * @param oldVendor 原来的地图供应商
         */
        void onMapVendorChange(MapVendor oldVendor);
    }

    /**
     * 截取地图view
     */
    public interface OnCaptureMapViewListener {
        /**
         * 地图截取完成回调
         *
         * @param bitmap 截取到的图片
         */
        void onCaptureFinish(Bitmap bitmap);
    }

    /**
     * 动画的带回调接口
     */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /**
     * 地图全部手势监听，包括双指手势
     */
    public interface OnMapAllGestureListener {

        /**
         * A larger set than OnMapGestureListener: it adds the double-tap down, move and up phases,
         * a separate move, and two-finger callbacks.
         */
        public boolean onDown(float x, float y);

        public boolean onSingleTap(float x, float y);

        public boolean onDoubleTap(float x, float y);

        public boolean onDoubleTapDown(float x, float y);

        public boolean onDoubleTapMove(float x, float y);

        public boolean onDoubleTapUp(float x, float y);

        public boolean onScroll(float x, float y);

        public boolean onMove(float x, float y);

        public boolean onFling(float x, float y);

        public boolean onUp(float x, float y);

        public boolean onLongPress(float x, float y);

        public boolean onTwoFingerDown();

        public boolean onTwoFingerUp();

        public boolean onTwoFingerSingleTap();

        /**
         * Only the move-against and rotate callbacks get both pointer positions; the other
         * two-finger callbacks get no points or a single offset.
         */
        public boolean onTwoFingerMoveAgainst(PointF firstPoint, PointF secondPoint, double firstValue, double secondValue);

        public boolean onTwoFingerMoveHorizontal(float offset);

        public boolean onTwoFingerMoveVertical(float offset);

        public boolean onTwoFingerRotate(PointF firstPoint, PointF secondPoint, float angle);

        void onMapStable();
    }

    /**
     * 地图手势监听
     */
    public interface OnMapGestureListener {

        // 单双指接口
        public boolean onDown(float x, float y);

        public boolean onSingleTap(float x, float y);

        public boolean onDoubleTap(float x, float y);

        public boolean onScroll(float x, float y);

        public boolean onFling(float x, float y);

        public boolean onUp(float x, float y);

        public boolean onLongPress(float x, float y);

        void onMapStable();
    }

    /**
     * Unlike InfoWindowAdapter, its methods take no marker and no position, and getInfoWindow and
     * getOverturnInfoWindow each return a set of views.
     */
    public static interface MultiPositionInfoWindowAdapter {

        View[] getInfoWindow();

        View[] getOverturnInfoWindow();

        View getInfoContents();

    }

    public interface InfoWindowAdapter {

        /**
         * Four sides followed by four corners.
         */
        enum Position {
            TOP,
            BOTTOM,
            LEFT,
            RIGHT,
            LEFT_TOP,
            RIGHT_TOP,
            RIGHT_BOTTOM,
            LEFT_BOTTOM;

            Position() {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }
        }

        /**
         * Gets the info-window views for one marker at the given placement.
         */
        View[] getInfoWindow(Marker marker, Position pos);

        View getInfoContents(Marker marker, Position pos);
    }

    public static interface InfoWindowAnimationAdapter {
        public Animation getAppearAnimation(Marker pInfoWindow);

        public Animation getDisappearAnimation(Marker pInfoWindow);

        public Animation getMovingAnimation(Marker pInfoWindow);

        public Animation getAnimation(Marker pInfoWindow);

        public AnimationListener getAnimationListener(Marker pInfoWindow);
    }

    public interface OnInfoWindowClickListener {
        public void onInfoWindowClick(Marker marker);

        public void onInfoWindowClickLocation(int left, int top, int right, int bottom);
    }

    public interface OnInfoWindowLongClickListener {
        public void onInfoWindowLongClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        public void onInfoWindowClose(Marker marker);
    }

    public interface FrameCallback {
        void onFirstFrameFinished();
    }
}

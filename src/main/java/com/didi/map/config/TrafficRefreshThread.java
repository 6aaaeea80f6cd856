/*
 * Runs a background loop that refreshes traffic data for the visible map area. Each pass projects
 * the view's geographic bounds to pixel coordinates and gives them to the native engine. It then
 * reads back a packed list of tiles and builds a request string from it. The response is
 * downloaded and handed to loadTrafficData, whose return value sets the next wait. The renderer
 * and downloader are held through weak references, and the loop ends when the renderer is
 * collected, when cancel is called, or when a wait is interrupted.
 */
package com.didi.map.config;

import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;

import com.didi.hawaii.log.HWLog;
import com.didi.map.MapApolloHawaii;
import com.didi.map.common.utils.TextUtils;
import com.didi.map.core.base.impl.MapRenderer;
import com.didi.map.core.download.DownloadFetcher;
import com.didi.util.NavLog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class TrafficRefreshThread extends Thread {
    private WeakReference<MapRenderer> mapViewRef = null;
    private volatile boolean paused = false;
    private volatile boolean stopped = false;
    /**
     * Time between passes in milliseconds. It starts at 30 s, and after each successful download
     * it is replaced by the engine's value, clamped to 3 to 180 s.
     */
    private int refreshInterval = 30 * 1000;
    private long startTime = -1;
    private WeakReference<DownloadFetcher> downloaderRef = null;
    private boolean firstRun = true;
    private List<Object> pendingTiles;

    private class PixelPoint {
        public int x;
        public int y;

    }

    public static class TileInfo {
        public int tileX;
        public int tileY;
        public int level;

        public Rect rect;

        public String tileKey;
    }

    public TrafficRefreshThread(MapRenderer mapView, DownloadFetcher loader) {
        super("dmap-traffic");

        mapViewRef = new WeakReference<MapRenderer>(mapView);
        downloaderRef = new WeakReference<DownloadFetcher>(loader);
        pendingTiles = new ArrayList<>();
    }

    /**
     * Projects onto a square world of 2^28 pixels. x runs from 0 at longitude -180 to 2^28 at
     * +180, and y grows southward. Example: (0, 0) maps to (134217728, 134217728), which is 2^27
     * on each axis.
     */
    private PixelPoint projectToPixel (final double longitude, final double latitude) {
        double y = Math.sin(latitude * 3.1415926 / 180);
        y =
            (180 - 180 * Math.log((1 + y) / (1 - y)) / (2 * 3.1415926))
            / 360
            * (1 << 28);
        PixelPoint point = new PixelPoint();;
        point.x = (int) ((longitude + 180) / 360 * (1 << 28) + 0.5);
        point.y = (int) (y + 0.5);
        return point;
    }

    /**
     * Returns null for a null or empty array. Example: tiles (1,2,3,"a") and (4,5,6,"") give
     * "&op=mult_vevtor_tile&tiles=1,2,3,a;4,5,6,0;". An empty key becomes "0", and a null key is
     * appended as "null".
     */
    private String buildRequestParams(TileInfo[] arr){
        if(arr == null || arr.length == 0){
            return null;
        }
        String params = new String();
        
        for(TileInfo tileInfo: arr){
            int x = tileInfo.tileX;
            int y = tileInfo.tileY;
            int z = tileInfo.level;
            String md5 = tileInfo.tileKey;
            if(md5!=null && md5.length()<=0){
                md5 = "0";
            }
        
            if(params.length()<=0){
                params = "&op=mult_vevtor_tile&tiles=" + x + "," + y + "," + z + "," + md5 + ";";
            }else{
                params += x + "," + y + "," + z + "," + md5 + ";";
            }
        }

        return params;
    }

    /**
     * Logs only when both the caller's flag and MapApolloHawaii.isTrafficTraceLog() are true.
     */
    private void logTrace(boolean trafficTraceOn, String msg) {
        if (trafficTraceOn && MapApolloHawaii.isTrafficTraceLog()) {
            HWLog.debug(1, "dmap-traffic", msg);
        }
    }

    /**
     * Returns null once the downloader has been collected. Exceptions from the fetch propagate to
     * requestTraffic.
     */
    private byte[] download(String parms) throws Exception {
        DownloadFetcher downloader = null;
        if ((downloader = downloaderRef.get()) == null) {
            return null;
        }
        return downloader.download(parms);
    }

    /**
     * Each record in out is 64 bytes: seven 4-byte ints (x, y, level, then rect left, top, right,
     * bottom), a 33-byte key field and 3 skipped bytes.
     */
    private TileInfo[] parseTileInfos(int optmask, byte[] out) {
        if (mapViewRef == null){
            return null;
        }
        int num =0;
        MapRenderer mapView = mapViewRef.get();
        if(mapView != null){
         
            int zoom = mapView.getMapContext().getScaleLevel()-1;
            Rect rc = mapView.getMapContext().getGeoBound();
            // Bounds are divided by 1e6 to give degrees, e.g. 116400000 becomes 116.4.
            double left = rc.left /1e6f;
            double bottom = rc.bottom / 1e6f;
            double right = rc.right/1e6f;
            double top = rc.top / 1e6f;
            PixelPoint ppLB = projectToPixel(left,bottom);
            PixelPoint ppRT = projectToPixel(right,top);
            // min and max make the box well-formed whatever order the two corners project in.
            // Because y grows southward, the bottom-left corner has the larger y.
            mapView.getNativeEngine().setTrafficBound(zoom, Math.min(ppLB.x,ppRT.x), Math.min(ppLB.y,ppRT.y), Math.max(ppRT.x,ppLB.x), Math.max(ppLB.y,ppRT.y));
        
            num = mapView.getNativeEngine().getTrafficTiles(optmask, out);
            NavLog.d("debug", "3333 getTileDownloadArr num=" + num);
                     
        }
        // If the renderer is gone, num stays 0 and an empty array is returned, which
        // buildRequestParams turns into null.
        TileInfo[] res = new TileInfo[num];
        int ofs = 0;
        byte[] bs = new byte[4];
        Arrays.fill(bs, (byte)0);
        for(int i = 0; i < num; i++){
            res[i] = new TileInfo();
            System.arraycopy(out, ofs, bs, 0, 4);
            ofs += 4;
            res[i].tileX = TextUtils.bytesToInt(bs);
            System.arraycopy(out, ofs, bs, 0, 4);
            ofs += 4;
            res[i].tileY = TextUtils.bytesToInt(bs);
            System.arraycopy(out, ofs, bs, 0, 4);
            ofs += 4;
            res[i].level = TextUtils.bytesToInt(bs);
            System.arraycopy(out, ofs, bs, 0, 4);
            ofs += 4;
            res[i].rect = new Rect();
            res[i].rect.left = TextUtils.bytesToInt(bs);
            System.arraycopy(out, ofs, bs, 0, 4);
            ofs += 4;
            res[i].rect.top = TextUtils.bytesToInt(bs);
            System.arraycopy(out, ofs, bs, 0, 4);
            ofs += 4;
            res[i].rect.right = TextUtils.bytesToInt(bs);
            System.arraycopy(out, ofs, bs, 0, 4);
            ofs += 4;
            res[i].rect.bottom = TextUtils.bytesToInt(bs);
            // The key field is read whole and converted by TextUtils.bytesToString. The 3 bytes
            // after it are skipped to reach the next record.
            byte [] bMd5 = new byte[32+1];
            System.arraycopy(out, ofs, bMd5, 0, 32+1);
            ofs += 32+1;
            ofs += 3;
            String strKey = new String();
            strKey = TextUtils.bytesToString(bMd5);
            res[i].tileKey = strKey;
        }

        return res;
    }

    private void refreshTraffic() {
        if (mapViewRef == null) {
            return;
        }

        String start = currentTimestamp();

        requestTraffic();
        long cost = SystemClock.elapsedRealtime() - startTime;
    }


    private void requestTraffic() {
        // The same buffer the engine fills is passed back to loadTrafficData along with the tile
        // count.
        byte[] tiles = new byte[15616];
        TileInfo[] arr = parseTileInfos(32, tiles);
        String params = buildRequestParams(arr);

        // A null string, meaning no tiles, skips the download and leaves refreshInterval
        // unchanged.
        if(params != null){

        if (params.length() == 0) {
            return;
        }
        try {
            String start = currentTimestamp();
            byte[] data = download( params);
            if (data != null && data.length > 0) {
                String timeConsume = currentTimestamp();
                MapRenderer mapView = mapViewRef.get();
                if(mapView != null)
                refreshInterval = mapView.getNativeEngine().loadTrafficData(data,data.length,tiles,arr.length);
                // the returned interval is in seconds, kept within [3, 180]
                if(refreshInterval < 3){
                    refreshInterval = 3;
                } else if(refreshInterval > 180){
                    refreshInterval = 180;
                }
                // Example: an engine value of 1 is raised to 3 and becomes 3000 ms, and a value of
                // 60 becomes 60000 ms.
                refreshInterval = 1000 * refreshInterval;
                NavLog.d("debug", "3333 refreshTraffic.result=" + refreshInterval);
               
                start = currentTimestamp();
                return;
            } 
        } catch (Exception e) {
            // A failed download is only logged, and the interval from the previous pass is kept.
            e.printStackTrace();
        }
        }

    }

    private String currentTimestamp() {
        String s = "yyyy年MM月dd日    HH:mm:ss";
        return new SimpleDateFormat(s).format(new Date(System.currentTimeMillis()));
    }

    /**
     * Only the refresh step is skipped. The loop still wakes after each interval and checks again.
     */
    public void pause() {
        paused = true;
    }

    public void resumeRefresh() {
        paused = false;
    }

    /**
     * stopped is set before the interrupt, so the loop exits whether it is waiting or between
     * steps. An interrupted wait ends through the InterruptedException path.
     */
    public void cancel() {
        logTrace(true, Log.getStackTraceString(new Throwable()));
        stopped = true;
        this.interrupt();
    }

    @Override
    public void run() {
        // Does nothing here, because the thread was built without a Runnable.
        super.run();

        while (!stopped) {
            if (!paused) {
                // Ends the thread for good once the renderer has been collected.
                if (mapViewRef.get() == null) {
                    return;
                }

                logTrace(!firstRun, "refresh traffic begin");
                refreshTraffic();
                logTrace(!firstRun, "refresh traffic end and wait time =" + refreshInterval);
                MapRenderer mapView = mapViewRef.get();
                if (mapView != null) {
                    mapView.requestRender();
                }
            }

            if (stopped) {
                return;
            }

            try {
                // wait acts as a timed sleep that cancel's interrupt can cut short. The first pass
                // waits 500 ms and later passes wait refreshInterval.
                synchronized (this) {

                    if (firstRun) {
                        this.wait(500);
                        firstRun = false;
                    } else {
                        this.wait(refreshInterval);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    @Override
    public synchronized void start() {
        // Logs the caller's stack trace when tracing is on.
        logTrace(true, Log.getStackTraceString(new Throwable()));
        super.start();
    }
}

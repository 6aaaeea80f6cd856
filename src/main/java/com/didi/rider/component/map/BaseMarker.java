/*
 * Holds the data shared by station and destination markers: position, title, draw order, station
 * id and name, and a number. It also supplies drawNumber to paint that number onto an icon.
 * Subclasses read these values in their own init to build the icon, so setNumbered must be called
 * before init for the number to appear. Its own init creates no marker.
 */
package com.didi.rider.component.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.didi.app.nova.foundation.marker.MarkerController;
import com.didi.app.nova.foundation.marker.MarkerOverlay;
import com.didi.common.map.model.LatLng;

public class BaseMarker extends MarkerOverlay {

    private LatLng latLng;
    private String title;
    /**
     * Read by subclasses as the marker's z-index.
     */
    private int order;
    private String stationId;
    private String stationName;
    private int number;
    /**
     * False unless setNumbered is called; subclasses draw the number only when it is true.
     */
    private boolean numbered;

    public BaseMarker(MarkerController markerController, LatLng latLng, String title, int order, String stationId, String stationName, int number) {
        super(markerController);
        this.latLng = latLng;
        this.title = title;
        this.order = order;
        this.stationId = stationId;
        this.stationName = stationName;
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public int getOrder() {
        return order;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public int getNumber() {
        return number;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setNumbered(boolean numbered) {
        this.numbered=numbered;
    }


    public boolean isNumbered() {
        return numbered;
    }

    @Override
    public void init() {

    }

    /**
     * Returns a mutable copy with the text drawn on it, so the passed bitmap is not painted on.
     */
    public Bitmap drawNumber(Bitmap bmp, String number) {
        Bitmap.Config bitmapconfig = bmp.getConfig();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text size is five eighths of the icon width in integer arithmetic, so a 48-pixel-wide
        // icon gets 30-pixel text.
        paint.setTextSize(bmp.getWidth() * 5 / 8);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        Rect bounds = new Rect();
        paint.getTextBounds(number, 0, number.length(), bounds);
        paint.setDither(true); // 获取跟清晰的图像采样
        paint.setFilterBitmap(true);// 过滤一些
        // getConfig can return null for some bitmaps; ARGB_8888 is used then so the copy can still
        // be made.
        if (bitmapconfig == null) {
            bitmapconfig = Bitmap.Config.ARGB_8888;
        }
        bmp = bmp.copy(bitmapconfig, true);
        Canvas canvas = new Canvas(bmp);
        // x centres the measured text width. The baseline y = (height + text height) / 2 places
        // the text bounds about in the vertical middle.
        canvas.drawText(number, (bmp.getWidth() - bounds.width()) / 2, (bmp.getHeight() + bounds.height()) / 2, paint);
        return bmp;
    }
}

/*
 * Builds one map marker image that joins a pickup or delivery icon with the address text drawn
 * beside it. init passes the stored address and pickup flag to addAddressMarker. That method wraps
 * the text every seven characters, inflates the address layout and turns it into a bitmap with
 * viewToBitmap. It then draws the icon and the text side by side on one canvas and hands the
 * result to createMarker. Once the marker exists, onMarkerCreated installs an info window that
 * shows the same layout with empty text.
 */
package com.didi.rider.component.map;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.foundation.marker.MarkerOverlay;
import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.rider.R;
import com.didichuxing.swarm.launcher.util.ContextHolder;

public class AddressMarker extends MarkerOverlay {

    private String address;

    private boolean pickup; //true取件,false送件

    protected AddressMarker() {
        super(null);
    }

    /**
     * @param text  要换行的文本
     * @param width 隔断距离 比如，7，每7个字后换行
     * @param s     回车换行的字符串  一般为  \n
     * @return 换行后的文本，text为空时返回空字符串
     */
    private String wrapText(String text, int width, String s) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            StringBuffer sb = new StringBuffer();
            int len = 0;
            // Appends one character at a time and adds the separator after every width-th
            // character. width must be positive, because zero makes the modulo throw
            // ArithmeticException.
            while (len < text.length()) {
                sb.append(text.charAt(len));
                len++;
                if (len % width == 0) {
                    sb.append(s);
                }
            }
            // Drops a separator left at the very end, which happens when the length is a multiple
            // of width. A 14-character address with width 7 becomes seven characters, a newline
            // and seven more, with no trailing newline. Only one character is deleted, so this
            // fits a one-character separator.
            if (sb.lastIndexOf(s) == sb.length() - 1) {
                sb = sb.delete(sb.length() - 1, sb.length());
            }
            return sb.toString();
        }
    }


    public void addAddressMarker(String address, boolean pickup) {


        int iconId = pickup ? R.drawable.rider_take_icon_take_location : R.drawable.rider_take_icon_deliver_location;
        Bitmap baseBmp = BitmapFactory.decodeResource(ContextHolder.getService(Application.class).getResources(), iconId);
        Context appCtx = ContextHolder.getService(Application.class);


        LayoutInflater inflater = LayoutInflater.from(appCtx);
        // Inflated without a parent, so the view has no size until viewToBitmap measures and lays
        // it out.
        View root = inflater.inflate(R.layout.rider_marker_address, null);
        TextView tv_address = (TextView) root.findViewById(R.id.tv_address_name);
        tv_address.setText(wrapText(address, 7, "\n"));

        Bitmap addressBmp = viewToBitmap(root);
        // If either bitmap could not be produced, no marker is created.
        if (baseBmp == null || addressBmp == null) {
            return;
        }
        Bitmap marker = null;
        int baseBmpHeight = baseBmp.getHeight();
        int addressBmpHeight = addressBmp.getHeight();
        // The combined image is as wide as both images together and as tall as the taller one.
        int width = baseBmp.getWidth() + addressBmp.getWidth();
        int height = Math.max(baseBmpHeight, addressBmpHeight);
        marker = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(marker);

        // Both images are bottom-aligned: the shorter one is shifted down by the height
        // difference. With a 40-pixel icon and 60-pixel text, the icon starts at y = 20, and the
        // text always starts at x equal to the icon width.
        if (baseBmpHeight > addressBmpHeight) {
            canvas.drawBitmap(baseBmp, 0, 0, null);
            canvas.drawBitmap(addressBmp, baseBmp.getWidth(), (baseBmpHeight - addressBmpHeight), null);
        } else {
            canvas.drawBitmap(baseBmp, 0, (addressBmpHeight - baseBmpHeight), null);
            canvas.drawBitmap(addressBmp, baseBmp.getWidth(), 0, null);
        }


        // Anchor (0, 0.5) puts the image's left edge, at half its height, on the map point, so the
        // icon sits there and the text runs to the right. z-index 4 is one below the car marker's
        // 5.
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromBitmap(marker))
                .draggable(false)
                .clickable(true)
                .anchor(0.0f, 0.5f)
                .zIndex(4);
        createMarker(options);

    }

    public static Bitmap viewToBitmap(View view) {
        // Renders a view at its natural size: it is measured with UNSPECIFIED specs, laid out at
        // that size and then drawn into the drawing cache.
        view.setDrawingCacheEnabled(true);
        // 启用DrawingCache
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache(true);
        // 调用视图视图的此方法后，将重新绘制缓存
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        // The bitmap is taken from the cache before this call, because disabling the cache
        // discards it.
        view.setDrawingCacheEnabled(false);
        // 禁用DrawingCache
        return bitmap;
    }

    @Override
    public void init() {
        addAddressMarker(address, pickup);
    }

    @Override
    public void onMarkerCreated() {
        // Each request inflates a fresh copy of the address layout with its text cleared.
        setInfoWindowAdapter(new Map.InfoWindowAdapter() {
            @Override
            public View[] getInfoWindow(Marker marker, Map.InfoWindowAdapter.Position position) {
                View root = LayoutInflater.from(ContextHolder.getService(Application.class)).inflate(R.layout.rider_marker_address, null);
                TextView tv_address = (TextView) root.findViewById(R.id.tv_address_name);
                tv_address.setText("");
                return new View[]{root};
            }

            @Override
            public View getInfoContents(Marker marker, Map.InfoWindowAdapter.Position position) {
                return null;
            }
        });
    }

    @Override
    public void removeMarker() {
        super.removeMarker();
    }
}

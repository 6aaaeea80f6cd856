/*
 * Shows a destination as a clickable marker whose icon may carry a sequence number, stacked by its
 * order value. init builds the icon and creates the marker. onMarkerCreated then adds a click
 * listener that installs an info window showing the title and records the click with the number,
 * station id and station name.
 */
package com.didi.rider.component.map;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.app.nova.foundation.marker.MarkerController;
import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.rider.R;
import com.didi.rider.util.TraceUtil;
import com.didichuxing.swarm.launcher.util.ContextHolder;

public class DestinationMarker extends BaseMarker {

    public DestinationMarker(MarkerController markerController, LatLng latLng, String title, int order, String stationId, String stationName, int number) {
        super(markerController, latLng, title, order, stationId, stationName,number);
    }

    @Override
    public void init() {
        Resources res = ContextHolder.getService(Application.class).getResources();
        Bitmap marker = BitmapFactory.decodeResource(res,
                R.drawable.rider_icon_map_flow_up_destination);
        int index = getNumber();
        // A number of 0 is never drawn. Otherwise the label is one more than the stored number, so
        // number 2 shows "3".
        if (isNumbered() && index != 0) {
            // If drawing fails, the exception is printed and the plain icon is kept, because
            // marker is reassigned only on success.
            try {
                marker = drawNumber(marker, index + 1 + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A centred anchor puts the icon's middle on the point, and the order value sets the
        // z-index.
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromBitmap(marker))
                .draggable(false)
                .clickable(true)
                .anchor(0.5f, 0.5f)
                .zIndex(getOrder());
        createMarker(options);
    }

    private void addInfoWindow() {
        // The adapter inflates the destination layout anew on each request and shows the marker's
        // current title.
        setInfoWindowAdapter(new Map.InfoWindowAdapter() {
            @Override
            public View[] getInfoWindow(Marker marker, Map.InfoWindowAdapter.Position position) {
                Context appCtx = ContextHolder.getService(Application.class);
                LayoutInflater inflater = LayoutInflater.from(appCtx);
                View root = inflater.inflate(R.layout.rider_layout_marker_destination, null);
                TextView textView = (TextView) root.findViewById(R.id.current_station_textview);
                textView.setText(DestinationMarker.this.getTitle());
                return new View[]{root};
            }

            @Override
            public View getInfoContents(Marker marker, Map.InfoWindowAdapter.Position position) {
                return null;
            }
        });
    }


    @Override
    public void onMarkerCreated() {
        super.onMarkerCreated();
        setOnMarkerClickListener(new Map.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The adapter is set on every click, before the default handling opens the info
                // window.
                addInfoWindow();
                TraceUtil.trackFullMapNodeDetailClick(true, getNumber(), getStationId(), getStationName());
                return false; //当返回false的时候，默认此次Marker的状态改变，会打开infowindow。
                //如果返回true，就只处理自己的功能逻辑，不予许做infowindow的操作
            }
        });
    }

}

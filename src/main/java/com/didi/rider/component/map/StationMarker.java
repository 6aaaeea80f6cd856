/*
 * Map marker for the current station, drawn with one of two icons chosen by the destination flag
 * given at construction. Each icon method clears any existing marker, creates a new one at
 * BaseMarker's order, and records station name "0" or "1". Once the marker exists, a click sets an
 * info-window adapter that inflates one of two layouts showing the title, and reports the click to
 * TraceUtil.
 */
package com.didi.rider.component.map;

import android.app.Application;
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
import com.didichuxing.swarm.launcher.context.ContextHolder;

public class StationMarker extends BaseMarker {

    /**
     * Fixed at construction; it picks both the icon in init and the info-window layout.
     */
    private boolean destination;

    public StationMarker(MarkerController mMarkerControl, LatLng point, String title, int zIndex,
                         String stationId, String stationName, int number, boolean destination) {
        super(mMarkerControl, point, title, zIndex, stationId, stationName, number);
        this.destination = destination;
    }

    /**
     * Only installs the adapter; the view is inflated when getInfoWindow is called, and it shows
     * the title current at that moment.
     */
    private void showInfoWindow() {
        setInfoWindowAdapter(new Map.InfoWindowAdapter() {
            @Override
            public View[] getInfoWindow(Marker marker, Position position) {
                View infoWindow;
                if (!destination) {
                    infoWindow = LayoutInflater.from(ContextHolder.get(Application.class)).inflate(R.layout.rider_layout_marker_station, null);
                } else {
                    infoWindow = LayoutInflater.from(ContextHolder.get(Application.class)).inflate(R.layout.rider_layout_marker_destination, null);
                }

                TextView stationTv = infoWindow.findViewById(R.id.current_station_textview);
                stationTv.setText(getTitle());

                return new View[]{infoWindow};
            }

            @Override
            public View getInfoContents(Marker marker, Position position) {
                return null;
            }
        });
    }

    @Override
    public void onMarkerCreated() {
        super.onMarkerCreated();

        // Set only once a map marker exists, so each marker recreated by an icon method gets the
        // listener again.
        setOnMarkerClickListener(new Map.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                showInfoWindow();
                TraceUtil.trackFullMapNodeDetailClick(true, getNumber(), getStationId(), getStationName());
                return false;
            }
        });
    }

    @Override
    public void init() {
        if (destination) {
            showReachedIcon();
        } else {
            showUnreachedIcon();
        }
    }

    public void showReachedIcon() {
        // Clearing first keeps a switch between icons from leaving two markers on the map.
        clearMarker();
        Bitmap img_yidaozhan = BitmapFactory.decodeResource(ContextHolder.get(Application.class).getResources(), R.drawable.rider_icon_map_current_station_reach);

        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(img_yidaozhan)).draggable(false).visible(true).anchor(0.5f, 1).zIndex(getOrder());

        createMarker(markerOptions);
        // Overwrites the station name given to the constructor so it matches the icon.
        // MapDecorator passes "0" for end nodes, which are also its destinations, so the two
        // values agree.
        setStationName("0");
    }

    public void showUnreachedIcon() {
        clearMarker();
        Bitmap img_daodazhong = BitmapFactory.decodeResource(ContextHolder.get(Application.class).getResources(), R.drawable.rider_icon_map_current_station_unreach);

        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(img_daodazhong)).draggable(false).visible(true).anchor(0.5f, 1).zIndex(getOrder());

        createMarker(markerOptions);
        setStationName("1");
    }
}

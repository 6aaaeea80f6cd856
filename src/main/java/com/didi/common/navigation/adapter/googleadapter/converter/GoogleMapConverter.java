/*
 * Static converters between the common navigation/map model types and the Google Maps SDK or
 * Google route-module types, each building a fresh target object field by field. Every converter
 * except createLogListener returns null when its (first) argument is null. The list converters
 * call the single-point converters element by element, so RoutePlanAdapter's decoded points reach
 * callers through toDidiLatLngList. createLogListener adapts a NavLogger into a
 * RouteSessionListener.
 */
package com.didi.common.navigation.adapter.googleadapter.converter;

import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.data.LocationInfo;
import com.didi.common.navigation.data.OrderInfo;
import com.didi.hotpatch.Hack;
import com.didi.map.google.RouteSessionListener;
import com.didi.map.google.model.DriverNavType;
import com.didi.map.google.model.RouteEntry;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMapConverter {

  public static LatLng toGoogleLatLng(com.didi.common.map.model.LatLng latLng) {
    if (latLng == null) {
      return null;
    }
    return new LatLng(latLng.latitude, latLng.longitude);
  }

  public static com.didi.common.map.model.LatLng toDidiLatLng(LatLng latLng) {
    if (latLng == null) {
      return null;
    }
    return new com.didi.common.map.model.LatLng(latLng.latitude, latLng.longitude);
  }

  /**
   * Fields are copied across by name; type takes source.
   */
  public static com.didi.map.google.model.LocationInfo toRouteInfo(LocationInfo info) {
    if (info == null) {
      return null;
    }
    com.didi.map.google.model.LocationInfo out = new com.didi.map.google.model.LocationInfo();
    out.latitude = info.latitude;
    out.longitude = info.longitude;
    out.speed = info.speed;
    out.type = info.source;
    out.bearing = info.bearing;
    out.accuracy = info.accuracy;
    out.time = info.time;
    out.provider = info.provider;
    return out;
  }

  public static BitmapDescriptor toGoogleBitmapDescriptor(com.didi.common.map.model.BitmapDescriptor descriptor) {
    if (descriptor == null) {
      return null;
    }
    // A new Google descriptor is built from the source descriptor's bitmap on every call, so
    // nothing is cached between calls.
    return BitmapDescriptorFactory.fromBitmap(descriptor.getBitmap());
  }

  public static RouteEntry toRouteModel(OrderInfo orderInfo) {
    if (orderInfo == null) {
      return null;
    }
    RouteEntry entry = new RouteEntry();
    // Order data is placed into RouteEntry fields that have other names: orderId goes into name,
    // driverId into address and routeId into source. Any reader of the entry must use this same
    // mapping.
    entry.timestamp = orderInfo.createTime;
    entry.name = orderInfo.orderId;
    entry.address = orderInfo.driverId;
    entry.source = orderInfo.routeId;
    return entry;
  }

  public static DriverNavType toDriverNavType(com.didi.common.navigation.data.DriverNavType navType) {
    if (navType == null) {
      return null;
    }

    // The two enums are matched by their constant names through toString, testing in order and
    // returning on the first match; a name with no branch gives null.
    if (navType.toString().equals(DriverNavType.AMAP_NATIVE.toString())) {
      return DriverNavType.AMAP_NATIVE;
    } else if (navType.toString().equals(DriverNavType.AMAP_THIRD.toString())) {
      return DriverNavType.AMAP_THIRD;
    } else if (navType.toString().equals(DriverNavType.BAIDU_THIRD.toString())) {
      return DriverNavType.BAIDU_THIRD;
    } else if (navType.toString().equals(DriverNavType.SOSO_NATIVE.toString())) {
      return DriverNavType.SOSO_NATIVE;
    } else if (navType.toString().equals(DriverNavType.SOSO_THIRD.toString())) {
      return DriverNavType.SOSO_THIRD;
    } else if (navType.toString().equals(DriverNavType.GOOGLE_NATIVE.toString())) {
      return DriverNavType.SOSO_NATIVE;
    } else if (navType.toString().equals(DriverNavType.GOOGLE_THIRD.toString())) {
      return DriverNavType.SOSO_THIRD;
    }
    return null;
  }

  public static List<LatLng> toGoogleLatLngList(List<com.didi.common.map.model.LatLng> locations) {
    if (locations == null) {
      return null;
    }
    // The output keeps the input's size and order, and a null element becomes a null element,
    // because toGoogleLatLng returns null for it.
    List<LatLng> out = new ArrayList<LatLng>();
    for (com.didi.common.map.model.LatLng item : locations) {
      out.add(toGoogleLatLng(item));
    }
    return out;
  }

  public static com.didi.common.map.model.MarkerOptions toMarker(MarkerOptions options, com.didi.common.map.model.BitmapDescriptor descriptor) {
    if (options == null) {
      return null;
    }
    com.didi.common.map.model.MarkerOptions out = new com.didi.common.map.model.MarkerOptions();
    // The icon comes from the separate descriptor argument, not from options; alpha, anchor,
    // draggable, flat and position are copied, and a null position stays null.
    out.icon(descriptor)
            .alpha(options.getAlpha())
            .anchor(options.getAnchorU(), options.getAnchorV())
            .draggable(options.isDraggable())
            .flat(options.isFlat())
            .position(toDidiLatLng(options.getPosition()));
    return out;
  }

  public static List<com.didi.common.map.model.LatLng> toDidiLatLngList(List<LatLng> in) {
    if (in == null) {
      return null;
    }
    // Same element-wise rule as toGoogleLatLngList, in the opposite direction.
    List<com.didi.common.map.model.LatLng> out = new ArrayList<com.didi.common.map.model.LatLng>();
    for (LatLng latLng : in) {
      out.add(toDidiLatLng(latLng));
    }
    return out;
  }

  public static RouteSessionListener createLogListener(final NavLogger navLogger) {
    return new RouteSessionListener() {
      {
        if (Boolean.FALSE) {
          try {
            System.out.println(Hack.class);
          } catch (Throwable e) {}
        }
      }

      // The logger is captured when the listener is created; with a null logger, log lines are
      // dropped.
      public void onLog(int level, String str) {
        if (navLogger != null) {
          navLogger.log(level, str);
        }
      }
    };
  }
}

/*
 * Runs one route request as an AsyncTask. onPreExecute notifies the callback, and the background
 * step posts the first byte array to the driver or passenger endpoint chosen by the constructor
 * flag, then parses the protobuf reply into an OrderRouteHolder. onPostExecute hands the holder to
 * the callback. Network or parse failures are printed and produce a null holder.
 */
package com.didi.map.google;

import android.os.AsyncTask;

import com.didi.map.google.model.OrderRouteHolder;
import com.didi.map.google.proto.DriverOrderRouteRes;
import com.didi.map.google.proto.MapPassengeOrderRouteRes;
import com.squareup.wire.Wire;

public class RouteSearchTask extends AsyncTask {
    private boolean driverMode;
    private SearchCallback callback;

    @Override
    protected Object doInBackground(Object[] params) {
        // The raw AsyncTask type passes params as Object[]; requestRoute supplies one byte array.
        return this.fetchRoute((byte[][]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        this.deliverResult((OrderRouteHolder)o);
    }

    public RouteSearchTask(boolean isDriver, SearchCallback callback) {
        this.driverMode = isDriver;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(this.callback != null) {
            this.callback.onBeginToSearch();
        }

    }

    /**
     * Only data[0] is sent; a null reply returns null, and any exception leaves the holder null.
     */
    protected OrderRouteHolder fetchRoute(byte[]... data) {
        OrderRouteHolder holder = null;
        if(this.driverMode) {
            try {
                byte[] byteArray = RouteHttp.postRequest("https://routes.navservice.example/navi/v1/driver/orderroute/", data[0]);
                if(byteArray == null) {
                    return null;
                }

                DriverOrderRouteRes res = (new Wire()).parseFrom(byteArray, DriverOrderRouteRes.class);
                holder = new OrderRouteHolder(res);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                byte[] byteArray = RouteHttp.postRequest("https://routes.navservice.example/navi/v1/passenger/orderroute/", data[0]);
                if(byteArray == null) {
                    return null;
                }

                MapPassengeOrderRouteRes res = (new Wire()).parseFrom(byteArray, MapPassengeOrderRouteRes.class);
                holder = new OrderRouteHolder(res);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return holder;
    }

     protected void deliverResult(OrderRouteHolder holder) {
        super.onPostExecute(holder);
        if(this.callback != null) {
            this.callback.onFinishToSearch(holder, "接口请求失败");
        }

    }
}

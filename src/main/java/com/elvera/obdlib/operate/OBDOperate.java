/*
 * Public contract for driving an OBD device link: connect with a check code, disconnect, query the
 * link state and whether report data has arrived, and register the four listeners that receive
 * results. Listeners are plain setters, so setting one replaces the one before.
 */
package com.elvera.obdlib.operate;

import com.elvera.obdlib.callback.CarInfoListener;
import com.elvera.obdlib.callback.ConnectionListener;
import com.elvera.obdlib.callback.DeviceInfoListener;
import com.elvera.obdlib.callback.ReportListener;

/**
 * Callers get an instance from OBDOperateImpl.create; results come back only through the
 * listeners, never from the connect call.
 */
public interface OBDOperate {

    /**
     * 连接obd 功能:连接obd设备
     *
     * @param code 设备检验码
     */
    void connect(String code);

    /**
     * 断开连接
     */
    void disconnect();

    /**
     * 是否连接了obd
     */
    boolean isConnected();

    /**
     * 是否有上报数据
     */
    boolean hasReportData();


    /**
     * 设置连接 监听
     */
    void setConnectionListener(ConnectionListener connectionListener);


    /**
     * 设置上报数据监听
     */
    void setReportListener(ReportListener reportListener);


    /**
     * 设置车辆信息 监听
     */
    void setCarInfoListener(CarInfoListener carInfoListener);


    /**
     * 设置设备信息 监听
     */
    void setDeviceInfoListener(DeviceInfoListener deviceInfoListener);
}

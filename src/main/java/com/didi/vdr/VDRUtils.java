/*
 * Static JNI bridge to the native location engine. The static initializer loads the vdr-location
 * library on first use of the class, and every other member is a native method, so engine state
 * lives in native code. The processor feeds it sensor samples, GPS fixes and time, then reads
 * position, attitude, speed and state back.
 */
package com.didi.vdr;

import com.didi.hotpatch.Hack;
import com.didi.vdr.entity.CarAttitude;
import com.didi.vdr.entity.GPSData;
import com.didi.vdr.entity.Speed;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didi.vdr.entity.VDRPosition;

public class VDRUtils {

    static {
        // If the library cannot be loaded, class initialization fails and no method here can be
        // used.
        System.loadLibrary("vdr-location");
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public native static String stringFromJNI();

    /* general api */
    public native static float initDiDiVDR(String cityId, String logPath);

    public native static void releaseDiDiVDR();

    public native static void setTimeManagerType(int type);

    /**
     * Receives the accelerometer clock in microseconds from the processor.
     */
    public native static void setTimeManagerCurUS(long utime);

    /**
     * Receives GPS time in milliseconds, which the processor passes as a whole second times 1000.
     */
    public native static void setTimeManagerCurGPSMS(long gpstime);

    public native static void printVDRLocationToLogFile(String loglocation);

    public native static void printSensorToLogFile(String sensor);

    public native static void printGPSLocationToLogFile(String gps);

    public native static void printSDKLog(String msg);

    public native static void initLogSystem(String path);


    /**
     * Both take [x, y, z, gap] arrays, with the gap in microseconds.
     */
    public native static void updateGyroscope(float[] gyroscope);

    public native static void updateAcceleration(float[] acceleration);

    public native static void updateGps(GPSData gps);

    public native static void setMMInfo(VDRLinkInfo vdrLinkInfo);

    public native static void setTunnelStatus(int in_tunnel_status);

    /**
     * The processor passes 2 when building snapshots.
     */
    public native static VDRPosition getPosition(int status);

    public native static CarAttitude getCarAttitude();

    public native static Speed getSpeed();

    public native static int getVDRStatus();

    /**
     * Called by the processor when a gyroscope gap is oversized and more than 1 s of wall time has
     * passed.
     */
    public native static void handleSensorException();

    public native static float getCarStateConfidence();

    public native static int getCarState();

    public native static float getPhoneStateConfidence();

    public native static int getPhoneState();

    public native static long getTimeGapForLastGpsUpdate();

}

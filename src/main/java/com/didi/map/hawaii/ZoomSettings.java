package com.didi.map.hawaii;

public class ZoomSettings {

  // auto zoom to car and route
  public static boolean zoomEnabled = true;//自动收路线开关
  /**
   * Delay in milliseconds, default 15000; zero or less turns off the delayed zoom after gestures.
   */
  public static int zoomDelayMs = 15 * 1000;//自动收路线时间发生改变的阈值
}

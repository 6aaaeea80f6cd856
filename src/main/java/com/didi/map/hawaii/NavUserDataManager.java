/*
 * Sends analytics events through Omega.trackEvent that record which navigation API was called and
 * with what data. A lazily created single instance exposes reportDriverParam and
 * reportPassengerParam. Each turns an enum constant into its string label and forwards it, with
 * free-form data, to the private report method. report fills a map with the label, the detail, a
 * clamped duration, a fixed platform tag and a success flag, then tracks the map under the event
 * name. The remaining enums only supply string labels here and are never passed to report in this
 * file.
 */
package com.didi.map.hawaii;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class NavUserDataManager {

  /**
   * Holds the single instance, created on the first getInstance call and reused after that.
   */
  private static  NavUserDataManager instance;

  public static NavUserDataManager getInstance() {
    if(instance == null) {
      instance = new NavUserDataManager();
    }
    return instance;
  }

  /**
   * Private, so getInstance is the only way to obtain an instance.
   */
  private NavUserDataManager() {

  }

  /* 调用driver的API */

  public static enum SctxDriverParam {
    init("init"),

    setDriverProperty("setDriverProperty"),
    setStartEnd("setStartEnd"),
    start("start"),
    stop("stop"),
    pause4Navi("pause4Navi"),
    resume4Sctx("resume4Sctx"),
    startSctxNavi("startSctxNavi");

    /**
     * Label returned by toString and sent as the map_name value; for every constant here it equals
     * the constant's own name.
     */
    private final String  type;

    private SctxDriverParam(String str) {
      this.type = str;
    }

    @Override
    public String toString() {
      return type;
    }
  }

  public void reportDriverParam(SctxDriverParam sctxDriverParam, String data) {
    if (sctxDriverParam != null) {
      // Driver calls are reported with success false and consume time -1, which report records as
      // 0; a null constant sends nothing.
      report("SCTX_DRIVER_PARAMS_OP", sctxDriverParam.toString(), data, false, -1, null);
    }
  }

  /* 调用passenger的API */
  public static enum SctxPassengerParam {
    init("init"),
    setOrderProperty("setOrderProperty"),
    show("show"),
    hide("hide"),

    getOrderReq("getOrderReq"),
    setOrderRes("setOrderRes");

    private final String  type;

    private SctxPassengerParam(String str) {
      this.type = str;
    }

    @Override
    public String toString() {
      return type;
    }
  }

  public void reportPassengerParam(SctxPassengerParam sctxPassengerParam, String data) {
    if (sctxPassengerParam != null) {
      // Same shape as the driver report but under a separate event name, so the two call families
      // can be told apart.
      report("SCTX_PASSENGER_PARAMS_OP", sctxPassengerParam.toString(),data,false,-1,null);
    }
  }

  /* 路线搜索结果 */
  public static enum RouteSearchOp {
    CAR_ONLINE_SEARCH_SUCCESS("CAR_ONLINE_SEARCH_SUCCESS"),
    CAR_ONLINE_SEARCH_DATAFAILED("CAR_ONLINE_SEARCH_DATAFAILED"),
    CAR_ONLINE_SEARCH_NETFAILED("CAR_ONLINE_SEARCH_NETFAILED"),
    CAR_ONLINE_SEARCH_NETUNABLE("CAR_ONLINE_SEARCH_NETUNABLE"),
    CAR_ONLINE_SEARCH_EXCEPTION("CAR_ONLINE_SEARCH_EXCEPTION");

    private final String  type;

    private RouteSearchOp(String str) {
      this.type = str;
    }

    @Override
    public String toString() {
      return type;
    }
  }

  /**
   * 路线请求错误的几种情况
   */
  public static enum ErrorDetail {

    /**
     *  路线请求 返回结果为空
     */
    didi_res_null("didi_res_null"),

    /**
     *  路线请求 返回码错误
     */
    didi_ret_error("didi_ret_error"),
    /**
     *  路线请求 pb未解析成功
     */
    pb_parse_fail("pb_parse_fail");

    private final String  type;

    private ErrorDetail(String str) {
      this.type = str;
    }

    @Override
    public String toString() {
      return type;
    }
  }

  public static enum NavParam {

    setMapView("setMapView"),
    startNavi("startNavi"),
    stopNavi("stopNavi"),
    setStartPoint("setStartPoint"),
    setEndPoint("setEndPoint"),
    setWayPoints("setWayPoints"),
    setOrder("setOrder"),
    setTraverId("setTraverId"),
    noLoc("noLoc"),
    noGpsLoc("noGpsLoc");
    private final String  type;

    private NavParam(String str) {
      this.type = str;
    }

    @Override
    public String toString() {
      return type;
    }
  }

  public static enum RealNaviScence {
    normal("normal"),
    sctx("sctx"),
    same("same");

    private final String  type;
    private RealNaviScence(String str) {
      this.type = str;
    }

    @Override
    public String toString() {
      return type;
    }
  }



  /**
   * 上报埋点事件，consume_time 不在 (0, 300000] 内时记为 0
   */
  private void report(String eventName, String mapName, String mapDetail,
                      boolean success, long consumeTime, Map<String, String> maps) {
    if (eventName == null) return;
    try {
      // A caller-supplied map is filled in place, so its own entries stay and any same-named keys
      // are overwritten.
      maps = (maps == null) ? new HashMap<String, String>() : maps;
      if (mapName != null) maps.put("map_name", mapName);
      if (mapDetail != null) maps.put("map_detail", mapDetail);
      ((Map) maps).put("consume_time", consumeTime > 300000 || consumeTime <= 0 ? 0L : consumeTime);
      maps.put("platform", "Android");
      ((Map) maps).put("success", success);
      Omega.trackEvent(eventName, (Map) maps);
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Error e) {
      e.printStackTrace();
    }
  }
}

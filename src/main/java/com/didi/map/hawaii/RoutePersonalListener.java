package com.didi.map.hawaii;

public interface RoutePersonalListener {

  /**
   * 路线个性化设置结果回调
   *
   * @param resCode 结果码
   * @param resMsg 结果信息
   */
  void onRoutePersonalResult(int resCode, String resMsg);

}

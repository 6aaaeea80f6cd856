package com.didi.map.core.base.impl;

/**
 * Supplies the storage paths for map data, satellite data and ad images.
 */
public interface MapPathProvider {
    /**
     * 获取地图数据数据保存的真实路径
     * @return
     */
    String getMapPath();
    /**
     * 获取卫星地图对应的数据路径
     * @return
     */

    String getSatPath();
    /**
     * 获取广告图片路径
     * @return
     */
    String getAdPath();
}

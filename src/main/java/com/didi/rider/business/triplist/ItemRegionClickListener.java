package com.didi.rider.business.triplist;

/**
 * Callback invoked with the clicked item and the region inside it that was clicked.
 */
public interface ItemRegionClickListener<T, K> {
    /**
     * 某列表项中的某区域被点击事件
     *
     * @param clickedItem         被点击的列表项的实体
     * @param onClickViewOrRegion 列表项中被点击的区域
     */
    void onItemRegionClicked(T clickedItem, K onClickViewOrRegion);

}

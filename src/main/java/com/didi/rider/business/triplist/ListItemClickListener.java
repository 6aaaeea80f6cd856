package com.didi.rider.business.triplist;

/**
 * Callback invoked with the entity of the list item that was clicked.
 */
public interface ListItemClickListener<T> {
    /**
     * 某列表项被点击事件
     *
     * @param clickedItem 被点击的列表项的实体
     */
    void onListItemClicked(T clickedItem);

}

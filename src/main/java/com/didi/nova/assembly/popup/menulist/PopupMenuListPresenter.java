/*
 * Supplies the list popup's content and callbacks: subclasses return the items, each item's text,
 * the bottom button text, and the item and cancel actions. onCreate obtains a data manager from
 * the PopupMenuListView. onStart wraps each item in a MenuItemData and hands the list to that
 * manager, so onCreate must run before onStart.
 */
package com.didi.nova.assembly.popup.menulist;

import com.didi.app.nova.support.view.recyclerview.data.DataListManager;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.popup.base.PopupPresenter;

import java.util.ArrayList;
import java.util.List;

/***
 * PopupMenuListPresenter
 * <p>
 * 角色 : 支持列表的弹框
 * <p>
 * 结构 : PopupMenuListView 挂载 PopupMenuListPresenter
 * 继承关系 : PopupPresenter
 * <p>
 * 职务 : 配置界面表现形式
 */

@Deprecated
public abstract class  PopupMenuListPresenter<T> extends PopupPresenter<PopupMenuListView> {

    private DataListManager<MenuItemData<T>> mChildDataListManager;

    public PopupMenuListPresenter() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mChildDataListManager = getLogicView().createDataListManager();
    }

    @Override
    public void onStart() {
        super.onStart();
        List<MenuItemData<T>> menuItemDatas = convertData(assignMenuListData());
        // An empty list converts to null, so setData is skipped and the manager keeps whatever it
        // held before.
        if (menuItemDatas != null) {
            mChildDataListManager.setData(menuItemDatas);
        }
    }

    public abstract String assignItemContent(T object);

    public abstract List<T> assignMenuListData();

    public abstract void onItemClick(T object);

    public abstract String bottomBtnText();

    public abstract void onCancel();

    @Override
    public boolean hasCloseIcon() {
        return false;
    }

    /**
     * Keeps input order; for example, [a, b] becomes two MenuItemData holding a, then b.
     */
    private List<MenuItemData<T>> convertData(List<T> dataList) {
        if (dataList.size() > 0) {
            List<MenuItemData<T>> result = new ArrayList<>(dataList.size());
            MenuItemData<T> menuItemData;
            for (T data : dataList) {
                menuItemData = new MenuItemData<>();
                menuItemData.setValue(data);
                result.add(menuItemData);
            }
            return result;
        }
        return null;
    }
}

/*
 * Lays out the list popup: a RecyclerView of menu rows and a cancel button, both inflated into the
 * given PopupCloseView. A single BinderAdapter with one anonymous PopupMenuListBinder renders the
 * rows and forwards their text and taps to the presenter. The presenter then calls
 * createDataListManager to get a DataListManager registered on that adapter, and fills it with
 * data.
 */
package com.didi.nova.assembly.popup.menulist;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.util.ViewUtils;
import com.didi.app.nova.support.view.recyclerview.data.DataListManager;
import com.didi.app.nova.support.view.recyclerview.decoration.DividerDecoration;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.app.nova.support.view.recyclerview.view.layoutmanager.SodaGridLayoutManager;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.popup.base.PopupView;
import com.didi.nova.assembly.popup.widget.PopupCloseView;

/***
 * PopupMenuListView
 * <p>
 * 角色 : 支持列表的弹框
 * <p>
 * 继承关系 : PopupView
 * <p>
 * 职务 : 配置布局
 */

@Deprecated
public class PopupMenuListView extends PopupView<PopupMenuListPresenter> implements View.OnClickListener {

    private com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView recyclerView;
    private Button cancelButton;
    private com.didi.app.nova.support.view.recyclerview.adapter.BinderAdapter adapter;

    public PopupMenuListView() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreateContent(LayoutInflater inflater, PopupCloseView parent) {
        // attachToRoot is true, so the inflated views become children of parent and are found
        // below through parent.findViewById.
        inflater.inflate(R.layout.nova_assembly_component_popup_menulist, parent, true);

        // 容器背景设置为透明
        ViewUtils.setBackground(parent, android.R.color.transparent);
        //initPopup
        recyclerView = (SodaRecyclerView) parent.findViewById(R.id.nova_assembly_popup_menu_list_rv);
        cancelButton = (Button) parent.findViewById(R.id.nova_assembly_popup_menu_list_btn_cancel);
        cancelButton.setText(getPresenter().bottomBtnText());
        adapter = new com.didi.app.nova.support.view.recyclerview.adapter.BinderAdapter();
        // Rows are separated by a line of Color.rgb(204, 204, 204), a light gray, with width
        // argument 1; the binder receives it as its decoration.
        final DividerDecoration divider = new DividerDecoration(Color.rgb(204, 204, 204), 1);
        PopupMenuListBinder popupMenuListBinder = new PopupMenuListBinder(divider) {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            protected String assignItemContent(Object object) {
                return getPresenter().assignItemContent(object);
            }

            @Override
            public void onItemClick(View view, MenuItemData viewModel) {
                // The popup collapses before the presenter hears of the tap, and the presenter
                // receives the item's raw value rather than the wrapper.
                PopupMenuListView.this.collapse(true);
                getPresenter().onItemClick(viewModel.getValue());
            }
        };
        adapter.registerBinder(popupMenuListBinder);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new SodaGridLayoutManager(parent.getContext()));
        recyclerView.setItemDecorationEnable(true);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The cancel button only notifies the presenter. Unlike a row tap, it does not collapse
        // the popup here.
        getPresenter().onCancel();
    }

    <T> DataListManager<MenuItemData<T>> createDataListManager() {
        // Relies on onCreateContent having already created adapter. Registering the manager on the
        // adapter is what lets its setData reach the list.
        DataListManager<MenuItemData<T>> manager = new DataListManager<>(adapter);
        adapter.addDataManager(manager);
        return manager;
    }

}

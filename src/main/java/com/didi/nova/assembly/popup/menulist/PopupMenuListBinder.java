/*
 * Binds MenuItemData items into rows inflated from the menu-list item layout, each row showing one
 * TextView. Subclasses supply the row text through assignItemContent and the tap action through
 * onItemClick, and bind wires both for each row. The divider decoration passed to the constructor
 * is drawn through onDraw, which skips rows whose edge flags carry bit 8.
 */
package com.didi.nova.assembly.popup.menulist;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.hotpatch.Hack;

/***
 * 定义列表项的样式
 */

@Deprecated
public abstract class PopupMenuListBinder extends ItemBinder<MenuItemData, PopupMenuListBinder.PopupMenuItemViewHolder> {

    PopupMenuListBinder(com.didi.app.nova.support.view.recyclerview.decoration.BaseDecoration itemDecoration) {
        super(itemDecoration);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public PopupMenuItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new PopupMenuItemViewHolder(inflater.inflate(R.layout.nova_assmebly_item_popup_menulist, parent, false));
    }

    @Override
    public void bind(PopupMenuItemViewHolder holder, final MenuItemData viewModel) {
        // assignItemContent gets the raw value, not the wrapper. The listener is replaced on every
        // bind, so a recycled row reports the item it currently shows.
        holder.mText.setText(assignItemContent(viewModel.getValue()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(view, viewModel);
            }
        });
    }

    @Override
    public Class bindDataType() {
        return MenuItemData.class;
    }

    abstract protected String assignItemContent(Object object);

    /**
     * A row was tapped.
     */
    public abstract void onItemClick(View view, MenuItemData viewModel);

    static class PopupMenuItemViewHolder extends ItemViewHolder<MenuItemData> {
        private TextView mText;

        public PopupMenuItemViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) findViewById(R.id.nova_assembly_popup_menu_item_tv);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, View child, int position, int edgeFlags) {
        // 带标记位 8 的项不绘制，其余项只传入该标记位
        int bottomFlag = edgeFlags & 8;
        // For example, edgeFlags 9 gives 8 and returns early, while edgeFlags 3 gives 0, so super
        // always receives 0 here.
        if (bottomFlag == 8) {
            return;
        }
        super.onDraw(c, parent, child, position, bottomFlag);
    }
}

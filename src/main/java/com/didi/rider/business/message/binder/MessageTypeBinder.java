/*
 * Base binder for one row of the message-type list: each MessageMeta shows its name, description,
 * icon, a time and a red dot, and a tap hands the item to the subclass's click. The constructor
 * gives the binder a divider one unit thick in the rider_color_e5 color.
 */
package com.didi.rider.business.message.binder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.decoration.DividerDecoration;
import com.didi.rider.R;
import com.didi.rider.net.entity.message.MessageMeta;
import com.didi.rider.util.DateUtil;
import com.didi.rider.util.ui.ItemHolder;

public abstract class MessageTypeBinder extends ItemBinder<MessageMeta, ItemHolder<MessageMeta>> {
    // time is in seconds
    private static final int MS_UNIT = 1000;

    public MessageTypeBinder(Context context) {
        // ContextCompat resolves the color resource for the running API level; the context is used
        // only here and is not kept.
        super(new DividerDecoration(ContextCompat.getColor(context, R.color.rider_color_e5), 1));
    }

    @Override
    public ItemHolder<MessageMeta> create(LayoutInflater inflater, ViewGroup view) {
        return new ItemHolder<MessageMeta>(inflater.inflate(R.layout.rider_message_type_item, view, false));
    }

    @Override
    public void bind(final ItemHolder ItemHolder, final MessageMeta messageTypeItemEntity) {
        // time is in seconds and is scaled to milliseconds; today's entries show a clock time,
        // older ones month and day, the same rule the message rows use.
        ItemHolder.binder.setText(R.id.rider_tv_time, DateUtil.isSameDay(messageTypeItemEntity.time * MS_UNIT) ? DateUtil.formatTime(messageTypeItemEntity.time * MS_UNIT)
                : DateUtil.formatMonthDay(messageTypeItemEntity.time * MS_UNIT));
        ItemHolder.binder.setText(R.id.rider_tv_title, messageTypeItemEntity.name);
        ItemHolder.binder.setText(R.id.rider_tv_content, messageTypeItemEntity.description);
        ItemHolder.binder.setImageUrl(R.id.rider_iv_icon, messageTypeItemEntity.iconUrl, R.drawable.rider_message_item_ic_default, R.drawable.rider_message_item_ic_default);
        // Both branches set the visibility, so a recycled row never keeps the previous item's red
        // dot.
        if (messageTypeItemEntity.checked) {
            ItemHolder.binder.setVisible(R.id.rider_iv_red_point, true);
        } else {
            ItemHolder.binder.setVisible(R.id.rider_iv_red_point, false);
        }
        ItemHolder.binder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's entity, so it is reinstalled on every bind and
                // a tap always reports the item currently bound.
                click(messageTypeItemEntity);
            }
        });
    }

    @Override
    public Class<MessageMeta> bindDataType() {
        return MessageMeta.class;
    }

    public abstract void click(MessageMeta pushMessageType);
}

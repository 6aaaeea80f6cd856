/*
 * Base binder for one message row in a recycler list. create inflates the row layout, and bind
 * fills it from a MessageItemEntity and installs a click listener that marks the message read,
 * updates the badge and then hands the entity to the subclass's click. Expired messages use a pale
 * text color and an expired badge, and unread ones get an unread badge. Read state goes to the
 * shared MessageRepo before the subclass reacts.
 */
package com.didi.rider.business.message.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.didi.app.nova.skeleton.image.ImageLoader;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.rider.R;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.message.MessageRepo;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.rider.util.DateUtil;
import com.didi.rider.util.ui.ItemHolder;

public abstract class MessageItemBinder extends ItemBinder<MessageItemEntity, ItemHolder<MessageItemEntity>> {
    // createTime is in seconds
    private static final int MS_UNIT = 1000;

    /**
     * Fetched once per binder instance and used only on click, to report and store the read state.
     */
    private MessageRepo mMessageRepo = RepoFactory.getRepo(MessageRepo.class);

    @Override
    public ItemHolder<MessageItemEntity> create(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.rider_message_list_item, parent, false);
        return new ItemHolder<MessageItemEntity>(root);
    }

    @Override
    public void bind(final ItemHolder holder, final MessageItemEntity entity) {
        bindData(holder, entity);
        holder.binder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReadMessage(entity);
                // After the status change the badge stays only for expired messages, so a tapped
                // unread message loses its unread badge at once without a rebind.
                holder.binder.setVisible(R.id.rider_tv_expired, entity.isExpired());
                click(entity);
            }
        });
    }

    private void bindData(ItemHolder holder, MessageItemEntity entity) {
        Context context = holder.itemView.getContext();
        holder.binder.setText(R.id.rider_tv_title, entity.title);
        holder.binder.setTextColorRes(R.id.rider_tv_title, entity.isExpired() ? R.color.rider_color_font_cc : R.color.rider_color_font_33);
        holder.binder.setText(R.id.rider_tv_time, buildMessageTime(entity));
        holder.binder.setText(R.id.rider_tv_content, entity.content);
        holder.binder.setTextColorRes(R.id.rider_tv_content, entity.isExpired() ? R.color.rider_color_font_cc : R.color.rider_color_font_99);
        holder.binder.setText(R.id.rider_tv_expired, context.getString(entity.isExpired() ? R.string.rider_message_expired : R.string.rider_message_unread));
        holder.binder.setDrawable(R.id.rider_tv_expired, entity.isExpired() ? R.drawable.rider_message_ic_expired : R.drawable.rider_message_ic_unread);
        // The text and icon above already chose the expired variant first, so a message that is
        // both expired and unread shows as expired.
        holder.binder.setVisible(R.id.rider_tv_expired, entity.isExpired() || entity.isUnread());
        // The image view is hidden and no load is started when there is no picture key.
        holder.binder.setVisible(R.id.rider_img_message, !TextUtils.isEmpty(entity.picKey));
        if (!TextUtils.isEmpty(entity.picKey)) {
            ImageLoader.with(context).load(entity.picKey).into((ImageView) holder.binder.getView(R.id.rider_img_message));
        }
    }

    private String buildMessageTime(MessageItemEntity entity) {
        // createTime is in seconds and is scaled to milliseconds, so 60 becomes 60000; same-day
        // messages show a clock time, older ones month and day.
        return DateUtil.isSameDay(entity.createTime * MS_UNIT) ?
                DateUtil.formatTime(entity.createTime * MS_UNIT) : DateUtil.formatMonthDay(entity.createTime * MS_UNIT);
    }

    private void setReadMessage(MessageItemEntity entity) {
        // markMessageRead gets the entity before its status changes, and saveMessage then stores
        // it with status 2, so later binds see it as read.
        mMessageRepo.markMessageRead(entity);
        // 2: read
        entity.status = 2;
        mMessageRepo.saveMessage(entity);
    }

    @Override
    public Class<MessageItemEntity> bindDataType() {
        return MessageItemEntity.class;
    }

    public abstract void click(MessageItemEntity entity);
}

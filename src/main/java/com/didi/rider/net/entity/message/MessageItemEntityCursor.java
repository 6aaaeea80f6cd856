/*
 * ObjectBox cursor that writes MessageItemEntity objects. put sends the entity's fields to native
 * code in three collect calls on the same cursor handle, using property ids cached from
 * MessageItemEntity_. The last call stores the object and returns its id, which put writes back
 * into the entity. Factory builds a cursor for a given transaction and native handle.
 */
package com.didi.rider.net.entity.message;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class MessageItemEntityCursor extends Cursor<MessageItemEntity> {
    /**
     * These ids are read once from MessageItemEntity_ at class load, so they must match the ids in
     * MessageEntityModel.
     */
    private static final MessageItemEntity_.MessageItemEntityIdGetter idGetter = MessageItemEntity_.idGetter;
    private static final int statusId = MessageItemEntity_.statusProperty.id;
    private static final int iconTypeId = MessageItemEntity_.iconTypeProperty.id;
    private static final int uidId = MessageItemEntity_.uidProperty.id;
    private static final int midId = MessageItemEntity_.midProperty.id;
    private static final int titleId = MessageItemEntity_.titleProperty.id;
    private static final int contentId = MessageItemEntity_.contentProperty.id;
    private static final int typeId = MessageItemEntity_.typeProperty.id;
    private static final int jumpUrlId = MessageItemEntity_.jumpUrlProperty.id;
    private static final int stopTimeId = MessageItemEntity_.stopTimeProperty.id;
    private static final int ttsId = MessageItemEntity_.ttsProperty.id;
    private static final int picKeyId = MessageItemEntity_.picKeyProperty.id;
    private static final int failureTimeId = MessageItemEntity_.failureTimeProperty.id;
    private static final int createTimeId = MessageItemEntity_.createTimeProperty.id;

    public MessageItemEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MessageItemEntity_.instance, boxStore);
    }

    @Override
    public final long getId(MessageItemEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(MessageItemEntity entity) {
        String iconType = entity.iconType;
        // A null string is passed with id 0, which marks that slot as unused, so the property is
        // not written.
        int iconTypeOffset = iconType != null ? iconTypeId : 0;
        String uid = entity.uid;
        int uidOffset = uid != null ? uidId : 0;
        String title = entity.title;
        int titleOffset = title != null ? titleId : 0;
        String content = entity.content;
        int contentOffset = content != null ? contentId : 0;
        // The three calls must run in this order: this one starts the put with four strings, the
        // next adds three strings, three longs and two ints, and only the last one passes
        // entity.id and returns the stored id.
        collect400000(this.cursor, 0L, 1, iconTypeOffset, iconType, uidOffset, uid, titleOffset, title, contentOffset, content);
        String jumpUrl = entity.jumpUrl;
        int jumpUrlOffset = jumpUrl != null ? jumpUrlId : 0;
        String tts = entity.tts;
        int ttsOffset = tts != null ? ttsId : 0;
        String picKey = entity.picKey;
        int picKeyOffset = picKey != null ? picKeyId : 0;
        // Slots beyond what this entity needs get id 0 with a null or zero value, because each
        // collect method takes a fixed number of arguments of each kind.
        collect313311(this.cursor, 0L, 0, jumpUrlOffset, jumpUrl, ttsOffset, tts, picKeyOffset, picKey, 0, null,
                                    midId, entity.mid, stopTimeId, entity.stopTime, failureTimeId, entity.failureTime,
                                    statusId, entity.status, typeId, entity.type, 0, 0, 0, 0.0F, 0, 0.0);
        // The returned id is assigned to entity.id, so a new entity gets the id ObjectBox assigned
        // and a later put of the same object writes to that same record.
        return entity.id = collect004000(this.cursor, entity.id, 2, createTimeId, entity.createTime, 0, 0L, 0, 0L, 0, 0L);
    }

    /**
     * Reached through MessageItemEntity_.cursorFactory; each call wraps the given transaction and
     * native cursor handle in a new cursor.
     */
    static final class Factory implements CursorFactory<MessageItemEntity> {
        Factory() {
        }

        @Override
        public Cursor<MessageItemEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MessageItemEntityCursor(tx, cursor, boxStore);
        }
    }
}

/*
 * ObjectBox metadata for MessageItemEntity: the entity class, cursor factory, id getter and one
 * Property per stored field, all built once in the static initializer. The store reads these
 * through the EntityInfo methods, and MessageItemEntityCursor caches its property ids from them.
 * The ids here, the ids in MessageEntityModel and the slots the cursor fills in put must therefore
 * agree.
 */
package com.didi.rider.net.entity.message;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MessageItemEntity_ implements EntityInfo<MessageItemEntity> {
    static final MessageItemEntity_.MessageItemEntityIdGetter idGetter;
    public static final Class<MessageItemEntity> entityClass;
    public static final CursorFactory<MessageItemEntity> cursorFactory;
    public static final MessageItemEntity_ instance;
    public static final Property<MessageItemEntity> idProperty;
    public static final Property<MessageItemEntity> statusProperty;
    public static final Property<MessageItemEntity> iconTypeProperty;
    public static final Property<MessageItemEntity> uidProperty;
    public static final Property<MessageItemEntity> midProperty;
    public static final Property<MessageItemEntity> titleProperty;
    public static final Property<MessageItemEntity> contentProperty;
    public static final Property<MessageItemEntity> typeProperty;
    public static final Property<MessageItemEntity> jumpUrlProperty;
    public static final Property<MessageItemEntity> stopTimeProperty;
    public static final Property<MessageItemEntity> ttsProperty;
    public static final Property<MessageItemEntity> picKeyProperty;
    public static final Property<MessageItemEntity> failureTimeProperty;
    public static final Property<MessageItemEntity> createTimeProperty;
    /**
     * Ordered by ordinal from 0 to 13, matching the second argument of each Property constructor.
     */
    public static final Property<MessageItemEntity>[] allProperties;
    public static final Property<MessageItemEntity> primaryKey;

    static {
        entityClass = MessageItemEntity.class;
        cursorFactory = new MessageItemEntityCursor.Factory();
        idGetter = new MessageItemEntity_.MessageItemEntityIdGetter();
        // instance must exist before the Property fields are built, because each one takes it as
        // its owning entity info.
        instance = new MessageItemEntity_();
        // The arguments are the owning info, the ordinal in allProperties, the model property id,
        // the Java type and the name; the id property also passes true to mark it as the id, plus
        // its database name. For example uid has ordinal 3 and model id 3, while status has
        // ordinal 1 but model id 13, as declared in MessageEntityModel.
        idProperty = new Property(instance, 0, 1, Long.TYPE, "id", true, "id");
        statusProperty = new Property(instance, 1, 13, Integer.TYPE, "status");
        iconTypeProperty = new Property(instance, 2, 14, String.class, "iconType");
        uidProperty = new Property(instance, 3, 3, String.class, "uid");
        midProperty = new Property(instance, 4, 4, Long.TYPE, "mid");
        titleProperty = new Property(instance, 5, 5, String.class, "title");
        contentProperty = new Property(instance, 6, 6, String.class, "content");
        typeProperty = new Property(instance, 7, 7, Integer.TYPE, "type");
        jumpUrlProperty = new Property(instance, 8, 12, String.class, "jumpUrl");
        stopTimeProperty = new Property(instance, 9, 8, Long.TYPE, "stopTime");
        ttsProperty = new Property(instance, 10, 10, String.class, "tts");
        picKeyProperty = new Property(instance, 11, 16, String.class, "picKey");
        failureTimeProperty = new Property(instance, 12, 17, Long.TYPE, "failureTime");
        createTimeProperty = new Property(instance, 13, 11, Long.TYPE, "createTime");
        allProperties = new Property[]{idProperty, statusProperty, iconTypeProperty, uidProperty, midProperty, titleProperty, contentProperty, typeProperty,
                jumpUrlProperty, stopTimeProperty, ttsProperty, picKeyProperty, failureTimeProperty, createTimeProperty};
        primaryKey = idProperty;
    }

    public MessageItemEntity_() {
    }

    @Override
    public Class<MessageItemEntity> getEntityClass() {
        return entityClass;
    }

    @Override
    public Property<MessageItemEntity>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public IdGetter<MessageItemEntity> getIdGetter() {
        return idGetter;
    }

    /**
     * Must stay equal to the entity id 3 that MessageEntityModel declares for this entity.
     */
    @Override
    public int getEntityId() {
        return 3;
    }

    @Override
    public CursorFactory<MessageItemEntity> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getEntityName() {
        return "MessageItemEntity";
    }

    /**
     * The database name is the same as the entity name given to the model builder.
     */
    @Override
    public String getDbName() {
        return "MessageItemEntity";
    }

    @Override
    public Property<MessageItemEntity> getIdProperty() {
        return idProperty;
    }

    static final class MessageItemEntityIdGetter implements IdGetter<MessageItemEntity> {
        MessageItemEntityIdGetter() {
        }

        @Override
        public long getId(MessageItemEntity object) {
            return object.id;
        }
    }
}

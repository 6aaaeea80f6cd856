/*
 * Builds the ObjectBox store setup for the single MessageItemEntity type. buildModelBytes
 * describes the entity and its properties through ModelBuilder and serializes that model to bytes.
 * createModel wraps those bytes in a BoxStoreBuilder and registers MessageItemEntity_.instance.
 * The property ids in that instance must agree with the ids declared here.
 */
package com.didi.rider.net.entity.message;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MessageEntityModel {
    public MessageEntityModel() {
    }

    public static BoxStoreBuilder createModel() {
        BoxStoreBuilder model = new BoxStoreBuilder(buildModelBytes());
        model.entity(MessageItemEntity_.instance);
        return model;
    }

    private static byte[] buildModelBytes() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last-used entity, index and relation ids, each given with its uid, record the
        // highest ids assigned so far so that ObjectBox does not hand them out again.
        modelBuilder.lastEntityId(3, 8802715488536507126L);
        modelBuilder.lastIndexId(1, 7379461446986098163L);
        modelBuilder.lastRelationId(0, 0L);
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MessageItemEntity");
        // lastPropertyId 17 belongs to failureTime, the highest property id below. The ids are not
        // contiguous: 2, 9 and 15 do not appear.
        entityBuilder.id(3, 8802715488536507126L).lastPropertyId(17, 1044911867563987314L);
        entityBuilder.flags(1);
        // Second argument is the property type code; flags 1 marks the id property (the ObjectBox
        // that is used takes no not-null flag on it).
        entityBuilder.property("id", 6).id(1, 146566050393107510L).flags(1);
        // flags 4 is set on every primitive property (status, mid, type, stopTime, failureTime,
        // createTime) and on no String property.
        entityBuilder.property("status", 5).id(13, 141589956086487334L).flags(4);
        entityBuilder.property("iconType", 9).id(14, 2526990884361518963L);
        entityBuilder.property("uid", 9).id(3, 1197220193115709536L);
        entityBuilder.property("mid", 6).id(4, 3388784167144349363L).flags(4);
        entityBuilder.property("title", 9).id(5, 9138354312027328610L);
        entityBuilder.property("content", 9).id(6, 5229850840672608491L);
        entityBuilder.property("type", 5).id(7, 6065562693040769945L).flags(4);
        entityBuilder.property("jumpUrl", 9).id(12, 2701583401184484620L);
        entityBuilder.property("stopTime", 6).id(8, 4234184287218971367L).flags(4);
        entityBuilder.property("tts", 9).id(10, 158341900901413354L);
        entityBuilder.property("picKey", 9).id(16, 2595367250259734181L);
        entityBuilder.property("failureTime", 6).id(17, 1044911867563987314L).flags(4);
        entityBuilder.property("createTime", 6).id(11, 5755870148426421915L).flags(4);
        entityBuilder.entityDone();
        return modelBuilder.build();
    }
}

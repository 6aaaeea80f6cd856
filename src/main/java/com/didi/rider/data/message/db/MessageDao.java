/*
 * Callback-based contract for storing and reading messages: every method returns void and reports
 * through a ResultCallback, typed as a message list, a Long count or a MessageMeta list, while the
 * two save methods take a raw callback.
 */
package com.didi.rider.data.message.db;

import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.rider.net.entity.message.MessageMeta;
import com.didi.rider.net.entity.message.MessageTypeItemNetEntity;
import com.didi.rider.util.ResultCallback;

import java.util.List;

/**
 * Data access interface for message persistence.
 */
public interface MessageDao {

    void saveMessage(MessageItemEntity message, ResultCallback callback);

    /**
     * Paging uses a page number and a page size rather than an offset; how the two map to stored
     * rows is left to the implementation.
     */
    void loadMessages(String userId, int type, int page, int pageSize, ResultCallback<List<MessageItemEntity>> callback);

    void getUnreadCount(String userId, int type, ResultCallback<Long> callback);

    void getMessageCount(String userId, ResultCallback<Long> callback);

    void updateMessageTypes(String userId, List<MessageTypeItemNetEntity> types, ResultCallback<List<MessageMeta>> callback);

    void saveMessages(List<MessageItemEntity> messages, ResultCallback callback);

    void fetchMessages(String userId, int type, int page, int pageSize, ResultCallback<List<MessageItemEntity>> callback);
}

/*
 * Typed DataStorage for the message type list that MessageRepo caches and falls back to.
 */
package com.didi.rider.data.message;

import com.didi.app.nova.foundation.storage.DataStorage;
import com.didi.rider.net.entity.message.MessageTypeListNetEntity;

public class MessageTypeStorage extends DataStorage<MessageTypeListNetEntity> {
}

/*
 * Stores and queries rider messages in an ObjectBox box, running every read and write as an
 * asynchronous transaction. Each method hands its work to runInTxAsync on a background thread and
 * then posts the outcome to the main looper, so callers' ResultCallback methods always run on the
 * UI thread. Several queries share one "live message" filter: matching uid, status not 2, and a
 * failure time that is null, 0, or later than the current server time in seconds. fetchMessages is
 * the one query that instead selects expired or status-2 messages. A null callback is allowed
 * everywhere and simply means the result is dropped.
 */
package com.didi.rider.data.message.db;

import android.os.Handler;
import android.os.Looper;

import com.didi.hotpatch.Hack;
import com.didi.rider.net.ServerClock;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.rider.net.entity.message.MessageItemEntity_;
import com.didi.rider.net.entity.message.MessageMeta;
import com.didi.rider.net.entity.message.MessageTypeItemNetEntity;
import com.didi.rider.util.ResultCallback;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * MessageDao implementation whose only state is the store, the message box derived from it, and a
 * main-thread handler.
 */
public class ObjectBoxMessageDao implements MessageDao {

    private BoxStore boxStore;

    /**
     * Obtained once from boxStore in the constructor and shared by all queries and puts.
     */
    private Box<MessageItemEntity> messageBox;

    /**
     * Bound to the main looper so results computed on ObjectBox's background thread reach
     * callbacks on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    public ObjectBoxMessageDao(BoxStore boxStore) {
        this.boxStore = boxStore;
        messageBox = boxStore.boxFor(MessageItemEntity.class);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void saveMessages(List<MessageItemEntity> items, ResultCallback cb) {
        // The put runs inside the transaction, while the second lambda is the completion callback
        // receiving any error; on success the same list instance is handed back.
        boxStore.runInTxAsync(() -> messageBox.put(items), (v, error) -> mainHandler.post(() -> {
            if (cb == null) {
                return;
            }
            if (error == null) {
                cb.success(items);
            } else {
                cb.fail(error);
            }
        }));
    }

    @Override
    public void saveMessage(MessageItemEntity item, ResultCallback cb) {
        // Single-entity variant of saveMessages, with the same thread hop and the same
        // null-callback handling.
        boxStore.runInTxAsync(
                () -> messageBox.put(item),
                (v, error) -> mainHandler.post(() -> {
                    if (cb == null) {
                        return;
                    }
                    if (error == null) {
                        cb.success(item);
                    } else {
                        cb.fail(error);
                    }
                }));
    }

    /**
     * Builds one summary row per message type for the list screen. Types with no stored message
     * for this uid are skipped, so the result can be shorter than msgTypeCounts.
     */
    @Override
    public void updateMessageTypes(
            String uid, List<MessageTypeItemNetEntity> msgTypeCounts,
            ResultCallback<List<MessageMeta>> cb) {
        boxStore.runInTxAsync(
                () -> {
                    List<MessageMeta> msgMetas = new ArrayList<>();

                    for (MessageTypeItemNetEntity msgTypeCount : msgTypeCounts) {

                        MessageMeta msgMeta = new MessageMeta();

                        // Looks for the newest live message of this type, with newest meaning the
                        // highest createTime, so the summary prefers something the user can still
                        // act on.
                        MessageItemEntity item =
                                messageBox
                                        .query()
                                        .equal(MessageItemEntity_.uidProperty, uid)
                                        .equal(MessageItemEntity_.typeProperty, msgTypeCount.type)
                                        .notEqual(MessageItemEntity_.statusProperty, 2L)
                                        .isNull(MessageItemEntity_.failureTimeProperty)
                                        .or()
                                        .equal(MessageItemEntity_.failureTimeProperty, 0L)
                                        .or()
                                        .greater(MessageItemEntity_.failureTimeProperty, ServerClock.getServerTimeSeconds())
                                        .orderDesc(MessageItemEntity_.createTimeProperty)
                                        .build()
                                        .findFirst();
                        // No live message exists, so fall back to the newest message of this type
                        // whatever its status or failure time; the row then shows stale content
                        // rather than disappearing.
                        if (item == null) {
                            item = messageBox
                                    .query()
                                    .equal(MessageItemEntity_.uidProperty, uid)
                                    .equal(MessageItemEntity_.typeProperty, msgTypeCount.type)
                                    .orderDesc(MessageItemEntity_.createTimeProperty)
                                    .build()
                                    .findFirst();
                        }

                        // Both queries found nothing, so the type gets no row at all.
                        if (item == null) {
                            continue;
                        }

                        msgMeta.count = item.type;
                        msgMeta.name = msgTypeCount.name;
                        msgMeta.iconUrl = msgTypeCount.iconUrl;
                        msgMeta.description = item.content;
                        msgMeta.time = item.createTime;
                        // Marked only when the chosen message is unread and not expired, so a
                        // fallback message from the second query can still appear in the list
                        // while unmarked.
                        msgMeta.checked = item.isUnread() && !item.isExpired();
                        msgMetas.add(msgMeta);
                    }
                    //时间降序排列
                    Collections.sort(msgMetas, (o1, o2) -> (int) (o2.time - o1.time));
                    // Success is posted from inside the transaction body after sorting newest
                    // first; for example, rows with times 100 and 200 come out as 200 then 100. If
                    // the body throws, this post never happens and only the failure path below
                    // fires.
                    mainHandler.post(() -> {
                        if (cb != null) {
                            cb.success(msgMetas);
                        }
                    });
                },
                (v, error) ->
                        mainHandler.post(new Runnable() {
                            {
                                if (Boolean.FALSE) {
                                    try {
                                        System.out.println(Hack.class);
                                    } catch (Throwable e) {}
                                }
                            }

                            @Override
                            public void run() {
                                // The completion callback runs on success too, so the error check
                                // keeps it from reporting anything when the body already delivered
                                // a result.
                                if (cb != null && error != null) {
                                    cb.fail(error);
                                }
                            }
                        })
        );
    }

    /**
     * Pages through live messages of one type for a uid, newest first.
     */
    @Override
    public void loadMessages(String uid, int type, int offset, int pageSize,
                             ResultCallback<List<MessageItemEntity>> cb) {
        boxStore.runInTxAsync(
                () -> {
                    // find(offset, pageSize) skips offset matches and returns at most pageSize;
                    // for example, offset 20 with pageSize 10 yields matches 21 to 30 in
                    // createTime-descending order.
                    List<MessageItemEntity> list = messageBox
                            .query()
                            .equal(MessageItemEntity_.uidProperty, uid)
                            .equal(MessageItemEntity_.typeProperty, type)
                            .notEqual(MessageItemEntity_.statusProperty, 2L)
                            .isNull(MessageItemEntity_.failureTimeProperty)
                            .or()
                            .equal(MessageItemEntity_.failureTimeProperty, 0L)
                            .or()
                            .greater(MessageItemEntity_.failureTimeProperty, ServerClock.getServerTimeSeconds())
                            .orderDesc(MessageItemEntity_.createTimeProperty)
                            .build()
                            .find(offset, pageSize);

                    // Delivers the page from within the transaction, so an empty list still counts
                    // as success.
                    mainHandler.post(() -> { if (cb != null) { cb.success(list);}});
                },
                (v, error) ->
                        mainHandler.post(() -> {
                            if (cb != null) {
                                if (error != null) {
                                    cb.fail(error);
                                }
                            }
                        })
        );
    }

    /**
     * Pages through messages of one type that fall outside the live filter, meaning a failure time
     * that is set, nonzero and already past the server clock, or a status of 2.
     */
    @Override
    public void fetchMessages(String uid, int type, int offset, int pageSize, ResultCallback<List<MessageItemEntity>> cb) {
        boxStore.runInTxAsync(
                () -> {
                    // This filter combines notNull, notEqual and less on failureTimeProperty, plus
                    // an or() with status 2, roughly the opposite of the live filter used
                    // elsewhere in this class.
                    List<MessageItemEntity> list = messageBox
                            .query()
                            .equal(MessageItemEntity_.uidProperty, uid)
                            .equal(MessageItemEntity_.typeProperty, type)
                            .notNull(MessageItemEntity_.failureTimeProperty)
                            .and()
                            .notEqual(MessageItemEntity_.failureTimeProperty, 0L)
                            .and()
                            .less(MessageItemEntity_.failureTimeProperty, ServerClock.getServerTimeSeconds())
                            .or()
                            .equal(MessageItemEntity_.statusProperty, 2L)
                            .orderDesc(MessageItemEntity_.createTimeProperty)
                            .build()
                            .find(offset, pageSize);

                    mainHandler.post(() -> { if (cb != null) {cb.success(list);}});
                },
                (v, error) ->
                        mainHandler.post(() -> {
                            if (cb != null) {
                                if (error != null) {
                                    cb.fail(error);
                                }
                            }
                        })
        );
    }

    /**
     * Counts live messages for a uid across all types, delivering the count on the main thread.
     */
    @Override
    public void getMessageCount(String uid, ResultCallback<Long> cb) {
        boxStore.runInTxAsync(
                () -> {
                    // Uses the same live filter as loadMessages but without the type condition,
                    // and count() avoids loading the entities.
                    long count = messageBox
                            .query()
                            .equal(MessageItemEntity_.uidProperty, uid)
                            .notEqual(MessageItemEntity_.statusProperty, 2L)
                            .isNull(MessageItemEntity_.failureTimeProperty)
                            .or()
                            .equal(MessageItemEntity_.failureTimeProperty, 0L)
                            .or()
                            .greater(MessageItemEntity_.failureTimeProperty, ServerClock.getServerTimeSeconds())
                            .build()
                            .count();

                    mainHandler.post(() -> { if (cb != null ) { cb.success(count);}});
                },
                (v, error) -> mainHandler.post(() -> {
                    if (cb != null ) {
                        if (error != null) {
                            cb.fail(error);
                        }
                    }
                })
        );
    }

    /**
     * Despite its name, this counts every live message of one type for the uid; unlike the checked
     * flag in updateMessageTypes, it applies no unread test.
     */
    @Override
    public void getUnreadCount(String uid, int type, ResultCallback<Long> cb) {
        boxStore.runInTxAsync(
                () -> {
                    // The filter matches getMessageCount plus the type equality, so for any single
                    // type this count is no larger than the uid-wide total.
                    long count = messageBox
                            .query()
                            .equal(MessageItemEntity_.uidProperty, uid)
                            .equal(MessageItemEntity_.typeProperty, type)
                            .notEqual(MessageItemEntity_.statusProperty, 2L)
                            .isNull(MessageItemEntity_.failureTimeProperty)
                            .or()
                            .equal(MessageItemEntity_.failureTimeProperty, 0L)
                            .or()
                            .greater(MessageItemEntity_.failureTimeProperty, ServerClock.getServerTimeSeconds())
                            .build()
                            .count();

                    mainHandler.post(() -> { if (cb != null ) { cb.success(count);}});
                },
                (v, error) -> mainHandler.post(() -> {
                    if (cb != null ) {
                        if (error != null) {
                            cb.fail(error);
                        }
                    }
                })
        );
    }
}

/*
 * Combines the server message API, a per-user local message database and two small caches: the
 * fetch cursor and the message type list. loadMessages queues a MessageListTask, and its reply
 * reaches MessageRpcCallback. On an io thread that callback advances the cursor, normalizes
 * status, tags each message with the current uid and saves it; on the main thread it pushes the
 * batch's first message to newMessageSubject and the whole list to the caller. Type lists come
 * from the server or the cache and are merged into the database, and page and count queries read
 * the database under the current uid.
 */
package com.didi.rider.data.message;

import android.app.Application;
import android.text.TextUtils;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.nova.assembly.serial.SerialTaskQueue;
import com.didi.rider.app.application.DatabaseProvider;
import com.didi.rider.business.message.TimeStamp;
import com.didi.rider.data.message.db.MessageDao;
import com.didi.rider.data.message.db.ObjectBoxMessageDao;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.RiderResponse;
import com.didi.rider.net.api.MessageService;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.rider.net.entity.message.MessageMeta;
import com.didi.rider.net.entity.message.MessagePage;
import com.didi.rider.net.entity.message.MessageTypeListNetEntity;
import com.didi.rider.util.ResultCallback;
import com.didi.rider.util.bus.RequestObserver;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.swarm.launcher.util.ContextHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MessageRepo extends Repo<Resource<MessagePage>> {

    /**
     * Hot stream of new messages: subscribers only see items emitted after they subscribe. It is
     * fed by saveMessage and by the first message of each non-empty fetched batch.
     */
    private PublishSubject<MessageItemEntity> newMessageSubject = PublishSubject.create();

    private final SerialTaskQueue taskQueue = new SerialTaskQueue();

    private TimeStampStorage timeStampStore;
    private MessageTypeStorage typeListStore;

    private MessageService messageService;

    private final MessageDao messageDb;

    /**
     * Builds both caches, the RPC service and the ObjectBox-backed DAO over the database from
     * DatabaseProvider; only the cursor storage is tied to the Application context from
     * ContextHolder.
     */
    private MessageRepo() {
        timeStampStore = new TimeStampStorage(ContextHolder.get(Application.class));
        typeListStore = new MessageTypeStorage();
        messageService = RpcServiceFactory.createService(MessageService.class);

        messageDb = new ObjectBoxMessageDao(DatabaseProvider.get());
    }

    public PublishSubject<MessageItemEntity> getNewMessageSubject() {
        return newMessageSubject;
    }

    /**
     * Each call makes a new task whose callback is bound to this observer; the result arrives
     * later as onNext on the main thread, or as onError on RPC failure.
     */
    public void loadMessages(Observer<List<MessageItemEntity>> observer) {
        MessageListTask task = new MessageListTask(new MessageRpcCallback(observer), timeStampStore);
        taskQueue.append(task, SerialTaskQueue.AppendMode.Replace);
    }

    /**
     * Same cursor rule as MessageListTask.updateTimeStamp: a zero or negative stopTime leaves the
     * stored time unchanged.
     */
    private void updateTimeStamp(MessagePage pageData) {
        if (pageData.stopTime > 0) {
            TimeStamp timeStamp = timeStampStore.getTimeStamp();
            timeStamp.time = pageData.stopTime;
            timeStampStore.setData(timeStamp);
        }
    }

    /**
     * Rewrites each item's status in place: 2 stays 2, and anything else, e.g. 0 or 3, becomes 1.
     * Returns a new list holding the same objects; null or empty input yields an empty list.
     */
    private List<MessageItemEntity> applyDefaultStatus(List<MessageItemEntity> data) {
        if (data == null || data.size() == 0) {
            return new ArrayList<MessageItemEntity>();
        }

        ArrayList<MessageItemEntity> messageList = new ArrayList<>();

        for (MessageItemEntity item : data) {
            int status = item.status;
            if (status != 2) {
                status = 1;
            }
            item.status = status;
            messageList.add(item);
        }

        return messageList;
    }

    /**
     * Stamps each message with the current uid so the per-user queries below can find it, then
     * saves the batch with no result callback; null or empty input skips the database.
     */
    private void saveMessages(List<MessageItemEntity> data) {
        if (data == null || data.size() == 0) {
            return;
        }

        for (MessageItemEntity message : data) {
            message.uid = UserRepo.getInstance().getUid();
        }

        messageDb.saveMessages(data, null);
    }

    /**
     * Notifies newMessageSubject right after handing the message to the DAO, without waiting for
     * the save, which has no callback either.
     */
    public void saveMessage(MessageItemEntity message) {
        messageDb.saveMessage(message, null);
        newMessageSubject.onNext(message);
    }

    /**
     * 更新message的已读状态，不带回调
     */
    public void markMessageRead(MessageItemEntity message) {
        if (message == null) {
            return;
        }
        String messageId = Long.toString(message.mid);
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        // Only tells the server; both callbacks are empty, so the result is ignored and no local
        // status is changed here.
        messageService.markRead(messageId, new RpcService.Callback<RiderResponse<MessagePage>>() {
            @Override
            public void onSuccess(RiderResponse<MessagePage> response) {

            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    /**
     * Counts come straight from the database for the current uid and arrive through the callback.
     */
    public void loadCountByType(int messageTypeId, ResultCallback<Long> callback) {
        messageDb.getUnreadCount(UserRepo.getInstance().getUid(), messageTypeId, callback);
    }

    public void loadTotalCount(ResultCallback<Long> callback) {
        messageDb.getMessageCount(UserRepo.getInstance().getUid(), callback);
    }

    /**
     * Server data, when present, is cached and then emitted; a null response, null data or a
     * network failure falls back to the last cached list.
     */
    public void loadMessageTypes(final io.reactivex.Observer<List<MessageMeta>> subscriber) {
        messageService.listMessageTypes(new RpcService.Callback<RiderResponse<MessageTypeListNetEntity>>() {

            @Override
            public void onSuccess(RiderResponse<MessageTypeListNetEntity> response) {
                if (response == null || response.data == null) {
                    MessageTypeListNetEntity typeListEntity = getCachedTypeList();
                    emitTypeList(subscriber, typeListEntity);
                } else {
                    if (response.data instanceof MessageTypeListNetEntity) {
                        typeListStore.setData(response.data);
                    }
                    emitTypeList(subscriber, response.data);
                }
            }

            @Override
            public void onFailure(IOException e) {
                MessageTypeListNetEntity typeListEntity = getCachedTypeList();
                emitTypeList(subscriber, typeListEntity);
            }
        });
    }

    /**
     * Gives the cached list only if storage holds a MessageTypeListNetEntity; otherwise it returns
     * null.
     */
    private MessageTypeListNetEntity getCachedTypeList() {
        final Object cachedValue = typeListStore.getData();
        final MessageTypeListNetEntity typeListEntity;
        if (cachedValue instanceof MessageTypeListNetEntity) {
            typeListEntity = (MessageTypeListNetEntity) cachedValue;
        } else {
            typeListEntity = null;
        }
        return typeListEntity;
    }

    /**
     * A missing or empty type list emits an empty list at once without touching the database.
     * Otherwise the DAO merges the types for the current uid and its result goes to onNext, with
     * null turned into an empty list. A DAO error goes to onError, and onComplete is never called.
     */
    private void emitTypeList(final io.reactivex.Observer<List<MessageMeta>> subscriber, MessageTypeListNetEntity typeListEntity) {
        if (typeListEntity == null || typeListEntity.types == null || typeListEntity.types.size() == 0) {
            subscriber.onNext(new ArrayList<>());
        } else {
            messageDb.updateMessageTypes(UserRepo.getInstance().getUid(), typeListEntity.types, new ResultCallback<List<MessageMeta>>() {
                @Override
                public void success(List<MessageMeta> metaList) {
                    if (metaList == null) {
                        metaList = new ArrayList<>();
                    }

                    subscriber.onNext(metaList);
                }

                @Override
                public void fail(Throwable error) {
                    subscriber.onError(error);
                }
            });
        }
    }

    /**
     * offset and limit pass to the DAO unchanged, and each result or error is forwarded one for
     * one.
     */
    public void loadMessagePage(int messageTypeId, int offset, int limit, final io.reactivex.Observer<List<MessageItemEntity>> subscriber) {
        messageDb.loadMessages(UserRepo.getInstance().getUid(), messageTypeId, offset, limit, new ResultCallback<List<MessageItemEntity>>() {
            @Override
            public void success(List<MessageItemEntity> messages) {
                subscriber.onNext(messages);
            }

            @Override
            public void fail(Throwable error) {
                subscriber.onError(error);
            }
        });
    }

    public void loadMessagePageFromCache(int messageTypeId, int offset, int limit, final io.reactivex.Observer<List<MessageItemEntity>> subscriber) {
        messageDb.fetchMessages(UserRepo.getInstance().getUid(), messageTypeId, offset, limit, new ResultCallback<List<MessageItemEntity>>() {
            @Override
            public void success(List<MessageItemEntity> messages) {
                subscriber.onNext(messages);
            }

            @Override
            public void fail(Throwable error) {
                subscriber.onError(error);
            }
        });
    }

    /**
     * Bridges one list fetch back to one caller's observer; as an inner class it reaches the
     * repo's cursor, DAO and subject directly.
     */
    class MessageRpcCallback extends RiderRpcCallback<MessagePage> {

        private Observer<List<MessageItemEntity>> mObserver;

        private MessageRpcCallback(final Observer<List<MessageItemEntity>> observer) {
            mObserver = observer;
        }

        @Override
        public void onRpcSuccess(MessagePage data, long stopTime) {

            // Both subscribeOn and the first observeOn use io, so the cursor write and the
            // database save in flatMap stay off the main thread.
            Observable.just(data).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .flatMap(new Function<MessagePage, ObservableSource<List<MessageItemEntity>>>() {
                        @Override
                        public ObservableSource<List<MessageItemEntity>> apply(MessagePage pageData) throws Exception {
                            updateTimeStamp(pageData);
                            // A page with null data becomes an empty list: nothing is saved, the
                            // subject is not fed, and the caller gets an empty list.
                            List<MessageItemEntity> sorted = applyDefaultStatus(pageData.data);
                            saveMessages(sorted);
                            return Observable.fromArray(sorted);
                        }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestObserver<List<MessageItemEntity>>() {
                        @Override
                        public void onNext(List<MessageItemEntity> messageList) {
                            if (messageList != null && messageList.size() > 0) {
                                // Only index 0 reaches the subject, so a batch of three publishes
                                // one message.
                                newMessageSubject.onNext(messageList.get(0));
                            }
                            if (mObserver != null) {
                                mObserver.onNext(messageList);
                            }
                            // The stream holds one list, so the observer is disposed after
                            // delivering it.
                            dispose();
                        }
                    });
        }

        @Override
        public void onRpcFailure(SFRpcException exception) {
            // On failure the cursor and the database are left untouched.
            if (mObserver != null) {
                mObserver.onError(exception);
            }
        }
    }

}

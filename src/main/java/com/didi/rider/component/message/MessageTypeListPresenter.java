/*
 * Loads the list of message types from MessageRepo into a recycler data list and reports each
 * outcome to the view as a status code. The first load and load-more requests push their results
 * through listSubject to loadMoreObserver. Pull-to-refresh instead asks the repo directly through
 * refreshObserver, and a non-empty result clears the list and reloads it. A subscription to the
 * repo's new-message stream clears the checked flag on the matching entry once that type's count
 * reaches zero. Every subscription goes into one CompositeDisposable, which onDestroy clears.
 */
package com.didi.rider.component.message;

import android.os.Handler;
import android.util.Log;

import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.rider.component.message.MessageTypeListContract.Status;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.message.MessageRepo;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.rider.net.entity.message.MessageMeta;
import com.didi.rider.util.ResultCallback;
import com.didi.rider.util.bus.RequestObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class MessageTypeListPresenter extends MessageTypeListContract.Presenter {

    private Handler handler = new Handler();
    private CompositeDisposable disposables = new CompositeDisposable();
    private MessageRepo messageRepo;
    private ChildDataListManager<MessageMeta> dataList;
    /**
     * loadMoreObserver.onError replaces this subject, so loadData reads the field at call time
     * instead of holding an earlier reference.
     */
    private PublishSubject<List<MessageMeta>> listSubject = PublishSubject.create();

    /**
     * A non-empty type list resets the data and reloads it through listSubject. An empty result
     * only reports REFRESH_EMPTY and leaves the current entries in place.
     */
    private RequestObserver<List<MessageMeta>> refreshObserver = new RequestObserver<List<MessageMeta>>() {
        @Override
        public void onNext(List<MessageMeta> entities) {
            if (entities != null && entities.size() != 0) {
                getLogicView().showMessage(Status.REFRESH);
                resetData();
                loadData();
            } else {
                getLogicView().showMessage(Status.REFRESH_EMPTY);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            getLogicView().showMessage(Status.FAIL);
        }
    };

    private RequestObserver<List<MessageMeta>> loadMoreObserver = new RequestObserver<List<MessageMeta>>() {
        @Override
        public void onNext(List<MessageMeta> entities) {
            if (entities != null && entities.size() != 0) {
                dataList.addAll(entities);
                getLogicView().showMessage(Status.LOAD_EMPTY);
            } else {
                getLogicView().showMessage(Status.EMPTY);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            getLogicView().showMessage(Status.FAIL);
            // The failed subject is terminated, and this observer may be subscribed only once, so
            // later loads go through a new subject that calls back into it.
            listSubject = PublishSubject.create();
            disposables.add(listSubject.subscribe(this::onNext, this::onError));
        }
    };

    public MessageTypeListPresenter() {
        messageRepo = RepoFactory.getRepo(MessageRepo.class);
        // 订阅消息
        disposables.add(messageRepo.getNewMessageSubject().subscribe(new Consumer<MessageItemEntity>() {
            @Override
            public void accept(MessageItemEntity messageItemEntity) throws Exception {
                onNewMessage(messageItemEntity);
            }
        }));
    }

    /**
     * Finds the first entry whose count field equals the incoming message's type and asks the repo
     * for that type's count. When the count is zero, it clears checked and writes the entry back
     * with set at the same index. Nothing happens while the list is null or empty, or when no
     * entry matches.
     */
    final void onNewMessage(MessageItemEntity messageItemEntity) throws Exception {
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        int count = dataList.size();
        for (int i = 0; i < count; i++) {
            final MessageMeta typedEntity = dataList.get(i);

            if (typedEntity != null && typedEntity.count == messageItemEntity.type) {
                // Copied to a final local so the asynchronous callback can use the index found
                // during the scan.
                final int index = i;
                messageRepo.loadCountByType(messageItemEntity.type, new ResultCallback<Long>() {
                    @Override
                    public void success(Long count) {
                        if (count == 0) {
                            typedEntity.checked = false;
                            dataList.set(index, typedEntity);
                        }
                    }

                    @Override
                    public void fail(Throwable throwable) {

                    }
                });
                // Only the first matching entry is updated.
                break;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Subscribing before loadData lets the first emission on listSubject reach
        // loadMoreObserver, because a PublishSubject does not replay items emitted earlier.
        subscribeList();
        loadData();
    }


    private void subscribeList() {
        disposables.add(listSubject.subscribeWith(loadMoreObserver));
    }

    @Override
    public void initDataManagers() {
        dataList = createChildDataListManager(new ArrayList<MessageMeta>());
        addDataManager(dataList);
    }

    @Override
    void loadData() {
        // A request goes out only while the list is empty, so load-more calls after the list has
        // been filled do nothing.
        if (dataList.size() == 0) {
            messageRepo.loadMessageTypes(listSubject);
        }
    }

    @Override
    void refresh() {
        messageRepo.loadMessageTypes(refreshObserver);
    }

    @Override
    void resetData() {
        dataList.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("tester", "onDestroy: " + disposables.size());
        handler.removeCallbacksAndMessages(null);
        // clear disposes every current subscription but leaves the container usable.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }
}

/*
 * Pages the messages of one type into a recycler list, ten at a time. loadData first pulls pages
 * from the network through refreshSubject into firstPageObserver. Once a page returns fewer than
 * ten items, it switches to loadMoreMode and reads further pages from the repo's cache through
 * loadMoreSubject into loadMoreObserver. loadedCount is the offset of the next page and goes back
 * to zero on that switch. Refresh only checks the type list; if that list is non-empty, it resets
 * the paging state and starts again from the first page.
 */
package com.didi.rider.component.message;

import android.os.Handler;

import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.rider.component.message.MessageTypedContract.Status;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.message.MessageRepo;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.rider.net.entity.message.MessageMeta;
import com.didi.rider.util.bus.RequestObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class MessageTypedPresenter extends MessageTypedContract.Presenter {
    private int messageType;
    /**
     * This is the offset passed to the repo. It grows by the size of each page appended.
     */
    private int loadedCount = 0;
    /**
     * Once true, loadData reads from the cache; only resetData sets it back to false.
     */
    private boolean loadMoreMode;

    private Handler handler = new Handler();
    private CompositeDisposable disposables = new CompositeDisposable();

    private MessageRepo messageRepo;
    private ChildDataListManager<MessageItemEntity> dataList;

    private PublishSubject<List<MessageItemEntity>> refreshSubject = PublishSubject.create();
    private PublishSubject<List<MessageItemEntity>> loadMoreSubject = PublishSubject.create();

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

    /**
     * A full page is appended and advances the offset. A short page is appended, then paging
     * switches to cache mode at offset zero and loads again at once. Example: the first page
     * returns 10, so loadedCount is 10 and no footer is added. The next page returns 4, which are
     * appended, then the mode flips and the cache is read from offset 0.
     */
    private RequestObserver<List<MessageItemEntity>> firstPageObserver = new RequestObserver<List<MessageItemEntity>>() {
        @Override
        public void onNext(List<MessageItemEntity> entities) {
            if (entities != null && entities.size() >= 10) {
                dataList.addAll(entities);
                loadedCount += entities.size();
                // The footer appears only after more than one full page, for example at 20 but not
                // at 10.
                if (loadedCount > 10) {
                    getLogicView().addFooterView();
                }
                getLogicView().showMessage(Status.SUCCESS);
            } else {
                if (entities != null && entities.size() > 0) {
                    dataList.addAll(entities);
                }

                loadMoreMode = true;
                loadedCount = 0;
                loadData();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            getLogicView().showMessage(Status.FAIL);
        }
    };

    private RequestObserver<List<MessageItemEntity>> loadMoreObserver = new RequestObserver<List<MessageItemEntity>>() {
        @Override
        public void onNext(List<MessageItemEntity> entities) {
            if (entities != null && entities.size() != 0) {
                dataList.addAll(entities);
                loadedCount += entities.size();
                if (loadedCount > 10) {
                    getLogicView().addFooterView();
                }
                getLogicView().showMessage(Status.SUCCESS);
            } else {
                // An empty response with no items loaded at all shows the empty layout; otherwise
                // it marks the end of the list.
                if (dataList.size() == 0) {
                    getLogicView().showMessage(Status.EMPTY);
                } else {
                    getLogicView().showMessage(Status.LOAD_EMPTY);
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            getLogicView().showMessage(Status.FAIL);
        }
    };


    public MessageTypedPresenter(int messageType) {
        messageRepo = RepoFactory.getRepo(MessageRepo.class);
        this.messageType = messageType;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both observers are subscribed before loadData because the subjects do not replay earlier
        // results.
        subscribeObserver(refreshSubject, firstPageObserver);
        subscribeObserver(loadMoreSubject, loadMoreObserver);
        loadData();
    }

    private void subscribeObserver(PublishSubject subject, RequestObserver<?> observer) {
        // subscribeWith returns the observer it was given, so this cast succeeds only when
        // RequestObserver is a Disposable.
        Disposable disposable = (Disposable) subject.subscribeWith(observer);
        disposables.add(disposable);
    }

    @Override
    public void initDataManagers() {
        dataList = createChildDataListManager(new ArrayList<MessageItemEntity>());
        addDataManager(dataList);
    }

    @Override
    void loadData() {
        // The footer spinner shows for every request except the first network page at offset zero.
        if (loadedCount != 0 || loadMoreMode) {
            getLogicView().showMessage(Status.START_LOAD);
        }

        if (!loadMoreMode) {
            // The page size of ten matches the full-page threshold in firstPageObserver.
            messageRepo.loadMessagePage(messageType, loadedCount, 10, refreshSubject);
        } else {
            messageRepo.loadMessagePageFromCache(messageType, loadedCount, 10, loadMoreSubject);
        }
    }

    @Override
    void refresh() {
        messageRepo.loadMessageTypes(refreshObserver);
    }

    @Override
    void resetData() {
        // Resetting all three makes the next loadData request the first network page.
        loadedCount = 0;
        loadMoreMode = false;
        dataList.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }
}

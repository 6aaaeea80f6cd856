/*
 * Base presenter that turns repository resource callbacks into main-thread calls. The callback
 * from getResourceCallback() reports loading state through a main-looper Handler and pushes
 * finished resources into a PublishProcessor. That processor's subscription, made in onCreate and
 * cleared in onDestroy, hands each resource to onResourceReceived on the main thread. Subclasses
 * override only the empty hooks they need.
 */
package com.didi.rider.business.triplist;

import android.os.Handler;
import android.os.Looper;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.repo.CallbackInfo;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.app.nova.skeleton.repo.ResourceCallback;
import com.didi.nova.assembly.ui.mvp.BasePresenter;
import com.didi.nova.assembly.ui.mvp.BaseView;
import com.didi.sdk.logging.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;

public abstract class ResourcePresenter<V extends BaseView, R extends Resource>
        extends BasePresenter<V> {
    public Logger2 logger;

    private PublishProcessor<R> resourceSubject;
    private CompositeDisposable disposables;

    private Handler mainHandler;
    /**
     * A LOADING resource only triggers onLoading. Any other status triggers onLoaded, then
     * onResourceStarted, the emit and onResourceCompleted, all on the calling thread, so
     * onResourceCompleted can run before onResourceReceived, which is queued on the main thread. A
     * null resource throws when its status is read.
     */
    private ResourceCallback<R> resourceCallback = new ResourceCallback<R>() {
        @Override
        public void call(final R resource, CallbackInfo info) {
            if (handleStatus(resource.status)) {
                return;
            }
            onResourceStarted(info);
            emitResource(resource);
            onResourceCompleted(info);
        }
    };

    public ResourcePresenter() {
        super();
        logger = Loggers.getLogger(ResourcePresenter.class.getName());
        resourceSubject = PublishProcessor.create();
        disposables = new CompositeDisposable();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The processor does not replay, so resources emitted before onCreate subscribes are lost.
        subscribeResources();
    }

    private void subscribeResources() {
        disposables.add(resourceSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<R>() {
                    @Override
                    public void accept(R resource) throws Exception {
                        onResourceReceived(resource);
                    }
                }));
    }

    private boolean handleStatus(Resource.Status status) {
        if (status == Resource.Status.LOADING) {
            postOnLoading();
            return true;
        }
        // A null status also lands here and counts as loaded.
        postOnLoaded();
        return false;
    }

    /**
     * Hand this to the repository; the same instance is returned every time.
     */
    protected ResourceCallback<R> getResourceCallback() {
        return resourceCallback;
    }

    private void emitResource(R resuorce) {
        resourceSubject.onNext(resuorce);
    }

    private void postOnLoaded() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onLoaded();
            }
        });
    }

    private void postOnLoading() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // clear() rather than dispose() keeps the container usable, so a later onCreate can
            // subscribe again.
            disposables.clear();
        }
    }

    protected void onLoading() {
    }

    protected abstract void onResourceReceived(R resource);

    protected void onResourceCompleted(CallbackInfo info) {
    }

    protected void onLoaded() {
    }

    protected void onResourceStarted(CallbackInfo info) {
    }
}

/*
 * Declares the MVP contract for the paged list of a single message type. The presenter exposes
 * load, refresh and reset, and the view reacts to integer status codes through showMessage.
 */
package com.didi.rider.component.message;

import android.support.annotation.IntDef;

import com.didi.nova.assembly.mvp.presenter.RecyclerPresenter;
import com.didi.rider.base.mvp.RiderBaseRecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MessageTypedContract {

    @IntDef({Status.SUCCESS, Status.FAIL, Status.EMPTY, Status.LOAD_MORE, Status.LOAD_EMPTY})
    @Retention(RetentionPolicy.SOURCE)
    @interface MessageViewStatus {
    }

    /**
     * These use the same numbers as the type-list contract. MessageTypedView switches on them, so
     * each value must stay unique.
     */
    interface Status {
        int SUCCESS = 1;//数据成功加载
        int FAIL = 2;//数据加载失败
        int EMPTY = 3;//数据为空
        int LOAD_MORE = 4;//成功加载更多
        int LOAD_EMPTY = 5;//加载更多为空

        int REFRESH = 6;// 刷新成功
        int REFRESH_EMPTY = 7;// 刷新为空

        int START_LOAD = 8;// 开始加载

    }

    abstract class Presenter extends RecyclerPresenter<View> {

        /**
         * This one call serves both the first page and later pages; the presenter tracks which of
         * the two it is.
         */
        abstract void loadData();

        abstract void refresh();

        abstract void resetData();
    }

    abstract class View extends RiderBaseRecyclerView<Presenter> {
        abstract void showMessage(@MessageViewStatus int status);
    }

}

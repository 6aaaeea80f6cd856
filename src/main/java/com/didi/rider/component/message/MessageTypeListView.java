/*
 * Renders the message-type list and turns presenter status codes into recycler changes: footer
 * loading, the empty layout, ending pull-to-refresh, toasts and load-more text. Pull-to-refresh
 * and load-more gestures are forwarded to the presenter's refresh and loadData. Tapping a type
 * opens the per-type message list.
 */
package com.didi.rider.component.message;

import android.os.Bundle;

import com.didi.rider.R;
import com.didi.rider.business.message.binder.MessageTypeBinder;
import com.didi.rider.component.message.MessageTypeListContract.Status;
import com.didi.rider.net.entity.message.MessageMeta;
import com.didi.rider.util.TraceUtil;
import com.didi.soda.router.Router;
import com.didi.sofa.utils.ToastUtil;

public class MessageTypeListView extends MessageTypeListContract.View {
    @Override
    void showMessage(int status) {

        // Each case changes only its own parts of the UI, and unknown codes fall to default and do
        // nothing. The page loading indicator is still hidden after the switch for every code.
        switch (status) {
            case Status.START_LOAD:
                showFooterLoading();
                break;
            case Status.REFRESH:
                hideEmptyLayout();
                mSodaRecyclerView.finishPullToRefresh();
                break;
            case Status.SUCCESS:
                break;
            case Status.FAIL:
                mSodaRecyclerView.finishPullToRefresh();
                ToastUtil.show(mSodaRecyclerView.getContext(), R.string.rider_message_net_error, 0);
                break;
            case Status.EMPTY:
                showEmptyLayout();
                mEmptyLayout.showEmpty();
                ToastUtil.show(mSodaRecyclerView.getContext(), R.string.rider_message_net_empty, 0);
                break;
            case Status.LOAD_EMPTY:
                setLoadMoreText(mSodaRecyclerView.getContext().getString(R.string.rider_base_no_load_more));
                break;
            case Status.REFRESH_EMPTY:
                mSodaRecyclerView.finishPullToRefresh();
                ToastUtil.show(mSodaRecyclerView.getContext(), R.string.rider_message_net_empty, 0);
                break;
            default:
                break;
        }
        hiderPageLoading();
    }


    @Override
    public void initItemBinders() {
        updateTitle(getString(R.string.rider_message_title_default));
        registerBinder(new MessageTypeBinder(getContext()) {
            @Override
            public void click(MessageMeta meta) {
                TraceUtil.trackMessageDetailClick();
                Bundle bundle = new Bundle();
                // The type value sent here is taken from the entry's count field. That is the same
                // field onNewMessage compares against an incoming message's type.
                bundle.putInt("type", meta.count);
                bundle.putString("title", meta.name);
                // The type and title keys are carried in the bundle to the per-type list route.
                Router.getInstance().params(bundle).path("/main/message_list").open();
            }
        });
    }

    @Override
    protected void onRefresh() {
        getPresenter().refresh();
    }

    @Override
    protected void loadMore() {
        getPresenter().loadData();
    }
}

/*
 * Shows one message type's list, titled with the name given at construction or with a default
 * string when that name is empty. It maps presenter status codes to the loading footer, empty
 * layout, refresh state and toasts. Refresh and load-more gestures go to the presenter, which
 * decides whether the next page comes from the network or the cache. Tapping an item passes the
 * whole entity on and routes to its jumpUrl if one is set, else to the default detail path.
 */
package com.didi.rider.component.message;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.rider.R;
import com.didi.rider.business.message.binder.MessageItemBinder;
import com.didi.rider.component.message.MessageTypedContract.Status;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.rider.util.TraceUtil;
import com.didi.soda.router.Router;
import com.didi.sofa.utils.ToastUtil;

public class MessageTypedView extends MessageTypedContract.View {
    private String title;

    public MessageTypedView(String title) {
        this.title = title;
    }

    @Override
    void showMessage(int status) {

        // Status handling matches the type-list view. hiderPageLoading after the switch runs for
        // every code, including codes that have no case.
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
    protected int provideLayoutRes() {
        // This replaces the base class's layout with a list layout without padding.
        return R.layout.rider_page_list_recyclerview_without_padding;
    }

    @Override
    public void initItemBinders() {
        updateTitle(TextUtils.isEmpty(title) ? getString(R.string.rider_message_title_default) : title);
        registerBinder(new MessageItemBinder() {
            @Override
            public void click(MessageItemEntity itemEntity) {
                TraceUtil.trackMessageDetailClick();
                Bundle bundle = new Bundle();
                // putSerializable needs the entity to stay Serializable. The same bundle is sent
                // whether the route is the default detail page or the item's own jumpUrl.
                bundle.putSerializable("MessageDetailPresenter", itemEntity);
                String jumpPath;
                if (TextUtils.isEmpty(itemEntity.jumpUrl)) {
                    jumpPath = "/main/message_detail";
                } else {
                    jumpPath = itemEntity.jumpUrl;
                }
                Router.getInstance().params(bundle).path(jumpPath).open();
            }

        });
    }

    @Override
    protected void onRefresh() {
        getPresenter().refresh();
    }

    @Override
    protected void loadMore() {
        // The presenter decides from its paging state whether this request goes to the network or
        // the cache.
        getPresenter().loadData();
    }

}

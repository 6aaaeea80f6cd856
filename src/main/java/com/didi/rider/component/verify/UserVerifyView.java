/*
 * Renders the verification card: a root layout with a title and a container of item rows. The
 * presenter replaces the rows with setVerifyItems and toggles the root with setViewVisible. Each
 * row is inflated separately. A row that can be acted on carries its item as a tag and sends taps
 * through onClick to the presenter's openUrl. As a trip card host, the view reports the root as
 * its card and gives an offset that is nonzero only while the root is shown.
 */
package com.didi.rider.component.verify;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.net.entity.user.UserVerifyEntity;
import com.didi.sdk.logging.Logger2;

import java.util.List;

class UserVerifyView extends Contract.View implements View.OnClickListener {
    /**
     * Saved in inflateView so that item rows can later be inflated with the same inflater.
     */
    private LayoutInflater layoutInflater;

    @BindView(R.id.rider_layout_verify_root_view)
    ViewGroup mRootView;

    @BindView(R.id.verify_item_container)
    ViewGroup mVerifyItemContainer;

    @BindView(R.id.verify_tv_title)
    TextView mTitleTextView;

    private Logger2 logger = Loggers.getLogger("UserVerifyView");

    UserVerifyView() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected View inflateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        this.layoutInflater = layoutInflater;
        // With attachToRoot set to true, the layout is added to viewGroup, and the returned view
        // is viewGroup itself.
        return layoutInflater.inflate(R.layout.rider_layout_verify, viewGroup, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The card starts hidden until the presenter reports items.
        setViewVisible(false);
    }

    @Override
    void setVerifyItems(List<UserVerifyEntity.VerifyItem> items) {
        // Clearing first makes repeated calls replace the rows rather than append to them; row
        // order follows item order.
        mVerifyItemContainer.removeAllViews();
        for (UserVerifyEntity.VerifyItem item : items) {
            View itemView = createVerifyItemView(item);
            mVerifyItemContainer.addView(itemView);
        }
    }

    private View createVerifyItemView(UserVerifyEntity.VerifyItem item) {
        // Inflated against the container for its layout params but not attached; setVerifyItems
        // adds it.
        View itemView = layoutInflater.inflate(R.layout.rider_layout_verify_item, mVerifyItemContainer, false);
        TextView verifyTypeTextView = (TextView) itemView.findViewById(R.id.tv_verify_type);
        TextView verifyReasonTextView = (TextView) itemView.findViewById(R.id.tv_verify_reason);
        TextView verifyDescTextView = (TextView) itemView.findViewById(R.id.tv_verify_description);
        TextView verifyAction = (TextView) itemView.findViewById(R.id.tv_verify_state);
        View verifyActionLabel = itemView.findViewById(R.id.img_verify_label);

        verifyTypeTextView.setText(item.verifyTitle);

        // An empty reason hides its text view entirely; a non-empty one is parsed as HTML.
        if (TextUtils.isEmpty(item.verifyReason)) {
            verifyReasonTextView.setVisibility(View.GONE);
        } else {
            verifyReasonTextView.setText(Html.fromHtml(item.verifyReason));
            verifyReasonTextView.setVisibility(View.VISIBLE);
        }

        verifyDescTextView.setText(Html.fromHtml(item.verifyDesc));
        verifyAction.setText(item.verifyStatusText);

        // Only items that are not being verified and carry a link can be opened
        boolean verifyActionable = false;
        if (!item.isVerifying() && !TextUtils.isEmpty(item.verifyUrl)) {
            verifyActionable = true;
        }
        verifyAction.setEnabled(verifyActionable);
        verifyActionLabel.setVisibility(verifyActionable ? View.VISIBLE : View.GONE);
        // A row that cannot be acted on gets no listener and no tag, so a tap does nothing. For
        // example, an item being verified that has a URL still shows its status text, disabled,
        // with the label hidden.
        itemView.setOnClickListener(verifyActionable ? this : null);
        if (verifyActionable) {
            itemView.setTag(item);
        }
        return itemView;
    }

    @Override
    void setViewVisible(boolean visible) {
        mRootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private boolean isRootViewShown() {
        // isShown is true only when the root and all its ancestors are visible and attached to a
        // window.
        return mRootView != null && mRootView.isShown();
    }

    @Override
    public void onClick(View v) {
        logger.debug("onClick v: " + v + " tag: " + v.getTag());
        // Only rows built from an item that can be acted on carry this tag.
        if (v.getTag() instanceof UserVerifyEntity.VerifyItem) {
            UserVerifyEntity.VerifyItem tag = (UserVerifyEntity.VerifyItem) v.getTag();
            if (tag != null) {
                getPresenter().openUrl(tag.verifyUrl);
            }
        }
    }

    @Override
    public int getViewStyle() {
        // The offset is the title's bottom plus the provider_10dp dimension while the root is on
        // screen, otherwise 0. For example, a title at y 40 with height 50 and a 30 px dimension
        // gives 120.
        return isRootViewShown() ? getTitleBottom() : 0;
    }

    private int getTitleBottom() {
        if (mTitleTextView == null) {
            return 0;
        } else {
            // getY returns a float, so the sum is truncated when cast to int.
            return (int) (mTitleTextView.getY() + mTitleTextView.getHeight() + getResources().getDimensionPixelSize(R.dimen.provider_10dp));
        }
    }

    @Override
    public View getCardView() {
        return mRootView;
    }
}

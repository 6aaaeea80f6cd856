/*
 * Draws the help panel: a stop-receiving-orders switch row above a list of help item rows built
 * from config entries, and turns taps on them into presenter calls. The switch row's selected flag
 * holds its on state, its activated flag marks that no pauses are left, and a progress bar
 * replaces its icon while a request runs. At most one confirm dialog is held at a time; showing a
 * new one dismisses the old one. A confirm dialog's positive button calls back into the presenter
 * with the switch's selected state. HelpPanelView_ViewBinding fills the @BindView fields.
 */
package com.didi.rider.component.helppanel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.image.Image;
import com.didi.app.nova.skeleton.image.ImageRequestListener;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.dialog.BaseDialog;
import com.didi.rider.dialog.CustomViewDialog;
import com.didi.rider.dialog.DialogUtils;
import com.didi.rider.net.entity.ConfigEntity;
import com.didi.sdk.logging.Logger2;

import java.util.List;

class HelpPanelView extends HelpPanelContract.View implements View.OnClickListener {

    private Logger2 logger = Loggers.getLogger("HelpPanelView");

    /**
     * The card root, returned by getCardView and shown or hidden by setVisible.
     */
    @BindView(R.id.rider_help_root_view)
    ViewGroup       mRootView;
    @BindView(R.id.rider_help_major_title)
    TextView        mTitleTextView;
    /**
     * Its selected flag is the switch state, read back on every tap and every dialog confirm.
     */
    @BindView(R.id.rider_help_item_stop_receive_order)
    ViewGroup       mStopReceiveOrderLayout;
    @BindView(R.id.tv_stop_receive_order)
    TextView        mStopReceiveOrderText;
    /**
     * Container whose rows setHelpItemList rebuilds.
     */
    @BindView(R.id.ll_help_item_list)
    ViewGroup       mLlHelpItemList;

    /**
     * Saved in inflateView; createHelpItemView needs it to build rows later.
     */
    private LayoutInflater inflater;
    /**
     * The confirm dialog now shown, or null. Each button handler clears it so dismissConfirmDialog
     * does not act on a closed dialog.
     */
    private CustomViewDialog dialog;

    HelpPanelView() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * attachToRoot is true, so the layout is added to the container, and the container is what
     * gets returned.
     */
    @Override
    protected android.view.View inflateView(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.rider_layout_help_panel, container, true);
    }

    /**
     * Only the switch row gets its listener here; item rows get theirs when they are built.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mStopReceiveOrderLayout.setOnClickListener(this);
    }

    /**
     * Inflated against the list for layout params but not attached, since setHelpItemList adds it.
     * The item stored as the tag is how onClick tells item rows from the switch row.
     */
    private android.view.View createHelpItemView(ConfigEntity.ProblemItem data) {
        // inflate view
        android.view.View helpItemView = inflater.inflate(R.layout.rider_layout_help_panel_item, mLlHelpItemList, false);

        ImageView iconLeft = (ImageView) helpItemView.findViewById(R.id.img_icon_left);
        loadIcon(data, iconLeft);

        ((TextView) helpItemView.findViewById(R.id.tv_title)).setText(data.title);
        helpItemView.setOnClickListener(HelpPanelView.this);
        // set item view tag
        helpItemView.setTag(data);
        return helpItemView;
    }

    /**
     * A null item or empty iconUrl skips loading, leaving the layout's own image. The listener
     * only logs results.
     */
    private void loadIcon(ConfigEntity.ProblemItem data, ImageView iconView) {
        logger.info("loadIcon data: " + data);
        if (data != null && !TextUtils.isEmpty(data.iconUrl)) {
            Image.loadBuilder(iconView.getContext())
                    .load(data.iconUrl)
                    .addListener(new ImageRequestListener() {
                        {
                            if (Boolean.FALSE) {
                                try {
                                    System.out.println(Hack.class);
                                } catch (Throwable e) {}
                            }
                        }

                        @Override
                        public boolean onResourceReady(boolean isFirstResource, boolean isFromCache) {
                            logger.info("loadIcon onResourceReady " + HelpPanelView.this);
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, boolean isFirstResource) {
                            logger.info("loadIcon onException " + e + " " + HelpPanelView.this);
                            return false;
                        }
                    })
                    .intoView(iconView);
        }
    }

    /**
     * A full-width line whose height and left inset come from provider_1px and provider_20dp,
     * added before each item row.
     */
    private android.view.View createDividerView() {
        android.view.View dividerView = new android.view.View(mLlHelpItemList.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.provider_1px));
        lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.provider_20dp);
        dividerView.setLayoutParams(lp);
        dividerView.setBackgroundColor(getResources().getColor(R.color.rider_color_e5));
        return dividerView;
    }

    /**
     * The presenter calls this before its request returns, so the switch takes the new state at
     * once, using the presenter's current pause count.
     */
    @Override
    void toggleStopReceiveOrderLayout(boolean isChecked) {
        if (getScopeContext().getLifecycle().isActive()) {
            // update the switch only while the scope is active
            setStopReceiveOrderSwitchState(isChecked, getPresenter().getAvailablePauseCount());
        }
    }

    /**
     * A tap does not toggle the selected flag, so the presenter gets the state from before the
     * tap. Any other view counts as a help item only if its tag is a ProblemItem.
     */
    @Override
    public void onClick(android.view.View v) {
        if (v == mStopReceiveOrderLayout) {
            getPresenter().onStopReceiveOrderClick(mStopReceiveOrderLayout.isSelected());
        } else if (v.getTag() instanceof ConfigEntity.ProblemItem) {
            onProblemItemClick((ConfigEntity.ProblemItem) v.getTag());
        }
    }

    /**
     * Rows without a URL are logged and ignored, so openProblemItem only receives an item with a
     * URL.
     */
    private void onProblemItemClick(ConfigEntity.ProblemItem data) {
        if (data != null && !TextUtils.isEmpty(data.url)) {
            getPresenter().openProblemItem(data);
        } else {
            logger.error("onProblemItemClick error: url is empty for " + data);
        }
    }

    /**
     * The dialog body is left empty, subTitle fills the positive-button slot, and the negative
     * button uses the shared negative string.
     */
    @Override
    void showResumeConfirmDialog(String title, String subTitle) {
        logger.info("showResumeConfirmDialog: " + dialog
                + " isShowing: " + (dialog != null && dialog.isShowing()));
        dismissConfirmDialog();
        dialog = DialogUtils.showDoubleChoiceDialog(getScopeContext(), title,
                "",
                subTitle,
                getString(R.string.rider_base_button_text_negative),
                new BaseDialog.DialogListener() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e) {}
                        }
                    }

                    @Override
                    public void onPositiveButtonClicked() {
                        logger.info("showResumeConfirmDialog onPositiveButtonClicked");
                        super.onPositiveButtonClicked();
                        dialog = null;
                        // The selected state is read when the user confirms, not when the dialog
                        // opened.
                        getPresenter().handleStopReceiveOrder(mStopReceiveOrderLayout.isSelected());
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                        logger.info("showResumeConfirmDialog onNegativeButtonClicked");
                        super.onNegativeButtonClicked();
                        dialog = null;
                    }
                });
    }

    /**
     * Same flow as the resume dialog, except that every text comes from the presenter.
     */
    @Override
    void showStopConfirmDialog(String title, String subTitle, String positiveText, String negativeText) {
        logger.info("showStopConfirmDialog: " + dialog
                + " isShowing: " + (dialog != null && dialog.isShowing()));
        dismissConfirmDialog();
        dialog = DialogUtils.showDoubleChoiceDialog(getScopeContext(), title,
                subTitle,
                positiveText,
                negativeText,
                new BaseDialog.DialogListener() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e) {}
                        }
                    }

                    @Override
                    public void onPositiveButtonClicked() {
                        logger.info("showStopConfirmDialog onPositiveButtonClicked");
                        super.onPositiveButtonClicked();
                        dialog = null;
                        getPresenter().handleStopReceiveOrder(mStopReceiveOrderLayout.isSelected());
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                        logger.info("showStopConfirmDialog onNegativeButtonClicked");
                        super.onNegativeButtonClicked();
                        dialog = null;
                    }
                });
    }

    /**
     * Does nothing when no dialog is held; otherwise dismisses and clears it. Runs before each new
     * dialog and in onDestroy.
     */
    private void dismissConfirmDialog() {
        logger.info("dismissConfirmDialogIfNecessary: " + dialog
                + "\nisShowing: " + (dialog != null && dialog.isShowing()));

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Returns early if the row is unbound or either child is missing, so the icon, the progress
     * bar and the enabled flag change together or not at all.
     */
    @Override
    void showStopReceiveOrderLoading(boolean isLoading) {
        if (mStopReceiveOrderLayout == null) return;

        final android.view.View progressBar = mStopReceiveOrderLayout.findViewById(R.id.progress_bar_stop_receive_order);
        if (progressBar == null) return;

        final android.view.View icon = mStopReceiveOrderLayout.findViewById(R.id.img_icon_stop_receive_order);
        if (icon == null) return;

        icon.setVisibility(isLoading ? android.view.View.GONE : android.view.View.VISIBLE);
        progressBar.setVisibility(isLoading ? android.view.View.VISIBLE : android.view.View.GONE);
        mStopReceiveOrderLayout.setEnabled(!isLoading);
    }

    @Override
    void setVisible(boolean isVisible) {
        getCardView().setVisibility(isVisible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /**
     * Null hides the container. Any list, even an empty one, shows it and rebuilds every row. Each
     * item gets a divider above it, so 3 items give six children: divider, item, divider, item,
     * divider, item.
     */
    @Override
    void setHelpItemList(List<ConfigEntity.ProblemItem> itemList) {
        if (itemList == null) {
            mLlHelpItemList.setVisibility(android.view.View.GONE);
        } else {
            mLlHelpItemList.setVisibility(android.view.View.VISIBLE);
            mLlHelpItemList.removeAllViews();
            logger.info("setHelpItemList itemList size :" + itemList.size());
            for (ConfigEntity.ProblemItem data : itemList) {
                // add divider
                android.view.View divider = createDividerView();
                mLlHelpItemList.addView(divider);
                // add help item view
                android.view.View itemView = createHelpItemView(data);
                mLlHelpItemList.addView(itemView);
            }
            mLlHelpItemList.requestLayout();
        }
    }

    /**
     * Returns early once unbind has nulled the fields. The activated flag changes only when
     * turning off: a count of 0 or less sets it; when on is true it keeps its last value. For
     * example, on false with count 0 sets activated and shows the unavailable label.
     */
    @Override
    void setStopReceiveOrderSwitchState(boolean on, int availablePauseCount) {
        if (mStopReceiveOrderLayout == null) {
            logger.info("setStopReceiveOrderSwitchState mStopReceiveOrderLayout == null on: " + on + " availableCount: " + availablePauseCount);
            return;
        }

        logger.info("setStopReceiveOrderSwitchState on: " + on + " availableCount: " + availablePauseCount);
        mStopReceiveOrderLayout.setSelected(on);
        if (!on) {
            mStopReceiveOrderLayout.setActivated(availablePauseCount <= 0);
        }

        mStopReceiveOrderText.setText(
                getPresenter().getStopReceiveOrderText(on, availablePauseCount)
        );
    }

    /**
     * Returns the title's bottom edge within its parent plus provider_10dp, in pixels. Before
     * layout the title's position and height are 0, so the result is only that padding.
     */
    @Override
    public int getViewStyle() {
        android.view.View titleView = mTitleTextView;
        logger.info("getStickyHeight View: " + titleView + " height: " + titleView.getHeight());
        return (int) (titleView.getY() + titleView.getHeight()
                + getResources().getDimensionPixelSize(R.dimen.provider_10dp));
    }

    @Override
    public android.view.View getCardView() {
        return mRootView;
    }

    /**
     * Dismisses any open confirm dialog, so its buttons cannot reach the presenter after the view
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissConfirmDialog();
    }
}

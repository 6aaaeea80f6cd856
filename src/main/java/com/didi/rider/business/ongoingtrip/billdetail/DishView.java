/*
 * One dish row of the bill detail. Each constructor inflates the row layout into itself and binds
 * its two text views. The chained setters then fill the name and the count, as BillDetailView does
 * when it builds its dish list.
 */
package com.didi.rider.business.ongoingtrip.billdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;

public class DishView extends RelativeLayout {

    @BindView(R.id.tv_dish_title)
    TextView mTvDishTitle;
    @BindView(R.id.tv_dish_count)
    TextView mTvDishCount;

    public DishView(Context context) {
        super(context);
        initView(null, 0);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public DishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public DishView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    /**
     * inflate the layout and bind views
     */
    private void initView(AttributeSet attrs, int defStyle) {
        // Inflating with this view as root must come before binding, because the text views exist
        // only after inflation.
        LayoutInflater.from(getContext()).inflate(R.layout.rider_page_bill_detail_dish, this);
        ButterKnife.bind(this);
    }

    public DishView setDishTitle(String dishTitle) {
        mTvDishTitle.setText(dishTitle);
        return this;
    }

    public DishView setDishCount(int count) {
        // The count is prefixed with x, so 3 shows as x3.
        mTvDishCount.setText("x" + count);
        return this;
    }

}

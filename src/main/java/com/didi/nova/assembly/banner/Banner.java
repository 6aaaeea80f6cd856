/*
 * Shows one image page per address in its own list, loading each with Glide. setDatas replaces the
 * list and notifies the adapter, which rebuilds every page from the new list. Each page keeps the
 * position and address it was built with and passes them to the click listener when tapped.
 */
package com.didi.nova.assembly.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through pictures given by their addresses; a tap on a page goes to the click listener.
 */
public class Banner extends ViewPager {

    public interface BannerClickListener {
        void onBannerClick(int position, String data);
    }

    /**
     * A private copy: setDatas copies the caller's entries, so later changes to the caller's list
     * are not seen.
     */
    private final List<String> mDatas = new ArrayList<>();
    private BannerClickListener mClickListener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new BannerAdapter());
    }

    public void setBannerClickListener(BannerClickListener listener) {
        mClickListener = listener;
    }

    public void setDatas(List<String> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // Without this notify, the pager would keep showing pages for the old list.
        getAdapter().notifyDataSetChanged();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key returned by instantiateItem, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells the pager that no existing page keeps its place, so every page is destroyed
            // and rebuilt after a data change. A new address at an unchanged position therefore
            // still loads.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The position and address are captured when the page is built; this stays correct
            // because every data change rebuilds all pages.
            final String data = mDatas.get(position);
            Glide.with(container.getContext()).load(data).into(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onBannerClick(position, data);
                    }
                }
            });
            // Pairs with the removeView in destroyItem, so the container holds only the pages the
            // pager keeps alive.
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

/*
 * Shows a list of image load data as pages. The pager keeps its own copy of the list and its own
 * adapter, which builds a fresh RUIImage for each page and feeds it that page's data through a new
 * RUIProps under prop 1000. Replacing the data rebuilds all pages and returns to the first one.
 * Every touch on a page is consumed, and the finger lift is reported to the tap listener.
 */
package rui.internal.pictureview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import rui.RUIImage;
import rui.prop.RUIProps;

/**
 * The picture viewer's pager: one {@link RUIImage} a page, loaded from the given data, and a tap on
 * a page reported to the tap listener.
 */
public class RUIPictureViewerViewPager extends ViewPager {

    /**
     * Filled from the caller's list in setImageLoadData, so later changes to that list do not
     * reach the pager until it is set again.
     */
    private final List<RUIImage.ImageLoadData> mImages = new ArrayList<>();
    private OnViewTapListener mTapListener;

    public RUIPictureViewerViewPager(Context context) {
        this(context, null);
    }

    public RUIPictureViewerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The adapter is set once here, and setImageLoadData relies on getAdapter returning it.
        setAdapter(new ImageAdapter());
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mTapListener = listener;
    }

    public void addPageChangeListener(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    public void setImageLoadData(List<RUIImage.ImageLoadData> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        // Because getItemPosition returns POSITION_NONE, this notice drops and rebuilds every live
        // page.
        getAdapter().notifyDataSetChanged();
        setCurrentItem(0, false);
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Telling the pager that no page keeps its place makes data changes recreate pages
            // instead of showing stale images.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RUIImage image = new RUIImage(container.getContext());
            image.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the finger lift is reported, with coordinates relative to the image
                    // view.
                    if (event.getAction() == MotionEvent.ACTION_UP && mTapListener != null) {
                        mTapListener.onViewTap(v, event.getX(), event.getY());
                    }
                    // Returning true claims the down event, which is what lets the later up event
                    // reach this listener at all.
                    return true;
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            RUIProps props = RUIProps.create();
            // The page's data is stored as prop 1000 before attach, so the image receives it when
            // attached.
            props.setProp(1000, mImages.get(position));
            props.attach(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the RUIImage returned by instantiateItem, which matches
            // isViewFromObject's identity test.
            container.removeView((View) object);
        }
    }
}

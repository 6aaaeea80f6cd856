/*
 * Shows a pager of images with a page indicator over it, both inflated from a layout. The image
 * list comes in through prop 2000, which is registered on this view. The indicator gets its page
 * and count through a separate RUIProps that it is attached to. Selecting a page sends its
 * position to the indicator as prop 2000, and tapping a page sends action 2000.
 */
package rui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.didi.nova.rui.widget.R;

import java.util.ArrayList;
import java.util.List;

import rui.util.ObjectUtils;
import rui.internal.pictureview.OnViewTapListener;
import rui.internal.pictureview.RUIPictureViewerViewPager;
import rui.prop.RUIProps;
import rui.prop.ValueHolder;

public class RUIPictureViewer extends RUIFrameLayout {

    private RUIPictureViewerViewPager viewPager;
    private RUIIndicatorImage indicator;

    /**
     * This view owns the list; incoming lists are copied into it and never kept by reference.
     */
    private List<RUIImage.ImageLoadData> images;

    private RUIProps props;

    public RUIPictureViewer(Context context) {
        this(context, null);
    }

    public RUIPictureViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUIPictureViewer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setBackgroundColor(getResources().getColor(R.color.rui_color_grey_2));

        images = new ArrayList<>();

        props = RUIProps.create();

        LayoutInflater.from(context).inflate(R.layout.rui_view_picture_viewer, this, true);

        viewPager = (RUIPictureViewerViewPager) findViewById(R.id.rui_pvvp_viewer);
        indicator = (RUIIndicatorImage) findViewById(R.id.rui_iil_viewer);
        // The indicator reads its props from this private RUIProps, so setProp calls here reach
        // only the indicator.
        props.attach(indicator);

        viewPager.setOnViewTapListener(new OnViewTapListener() {
            @Override public void onViewTap(View view, float x, float y) {
                sendAction(2000);
            }
        });

        viewPager.addPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override public void onPageScrollStateChanged(int state) {
            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                props.setProp(2000, position);
            }
        });

        bindImages();
    }

    private void bindImages() {
        registerProp(2000, new ValueHolder<List<RUIImage.ImageLoadData>>() {

            @Override
            public void update(List<RUIImage.ImageLoadData> images) {
                // The view only rebuilds when the new list is null or differs by
                // ObjectUtils.equals. A null list clears the images and hides the indicator.
                if (images == null || !ObjectUtils.equals(RUIPictureViewer.this.images, images)) {
                    RUIPictureViewer.this.images.clear();
                    if (images != null) RUIPictureViewer.this.images.addAll(images);

                    updateIndicator(RUIPictureViewer.this.images.size());
                    viewPager.setImageLoadData(RUIPictureViewer.this.images);
                }
            }

            @Override
            public List<RUIImage.ImageLoadData> get() {
                return images;
            }
        });
    }

    private void updateIndicator(int imageCount) {
        // With zero or one image the indicator is hidden. Otherwise it goes back to the first page
        // (2000 = 0) and gets the image count (2001).
        if (imageCount <= 1) {
            indicator.setVisibility(GONE);
        } else {
            indicator.setVisibility(VISIBLE);
            props.setProp(2000, 0);
            props.setProp(2001, imageCount);
        }
    }

    public static class Style<T extends RUIPictureViewer> extends RUIFrameLayout.Style<T> {

    }
}

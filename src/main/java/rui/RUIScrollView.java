/*
 * A ScrollView that can cap its measured height and passes actions and prop-host callbacks on to a
 * RUIViewDelegate. The cap comes from an XML attribute, from setMaxHeight or from Style, and a
 * value of -1 turns it off.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.didi.nova.rui.R;

import java.util.List;

import rui.action.ActionInterceptor;
import rui.action.ActionListener;
import rui.prop.RUIProps;
import rui.style.ViewStyle;

@Deprecated
public class RUIScrollView extends ScrollView implements RUIPropHost {

    /**
     * -1 means no cap on the height.
     */
    private int maxHeight = -1;

    private RUIViewDelegate delegate;

    public RUIScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public RUIScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUIScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        delegate = new RUIViewDelegate(this);

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Keeps -1 when the attribute is missing, so the view starts with no cap.
        int maxHeight = this.maxHeight;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUIScrollView);
            maxHeight = a.getDimensionPixelSize(R.styleable.RUIScrollView_rui_scrollView_maxHeight, maxHeight);
            a.recycle();
        }

        setMaxHeight(maxHeight);
    }

    public void setMaxHeight(int newMaxHeight) {
        // An unchanged value returns early, so no layout pass is requested.
        if (this.maxHeight == newMaxHeight) return;

        this.maxHeight = newMaxHeight;
        requestLayout();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (maxHeight != -1) {
            // The height measured by super is cut down to the cap and the width is left as it is;
            // content measured at 800 with a cap of 500 becomes 500.
            setMeasuredDimension(getMeasuredWidth(), Math.min(getMeasuredHeight(), maxHeight));
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    public static class Style<T extends RUIScrollView> extends ViewStyle<T> {

        /**
         * Integer.MAX_VALUE is not -1, so a Style with the default still runs the min, but it
         * never lowers the height.
         */
        public int mMaxHeight = Integer.MAX_VALUE;

        @Override
        public void updateView(T view) {
            super.updateView(view);
            view.setMaxHeight(mMaxHeight);
        }
    }

    public final void setActionListener(ActionListener listener) {
        delegate.setActionListener(listener);
    }

    public final void setActionInterceptor(ActionInterceptor interceptor) {
        delegate.setActionInterceptor(interceptor);
    }

    /**
     * Event code and values are passed to the delegate, which handles listeners and interceptors.
     */
    public final void fireEvent(int event, Object... typedValue) {
        delegate.dispatchAction(event, typedValue);
    }

    @Override
    public final void onAttached(RUIProps props) {
        delegate.onAttached(props);
    }

    @Override
    public void onAction(int prop) {
    }

    @Override
    public final void onPropsChanged(RUIProps props, List<Integer> changedProps) {
        delegate.onPropsChanged(props, changedProps);
    }

    @Override
    public final <T> T getPropValue(int prop) {
        return delegate.getPropValue(prop);
    }

    @Override
    public final void onDetached() {
        delegate.onDetached();
    }
}

/*
 * Frame layout that hosts RUI props and actions through a RUIViewDelegate, forwarding attach,
 * change, lookup and detach calls to it. Subclasses register props with registerProp, and actions
 * leave through sendAction. Enabling or disabling the layout also sets the same state on each
 * direct child, unless a subclass turns that off through shouldPropagateEnabled.
 */
package rui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.hotpatch.Hack;

import java.util.List;

import rui.action.ActionInterceptor;
import rui.action.ActionListener;
import rui.prop.RUIProps;
import rui.prop.ValueHolder;
import rui.style.ViewStyle;

@Deprecated
public class RUIFrameLayout extends FrameLayout implements RUIPropHost {

    private RUIViewDelegate mPropDelegate;

    public RUIFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RUIFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUIFrameLayout(Context context) {
        super(context);
        init(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {
        mPropDelegate = new RUIViewDelegate(this);
    }

    protected final void registerProp(int propId, ValueHolder handler) {
        mPropDelegate.addPropListener(propId, handler);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only direct children are set; deeper views follow only if a child passes the state on
        // itself.
        if (shouldPropagateEnabled()) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = getChildAt(i);
                v.setEnabled(enabled);
            }
        }
    }

    /**
     * Subclasses return false to keep children's enabled states independent of the layout.
     */
    protected boolean shouldPropagateEnabled() {
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    public final void setActionListener(ActionListener handler) {
        mPropDelegate.setActionListener(handler);
    }

    public final void setActionInterceptor(ActionInterceptor interceptor) {
        mPropDelegate.setActionInterceptor(interceptor);
    }

    public final void sendAction(int actionId, Object... params) {
        mPropDelegate.dispatchAction(actionId, params);
    }


    @Override
    public final void onAttached(RUIProps props) {
        mPropDelegate.onAttached(props);
    }

    @Override
    public final void onPropsChanged(RUIProps props, List<Integer> updatedPropIds) {
        mPropDelegate.onPropsChanged(props, updatedPropIds);
    }

    @Override
    public final <T> T getPropValue(int propId) {
        return mPropDelegate.getPropValue(propId);
    }

    @Override
    public final void onDetached() {
        mPropDelegate.onDetached();
    }


    @Override
    public void onAction(int eventId) {
    }

    public static class Style<T extends RUIFrameLayout> extends ViewStyle<T> {
        // No Style for ViewGroup

        public Style() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }
}

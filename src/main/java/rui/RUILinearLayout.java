/*
 * Forwards prop and action plumbing of a LinearLayout to a RUIViewDelegate created in every
 * constructor, so each RUIPropHost call lands on that delegate. Prop handlers registered by
 * subclasses through bindProp are stored there. Enabled state is pushed down to the direct
 * children unless a subclass turns that off.
 */
package rui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import rui.action.ActionInterceptor;
import rui.action.ActionListener;
import rui.prop.RUIProps;
import rui.prop.ValueHolder;
import rui.style.ViewStyle;

@Deprecated
class RUILinearLayout extends LinearLayout implements RUIPropHost {

    private RUIViewDelegate actionDelegate;


    public RUILinearLayout(Context context) {
        super(context);
        initDelegate(context, null);
    }

    public RUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUILinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDelegate(context, attrs);
    }


    private void initDelegate(Context context, AttributeSet attrs) {
        actionDelegate = new RUIViewDelegate(this);
    }

    /**
     * Subclasses register handlers here. The delegate is created in every constructor, so it is
     * available from then on.
     */
    protected final void bindProp(int propId, ValueHolder valueHolder) {
        actionDelegate.addPropListener(propId, valueHolder);
    }


    @Override
    public void onAction(int propId) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only direct children are set here; deeper descendants change only if those children
        // forward the call themselves.
        if (shouldPropagateEnabled()) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                getChildAt(i).setEnabled(enabled);
            }
        }
    }


    /**
     * Override to return false when children should keep their own enabled state.
     */
    protected boolean shouldPropagateEnabled() {
        return true;
    }

    /**
     * Routes clicks to action 1000 through the delegate. A later setOnClickListener call replaces
     * this, because a view holds one click listener.
     */
    public void bindClickAction() {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchAction(1000);
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    public static class Style<T extends RUILinearLayout> extends ViewStyle<T> {

    }

    public final void setActionListener(ActionListener actionListener) {
        actionDelegate.setActionListener(actionListener);
    }

    public final void setActionInterceptor(ActionInterceptor actionInterceptor) {
        actionDelegate.setActionInterceptor(actionInterceptor);
    }

    /**
     * Extra data is passed unchanged to the delegate along with the action id.
     */
    public final void dispatchAction(int actionId, Object... extraData) {
        actionDelegate.dispatchAction(actionId, extraData);
    }

    /**
     * Attach, change, read and detach of props are all handled by the delegate, so this class
     * keeps no prop state of its own.
     */
    @Override
    public final void onAttached(RUIProps props) {
        actionDelegate.onAttached(props);
    }

    @Override
    public final void onPropsChanged(RUIProps props, List<Integer> changedPropIds) {
        actionDelegate.onPropsChanged(props, changedPropIds);
    }

    @Override
    public final <T> T getPropValue(int propId) {
        return actionDelegate.getPropValue(propId);
    }

    @Override
    public final void onDetached() {
        actionDelegate.onDetached();
    }

}

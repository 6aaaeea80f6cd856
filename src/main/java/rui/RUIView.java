/*
 * A plain View that hands all property and action handling to a RUIViewDelegate created in init.
 * Every constructor calls init, so the delegate exists before any other method runs. Subclasses
 * register value holders with bindProp. Incoming props reach those holders through onAttached and
 * onPropsChanged. Actions pass through dispatchAction to an optional interceptor, then onAction,
 * then an optional listener.
 */
package rui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.didi.hotpatch.Hack;

import java.util.List;

import rui.action.ActionInterceptor;
import rui.action.ActionListener;
import rui.prop.RUIProps;
import rui.prop.ValueHolder;
import rui.style.ViewStyle;

@Deprecated
public class RUIView extends View implements RUIPropHost {

    /**
     * Created with this view as owner; the delegate casts the owner to View when it applies a
     * style.
     */
    private RUIViewDelegate delegate;

    public RUIView(Context context) {
        super(context);
        init(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public RUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        delegate = new RUIViewDelegate(this);
    }

    /**
     * Bind holders before props arrive: onAttached updates only the holders registered at that
     * moment.
     */
    protected final void bindProp(int property, ValueHolder binder) {
        delegate.addPropListener(property, binder);
    }

    /**
     * Called by the delegate on each dispatched action that is not intercepted, before the
     * listener runs. Subclasses can override it to react.
     */
    @Override
    public void onAction(int action) {
    }

    public final void setActionListener(ActionListener actionListener) {
        delegate.setActionListener(actionListener);
    }

    public final void setActionInterceptor(ActionInterceptor actionInterceptor) {
        delegate.setActionInterceptor(actionInterceptor);
    }

    /**
     * If the interceptor returns true, both onAction and the listener are skipped.
     */
    public final void dispatchAction(int action, Object... args) {
        delegate.dispatchAction(action, args);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public final void onAttached(RUIProps props) {
        delegate.onAttached(props);
    }

    @Override
    public final void onPropsChanged(RUIProps props, List<Integer> whatChanged) {
        delegate.onPropsChanged(props, whatChanged);
    }

    @Override
    public final <T> T getPropValue(int property) {
        return delegate.getPropValue(property);
    }

    @Override
    public final void onDetached() {
        delegate.onDetached();
    }

    /**
     * Style type for RUIView and its subclasses, based on ViewStyle.
     */
    public static class Style<T extends RUIView> extends ViewStyle<T> {
        public Style() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}

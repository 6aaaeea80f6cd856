/*
 * Keeps int-keyed value holders plus an optional action interceptor and listener for one owning
 * host. When props arrive, it passes each relevant holder the props' local value for its key, then
 * stores the props. Switching to a different RUIProps instance first detaches the owner from the
 * old one. The constructor preinstalls a holder under Integer.MAX_VALUE that applies a ViewStyle
 * to the owner, so the owner must be a View. Reads go through each holder's get, except key
 * 2147483646, which is read from the stored props.
 */
package rui;

import android.view.View;

import com.didi.hotpatch.Hack;

import java.util.List;

import rui.action.ActionInterceptor;
import rui.action.ActionListener;
import rui.util.ObjectUtils;
import rui.prop.PropMap;
import rui.prop.RUIProps;
import rui.prop.ValueHolder;
import rui.style.ViewStyle;

@Deprecated
class RUIViewDelegate implements RUIPropHost {

    /**
     * Must be a View whenever a non-null style arrives, because the style holder casts it.
     */
    private RUIPropHost owner;
    /**
     * The last props applied; null until the first onAttached or onPropsChanged.
     */
    private RUIProps props;
    private PropMap<Integer> propListeners;

    // dispatch
    private ActionListener actionListener;
    private ActionInterceptor actionInterceptor;

    RUIViewDelegate(RUIPropHost owner) {
        this.owner = owner;
        propListeners = new PropMap<>();
        // This holder's get returns null, so getPropValue(Integer.MAX_VALUE) yields null even
        // after a style has been applied.
        addPropListener(Integer.MAX_VALUE, new ValueHolder<ViewStyle>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e2) {}
                }
            }

            @Override
            public void update(ViewStyle value) {
                // A null style is ignored and leaves the view as it is.
                if (value == null) {
                    return;
                }
                value.updateView((View) RUIViewDelegate.this.owner);
            }

            @Override
            public ViewStyle get() {
                return null;
            }
        });
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e1) {}
        }
    }

    final void addPropListener(int property, ValueHolder listener) {
        propListeners.put(property, listener);
    }

    final void removePropListener(int property) {
        propListeners.remove(property);
    }

    @Override
    public void onAction(int action) {

    }

    @Override
    public void onAttached(RUIProps props) {
        onPropsChanged(props, null);
    }

    @Override
    public final void onPropsChanged(RUIProps props, List<Integer> whatChanged) {
        // Detaches only when a different instance arrives and the owner is still attached to the
        // old one. Passing the same instance again never detaches.
        if (this.props != null && this.props != props) {
            if (this.props.isAttached(owner)) {
                this.props.detach(owner);
            }
        }

        // without a list of changed properties every bound property is refreshed
        if (whatChanged != null) {
            // Only listed keys that have a holder are updated. For example, with [1000, 5] and
            // only 1000 bound, one holder runs. An empty list updates nothing, unlike null, which
            // updates every holder.
            for (int i = 0, len = whatChanged.size(); i < len; i++) {
                int property = whatChanged.get(i);
                ValueHolder binder = (ValueHolder) propListeners.get(property);
                if (binder != null) {
                    binder.update(props.getLocalProp(property));
                }
            }
        } else {
            // Every holder runs, including the preinstalled style holder.
            for (int i = 0, len = propListeners.size(); i < len; i++) {
                int property = propListeners.getKey(i);
                ValueHolder binder = (ValueHolder) propListeners.getValue(i);
                binder.update(props.getLocalProp(property));
            }
        }
        // Stored after the holders run, so during the updates the previous props are still held
        // here.
        this.props = props;
    }

    public final void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public final void setActionInterceptor(ActionInterceptor actionInterceptor) {
        this.actionInterceptor = actionInterceptor;
    }

    /**
     * The order is fixed: the interceptor can veto, then owner.onAction runs, then the listener.
     * Only the interceptor and the listener receive args.
     */
    public final void dispatchAction(int action, Object... args) {
        if (actionInterceptor != null) {
            if (actionInterceptor.intercept(action, owner, args)) {
                return;
            }
        }
        owner.onAction(action);
        if (actionListener != null) {
            actionListener.onAction(action, owner, args);
        }
    }

    @Override
    public final <T> T getPropValue(int property) {
        // This key skips the holders and reads straight from the stored props; it returns null
        // before any props have arrived.
        if (property == 2147483646) {
            if (props != null) {
                return props.getLocalProp(2147483646);
            }
            return null;
        }
        // Any other key is read from its holder's get, and an unbound key returns null.
        ValueHolder holder = (ValueHolder) propListeners.get(property);
        if (holder != null) {
            return ObjectUtils.checkedCast("", holder.get(), "T");
        }
        return null;
    }

    @Override
    public final void onDetached() {
        // The props field is kept after detaching, so a later onPropsChanged with the same
        // instance does not try to detach again.
        if (props != null) {
            props.detach(owner);
        }
    }
}

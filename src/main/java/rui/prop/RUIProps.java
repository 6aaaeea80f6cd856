/*
 * Stores a component's properties in a PropMap and reports each real change to at most one
 * PropsListener, held through a WeakReference. attach calls onDetached on the incoming listener,
 * drops any previous listener and pending batch, calls onAttached, then stores the listener.
 * detach resets only for the listener currently held. setProp ignores a value equal to what
 * getProp returns and stores the rest. With a listener present it notifies at once, or in a batch
 * posted through one shared runnable.
 */
package rui.prop;

import android.support.annotation.RestrictTo;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import rui.util.MainThreadUtils;
import rui.util.ObjectUtils;

/**
 * {@link PropsListener}, 上面的属性改变时, 向它发送改变的属性集
 */
public class RUIProps {

    /**
     * Static, so immediate or posted delivery is chosen for every instance together.
     */
    private static boolean sPostUpdates;

    private WeakReference<PropsListener> mListener;
    private PropMap<Integer> mProps = new PropMap<>();

    private UpdateBindViewPropsRunnable mUpdateRunnable = new UpdateBindViewPropsRunnable();

    private RUIProps() {
    }

    public static RUIProps create() {
        return new RUIProps();
    }

    public void attach(PropsListener propsListener) {
        propsListener.onDetached();
        reset();
        propsListener.onAttached(this);
        mListener = new WeakReference<>(propsListener);
    }

    public boolean isAttached(PropsListener propsListener) {
        return mListener != null && mListener.get() == propsListener;
    }

    /**
     * 解除特性指定的观察者
     * 特性将发送的属性记录都清空
     */
    public void detach(PropsListener propsListener) {
        if (mListener == null) {
            return;
        }
        PropsListener tmp = mListener.get();
        // Another listener, or one already collected, leaves this instance as it is.
        if (tmp == null || !tmp.equals(propsListener)) {
            return;
        }
        reset();
    }

    private void reset() {
        if (mListener != null) {
            mListener.clear();
            mListener = null;
        }
        mUpdateRunnable.clear();
    }

    private boolean isChanged(Integer key, Object value) {
        // Uses getProp, so while a listener is attached the baseline is the listener's value, not
        // the stored one.
        return !ObjectUtils.equal(getProp(key), value);
    }

    /**
     * 通知 PropListener BindProps 发生了改变
     * 如果设置属性时, 存在 props 观察者, 那么按 sPostUpdates 延后 post 或立即发送变更通知
     */
    public RUIProps setProp(Integer key, Object value) {
        if (!isChanged(key, value)) {
            return this;
        }
        mProps.put(key, value);
        // Without a listener the value is only stored, and nothing is queued.
        if (mListener != null) {
            if (sPostUpdates) {
                mUpdateRunnable.post(key);
            } else {
                mUpdateRunnable.run(key);
            }
        }
        return this;
    }

    public <V> V getProp(Integer key) {
        // 该 key 只从本地属性读取
        if (key == 2147483646) {
            return getLocalProp(2147483646);
        }
        PropsListener propsListener;
        if (mListener != null && (propsListener = mListener.get()) != null) {
            return propsListener.getPropValue(key);
        }
        return getLocalProp(key);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public <V> V getLocalProp(Integer key) {
        Object value = mProps.get(key);
        if (value == null) {
            return null;
        }
        return ObjectUtils.cast("", value, "T");
    }

    @Override
    public final boolean equals(Object o) {
        return this == o;
    }

    private class UpdateBindViewPropsRunnable implements Runnable {

        /**
         * True from posting until run or clear, so one batch is posted only once.
         */
        private boolean mIsPosting = false;

        private List<Integer> mChangedPropKeyList = new LinkedList<>();

        private UpdateBindViewPropsRunnable() {
        }

        private void clear() {
            if (mIsPosting) {
                MainThreadUtils.remove(this);
            }
            mIsPosting = false;
            mChangedPropKeyList.clear();
        }

        private void run(Integer key) {
            mChangedPropKeyList.add(key);
            run();
        }

        /**
         * Keys gathered before the posted run arrive together and are not merged: setting key 7
         * twice gives [7, 7].
         */
        private void post(Integer key) {
            if (!mIsPosting) {
                mIsPosting = true;
                MainThreadUtils.post(this);
            }
            mChangedPropKeyList.add(key);
        }

        @Override
        public void run() {
            final PropsListener propsListener;
            if (mListener != null && (propsListener = mListener.get()) != null) {
                // The listener gets the live list, which is cleared as soon as it returns, so any
                // keys it needs later must be copied.
                propsListener.onPropsChanged(RUIProps.this, mChangedPropKeyList);
            } else if (mListener != null) {
                // A collected listener is dropped here, so later setProp calls stop notifying.
                mListener.clear();
                mListener = null;
            }
            mIsPosting = false;
            mChangedPropKeyList.clear();
        }
    }
}

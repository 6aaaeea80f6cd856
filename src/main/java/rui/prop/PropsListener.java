package rui.prop;

import android.support.annotation.RestrictTo;

import java.util.List;

/**
 * 存在以下情形之一时, onPropsChanged 不会被调用:
 * 1. onAttached 未被调用
 * 2. onDetached 已经被调用
 * <p>
 * 此Listener只能被单一 {@link RUIProps} 监听
 */
public interface PropsListener {

    /**
     * 在监听了特性, 并且特性对象管理权移交给了 PropsListener 时, 此方法被调用
     */
    void onAttached(RUIProps props);

    /**
     * 返回 key 对应的属性值
     */
    <V> V getPropValue(int key);

    /**
     * 属性改变时被调用, changedKeys 为发生改变的属性 key 列表
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    void onPropsChanged(RUIProps props, List<Integer> changedKeys);

    /**
     * 在 {@link RUIProps#attach(PropsListener)} 的第一行代码被调用
     */
    void onDetached();
}

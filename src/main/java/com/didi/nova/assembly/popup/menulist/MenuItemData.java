/*
 * Wraps a single list value of any type T, so the menu binder and data manager can handle all
 * items through one class.
 */
package com.didi.nova.assembly.popup.menulist;

import com.didi.hotpatch.Hack;

/***
 * 列表填充数据
 */

@Deprecated
class MenuItemData<T> {

    private T value;

    MenuItemData() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}

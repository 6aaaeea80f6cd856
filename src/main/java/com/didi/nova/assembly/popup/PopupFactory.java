/*
 * Builds a popup component that pairs a new menu-list view with the given presenter inside the
 * parent ViewGroup.
 */
package com.didi.nova.assembly.popup;

import android.view.ViewGroup;

import com.didi.nova.assembly.popup.menulist.PopupMenuListPresenter;
import com.didi.nova.assembly.popup.menulist.PopupMenuListView;

@Deprecated
public class PopupFactory {

    public static PopupComponent create(ViewGroup parent, PopupMenuListPresenter presenter) {
        return new PopupComponent<>(parent, new PopupMenuListView(), presenter);
    }

}

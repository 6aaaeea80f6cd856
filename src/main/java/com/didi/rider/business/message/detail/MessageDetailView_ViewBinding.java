/*
 * Assigns the three TextView fields of a MessageDetailView from a source view by id, and clears
 * them again on unbind.
 */
package com.didi.rider.business.message.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.rider.R;

public class MessageDetailView_ViewBinding<T extends MessageDetailView> implements Unbinder {
    protected T target;

    public MessageDetailView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted field name is used in that error message.
        target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.rider_page_title, "field 'mPageTitle'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.rider_page_message_title, "field 'mTitle'", TextView.class);
        target.mDetail = Utils.findRequiredViewAsType(source, R.id.rider_page_message_detail, "field 'mDetail'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is cleared at the end, so a second unbind does nothing; nulling the fields stops
        // the view from holding the hierarchy after unbind.
        if (target == null) {
            return;
        }
        target.mPageTitle = null;
        target.mTitle = null;
        target.mDetail = null;
        target = null;
    }
}

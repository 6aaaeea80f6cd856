/*
 * Builds a vertical LinearLayout whose first child is a centered title text view, hidden at first.
 * Its second child, added by wrap, is the page content filling the remaining height. setTitle
 * shows or hides the title along with its text, setStyle paints only the title's background, and
 * setHidden toggles the title without touching its text. The left and right item arrays are only
 * stored for callers to read back; nothing here draws them.
 */
package com.didi.app.nova.skeleton.internal.page;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.skeleton.title.TitleAttr;
import com.didi.app.nova.skeleton.title.TitleBar;
import com.didi.app.nova.skeleton.title.TitleBarAttr;
import com.didi.app.nova.skeleton.title.TitleItem;

/**
 * The bar above a page's view: hidden until the page sets a title or a style.
 */
public class PageTitleBar implements TitleBar {
    private final LinearLayout root;
    private final TextView titleView;
    private TitleItem[] lefts = new TitleItem[0];
    private TitleItem[] rights = new TitleItem[0];

    public PageTitleBar(Context context) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        // 12 dp converted to pixels; at density 2.0 this gives 24 px of padding on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setVisibility(View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The page's view under the bar; the returned view is what the container shows.
     */
    public View wrap(View content) {
        if (content != null) {
            // A height of 0 with weight 1 makes the content take all the height left under the
            // title.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        // The root is returned even for null content, so the bar alone is shown. Each call with
        // content adds another child.
        return root;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public TitleItem[] getLefts() {
        return lefts;
    }

    public TitleItem[] getRights() {
        return rights;
    }

    @Override
    public void setStyle(TitleBarAttr attr) {
        if (attr == null) {
            return;
        }
        // A drawable id takes precedence over a color; when both are zero, the background is left
        // as it was.
        if (attr.getBackgroundDrawable() != 0) {
            titleView.setBackgroundResource(attr.getBackgroundDrawable());
        } else if (attr.getBackgroundColor() != 0) {
            titleView.setBackgroundColor(attr.getBackgroundColor());
        }
    }

    @Override
    public void setTitle(TitleAttr attr) {
        // A null attr clears the text and hides the title.
        titleView.setText(attr == null ? null : attr.getText());
        titleView.setVisibility(attr == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLeft(TitleItem... lefts) {
        this.lefts = lefts;
    }

    @Override
    public void setRight(TitleItem... rights) {
        this.rights = rights;
    }

    @Override
    public void setHidden(boolean hide) {
        titleView.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}

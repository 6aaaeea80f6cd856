/*
 * Builds the drawer menu as a vertical list of text rows made in code. onCreate adds an empty list
 * to the container, observes MenuRepo with the component's scope context, then asks the repo to
 * load. Each list the repo delivers replaces all rows, and a tapped row opens its item's url
 * through SodaRouter. onDestroy takes the list out of the container again.
 */
package com.didi.rider.component.drawermenu;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.skeleton.Component;
import com.didi.app.nova.skeleton.repo.RepoCallback;
import com.didi.rider.data.MenuRepo;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.net.entity.MenuItemEntity;
import com.didi.soda.router.SodaRouter;

import java.util.List;

/**
 * The drawer's menu: one row a menu item of the MenuRepo (wallet, trips, messages, settings and
 * what the server adds); a tap opens the item's link.
 */
public class MenuComponent extends Component {
    private LinearLayout list;

    public MenuComponent(ViewGroup container) {
        super(container);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        getContainer().addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The observer is registered before loadMenu, so the menu produced by this load reaches
        // showItems.
        MenuRepo repo = RepoFactory.getRepo(MenuRepo.class);
        repo.observe(getScopeContext(), new RepoCallback<List<MenuItemEntity>>() {
            @Override
            public void call(List<MenuItemEntity> items) {
                showItems(items);
            }
        });
        repo.loadMenu();
    }

    @Override
    protected void onDestroy() {
        // onCreate added the list to the container, so it is removed here before the base class
        // tears down.
        getContainer().removeView(list);
        super.onDestroy();
    }

    void showItems(List<MenuItemEntity> items) {
        // Clearing first means each delivery replaces the menu rather than adding to it; a null
        // list leaves the menu empty.
        list.removeAllViews();
        if (items == null) {
            return;
        }
        for (final MenuItemEntity item : items) {
            TextView row = new TextView(getContext());
            // 16dp converted to pixels for the screen density, e.g. 32px at density 2.0; the same
            // padding goes on every side.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    getContext().getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setTextSize(16);
            row.setTypeface(Typeface.DEFAULT_BOLD);
            // An empty subtitle shows the title alone; otherwise two spaces join them, e.g.
            // "Wallet" and "3 new" give "Wallet  3 new".
            row.setText(TextUtils.isEmpty(item.subTitle) ? item.title : item.title + "  " + item.subTitle);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item without a url does nothing when tapped.
                    if (!TextUtils.isEmpty(item.url)) {
                        SodaRouter.getInstance().path(item.url).open();
                    }
                }
            });
            list.addView(row);
        }
    }
}

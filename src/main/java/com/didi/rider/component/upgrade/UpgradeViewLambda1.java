/*
 * Click listener that forwards each click, with its view, to handleCancelClick on the UpgradeView
 * it holds.
 */
package com.didi.rider.component.upgrade;

import android.view.View;

final class UpgradeViewLambda1 implements View.OnClickListener {
    private final UpgradeView upgradeView;

    UpgradeViewLambda1(UpgradeView upgradeView) {
        this.upgradeView = upgradeView;
    }

    @Override
    public void onClick(View view) {
        this.upgradeView.handleCancelClick(view);
    }
}

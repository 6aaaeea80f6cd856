/*
 * Click listener that forwards each click, with its view, to handleProgressBarClick on the
 * UpgradeView it holds.
 */
package com.didi.rider.component.upgrade;

import android.view.View;

final class UpgradeViewLambda3 implements View.OnClickListener {
    private final UpgradeView upgradeView;

    UpgradeViewLambda3(UpgradeView upgradeView) {
        this.upgradeView = upgradeView;
    }

    @Override
    public void onClick(View view) {
        this.upgradeView.handleProgressBarClick(view);
    }
}

/*
 * Click listener that forwards each click, with its view, to handleInstallClick on the UpgradeView
 * it holds.
 */
package com.didi.rider.component.upgrade;

import android.view.View;

final class UpgradeViewLambda2 implements View.OnClickListener {
    private final UpgradeView upgradeView;

    UpgradeViewLambda2(UpgradeView upgradeView) {
        this.upgradeView = upgradeView;
    }

    @Override
    public void onClick(View view) {
        this.upgradeView.handleInstallClick(view);
    }
}

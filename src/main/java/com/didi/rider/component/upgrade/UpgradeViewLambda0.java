/*
 * Click listener that forwards each click, with its view, to handleDownloadClick on the
 * UpgradeView it holds.
 */
package com.didi.rider.component.upgrade;

import android.view.View;

final class UpgradeViewLambda0 implements View.OnClickListener {
    private final UpgradeView upgradeView;

    UpgradeViewLambda0(UpgradeView upgradeView) {
        this.upgradeView = upgradeView;
    }

    @Override
    public void onClick(View view) {
        this.upgradeView.handleDownloadClick(view);
    }
}

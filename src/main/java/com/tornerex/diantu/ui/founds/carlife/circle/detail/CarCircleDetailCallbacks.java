/*
 * Routes three kinds of UI callbacks for one CarCircleDetailActivity to static helpers: a dialog
 * close-button tap, a dialog action tap and a swipe-to-refresh gesture. One instance can be
 * registered for all three because each interface method has a distinct signature.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;
import com.tornerex.library.commondialog.HisignDialogBuilder;

public final class CarCircleDetailCallbacks implements HisignDialogBuilder.CloseBottonListener, SwipeRefreshLayout.OnRefreshListener, HisignDialogAction.ActionListener {
    /**
     * Passed as the first argument to every helper, so the helpers act on the screen that created
     * this object.
     */
    public final CarCircleDetailActivity activity;

    public CarCircleDetailCallbacks(CarCircleDetailActivity carCircleDetailActivity) {
        this.activity = carCircleDetailActivity;
    }

    @Override // com.tornerex.library.commondialog.HisignDialogBuilder.CloseBottonListener
    public void onClick() {
        CarCircleDetailDialogActions.finishActivity(this.activity);
    }

    @Override // com.tornerex.library.commondialog.HisignDialogAction.ActionListener
    public void onClick(HisignDialog hisignDialog, int i) {
        CarCircleDetailDialogActions.openCustomServiceAndFinish(this.activity, hisignDialog, i);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        CarCircleDetailActivity.onSwipeRefresh(this.activity);
    }
}

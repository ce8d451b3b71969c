/*
 * Click dispatcher for CarCircleUsersManageActivity that maps a fixed action code to the back,
 * retry or submit handler and hands over the clicked view.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users.manage;

import android.view.View;

public final class ManageClickListener implements View.OnClickListener {
    /**
     * 0 is back and 1 retry; any other value submits, so an unexpected code triggers submit.
     */
    public final int action;

    public final CarCircleUsersManageActivity activity;

    public ManageClickListener(CarCircleUsersManageActivity carCircleUsersManageActivity, int i) {
        this.action = i;
        this.activity = carCircleUsersManageActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CarCircleUsersManageActivity.onBackClick(this.activity, view);
                return;
            case 1:
                CarCircleUsersManageActivity.onRetryClick(this.activity, view);
                return;
            default:
                CarCircleUsersManageActivity.onSubmitClick(this.activity, view);
                return;
        }
    }
}

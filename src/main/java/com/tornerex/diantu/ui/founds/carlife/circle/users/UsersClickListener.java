/*
 * Click dispatcher for CarCircleUsersActivity: an action code fixed at construction selects one of
 * six static handlers for back, manager removal, follow, profile and the manage panel, and the
 * clicked view is passed along.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users;

import android.view.View;

public final class UsersClickListener implements View.OnClickListener {
    /**
     * 4 shows the manage panel and any unmatched value, such as 5, hides it, so showing and hiding
     * need separate instances.
     */
    public final int action;

    public final CarCircleUsersActivity activity;

    public UsersClickListener(CarCircleUsersActivity carCircleUsersActivity, int i) {
        this.action = i;
        this.activity = carCircleUsersActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CarCircleUsersActivity.onBackClick(this.activity, view);
                return;
            case 1:
                // Code 1 removes a manager.
                CarCircleUsersActivity.onRemoveManagerClick(this.activity, view);
                return;
            case 2:
                CarCircleUsersActivity.onFollowClick(this.activity, view);
                return;
            case 3:
                // Code 3 opens a profile from the clicked view.
                CarCircleUsersActivity.onOpenProfileClick(this.activity, view);
                return;
            case 4:
                CarCircleUsersActivity.showManagePanel(this.activity, view);
                return;
            default:
                CarCircleUsersActivity.hideManagePanel(this.activity, view);
                return;
        }
    }
}

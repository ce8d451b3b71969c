/*
 * Routes clicks on the car circle settings screen: each instance carries an action code fixed at
 * construction, and onClick maps it to one of ten static CarCircleSettingsActivity handlers,
 * passing the activity and the clicked view. Holding only the activity and a code lets one class
 * serve all ten controls.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Codes 0 through 8 each pick their own handler; any other value, such as 9 or a negative,
     * opens the admin page.
     */
    public final int action;

    public final CarCircleSettingsActivity activity;

    public SettingsClickListener(CarCircleSettingsActivity carCircleSettingsActivity, int i) {
        this.action = i;
        this.activity = carCircleSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CarCircleSettingsActivity.onBackClick(this.activity, view);
                return;
            case 1:
                // Code 1 maps to a single handler for both leaving and disbanding.
                CarCircleSettingsActivity.showLeaveOrDisbandDialog(this.activity, view);
                return;
            case 2:
                // Code 2 toggles join approval instead of opening a page.
                CarCircleSettingsActivity.onJoinApproveToggle(this.activity, view);
                return;
            case 3:
                CarCircleSettingsActivity.onAvatarClick(this.activity, view);
                return;
            case 4:
                CarCircleSettingsActivity.openEditName(this.activity, view);
                return;
            case 5:
                CarCircleSettingsActivity.openEditProfile(this.activity, view);
                return;
            case 6:
                CarCircleSettingsActivity.openNoticePage(this.activity, view);
                return;
            case 7:
                CarCircleSettingsActivity.openUsersPage(this.activity, view);
                return;
            case 8:
                CarCircleSettingsActivity.openJoinApplyPage(this.activity, view);
                return;
            default:
                CarCircleSettingsActivity.openAdminPage(this.activity, view);
                return;
        }
    }
}

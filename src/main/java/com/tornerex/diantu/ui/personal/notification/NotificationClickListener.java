/*
 * Sends a click on the notification screen either to NotificationActivity's back handler or to its
 * blacklist handler.
 */
package com.tornerex.diantu.ui.personal.notification;

import android.view.View;

public final class NotificationClickListener implements View.OnClickListener {
    public final int switching_field;
    public final NotificationActivity activity;
    @Override
    public final void onClick(View view) {
        // Only 0 goes back; any nonzero code, such as 1 or -2, opens the blacklist handler.
        if (this.switching_field != 0) {
            NotificationActivity.onBlacklistClick(this.activity, view);
        } else {
            NotificationActivity.onBackClick(this.activity, view);
        }
    }

    public NotificationClickListener(NotificationActivity notificationActivity, int i) {
        this.switching_field = i;
        this.activity = notificationActivity;
    }
}

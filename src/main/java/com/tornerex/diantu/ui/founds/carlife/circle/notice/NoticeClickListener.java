/*
 * Click dispatcher for CarCircleNoticeActivity: each button gets an instance with a fixed action
 * code that picks back, refresh or add-notice handling and hands the clicked view to that static
 * handler.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.notice;

import android.view.View;

public final class NoticeClickListener implements View.OnClickListener {
    /**
     * 0 is back and 1 refresh; every other code adds a notice.
     */
    public final int action;

    public final CarCircleNoticeActivity activity;

    public NoticeClickListener(CarCircleNoticeActivity carCircleNoticeActivity, int i) {
        this.action = i;
        this.activity = carCircleNoticeActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CarCircleNoticeActivity.onBackClicked(this.activity, view);
                return;
            case 1:
                CarCircleNoticeActivity.onRefreshClicked(this.activity, view);
                return;
            default:
                CarCircleNoticeActivity.onAddNoticeClicked(this.activity, view);
                return;
        }
    }
}

/*
 * Sends clicks on the message detail screen to one of four static handlers on
 * MessageDetailActivity, picked by the code fixed at construction.
 */
package com.tornerex.diantu.ui.personal.message;

import android.view.View;

public final class MessageDetailClickListener implements View.OnClickListener {
    public final int switching_field;
    public final MessageDetailActivity activity;
    @Override
    public final void onClick(final View view) {
        // Codes 0 to 2 pick cancelling the "more" view, going back and the overlay handler; every
        // other value, such as 3 or 10, runs onRetryClick.
        switch (switching_field) {
            case 0:
                MessageDetailActivity.onMoreViewCancel(activity, view);
                break;
            case 1:
                MessageDetailActivity.onBackClick(activity, view);
                break;
            case 2:
                MessageDetailActivity.onOverlayClick(activity, view);
                break;
            default:
                MessageDetailActivity.onRetryClick(activity, view);
                break;
        }
    }

    public MessageDetailClickListener(MessageDetailActivity messageDetailActivity, int i) {
        this.switching_field = i;
        this.activity = messageDetailActivity;
    }
}

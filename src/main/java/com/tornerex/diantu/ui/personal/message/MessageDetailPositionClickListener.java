/*
 * Binds a click on a per-item action in the message detail list to MessageDetailActivity, carrying
 * the list position the action applies to.
 */
package com.tornerex.diantu.ui.personal.message;

import android.view.View;

public final class MessageDetailPositionClickListener implements View.OnClickListener {
    public final int switching_field;
    public final MessageDetailActivity activity;
    public final int position;
    @Override
    public final void onClick(View view) {
        switch (switching_field) {
            case 0:
                MessageDetailActivity.showDeleteConfirm(activity, position, view);
                break;
            default:
                MessageDetailActivity.copySummary(activity, position, view);
                break;
        }
    }

    /**
     * The argument order differs from the fields: the second argument is the position and the
     * third is the code. For example, (activity, 5, 0) shows the delete confirmation for position
     * 5, while (activity, 5, 1) copies its summary.
     */
    public MessageDetailPositionClickListener(MessageDetailActivity messageDetailActivity, int i, int i2) {
        this.switching_field = i2;
        this.activity = messageDetailActivity;
        this.position = i;
    }
}

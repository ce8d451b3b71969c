/*
 * Sends clicks on the message screen to one of seven static handlers on MessageActivity, chosen by
 * the integer fixed at construction.
 */
package com.tornerex.diantu.ui.personal.message;

import android.view.View;

public final class MessageClickListener implements View.OnClickListener {
    public final int switching_field;
    public final MessageActivity activity;
    @Override
    public final void onClick(View view) {
        // Codes 0 to 5 map in order to back, new fans, comments, score, likes and the show-dialog
        // handler. Any other value, such as 6 or -1, goes to onEmptyViewClick, so a code that was
        // never meant for it still lands there.
        switch (switching_field) {
            case 0:
                MessageActivity.onBackClick(activity, view);
                break;
            case 1:
                MessageActivity.onNewFansClick(activity, view);
                break;
            case 2:
                MessageActivity.onCommentClick(activity, view);
                break;
            case 3:
                MessageActivity.onScoreClick(activity, view);
                break;
            case 4:
                MessageActivity.onLikesClick(activity, view);
                break;
            case 5:
                MessageActivity.onShowDialogClick(activity, view);
                break;
            default:
                MessageActivity.onEmptyViewClick(activity, view);
                break;
        }
    }

    public MessageClickListener(MessageActivity messageActivity, int i) {
        this.switching_field = i;
        this.activity = messageActivity;
    }
}

/*
 * Sends a click on the likes screen either to LikesActivity's back handler or to its reload
 * handler, using the code fixed at construction.
 */
package com.tornerex.diantu.ui.personal.likes;

import android.view.View;

public final class LikesClickListener implements View.OnClickListener {
    public final int switching_field;
    public final LikesActivity activity;
    @Override
    public final void onClick(View view) {
        // Only 0 goes back; every other code, such as 1 or 7, reloads the likes.
        switch (switching_field) {
            case 0:
                LikesActivity.onBackClick(activity, view);
                break;
            default:
                LikesActivity.reloadLikes(activity, view);
                break;
        }
    }

    public LikesClickListener(LikesActivity likesActivity, int i) {
        this.switching_field = i;
        this.activity = likesActivity;
    }
}

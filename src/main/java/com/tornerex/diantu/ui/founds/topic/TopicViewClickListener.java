/*
 * Routes view clicks on TopicActivity to one of three static handlers selected by an action code
 * fixed at construction, passing the activity and the clicked view through.
 */
package com.tornerex.diantu.ui.founds.topic;

import android.view.View;

/* Dispatches view clicks to the TopicActivity handler selected by action. */
public final class TopicViewClickListener implements View.OnClickListener {
    public final TopicActivity activity;
    public final int action;

    public TopicViewClickListener(TopicActivity topicActivity, int i) {
        this.action = i;
        this.activity = topicActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0 and 1 select onBackClick and onEmptyViewRetry; code 2 and every other value call
        // openTopicUsers.
        switch (this.action) {
            case 0:
                TopicActivity.onBackClick(this.activity, view);
                return;
            case 1:
                TopicActivity.onEmptyViewRetry(this.activity, view);
                return;
            default:
                TopicActivity.openTopicUsers(this.activity, view);
                return;
        }
    }
}

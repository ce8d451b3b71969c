/*
 * Routes a view click to one of two static TopicUserActivity handlers, picked by an int fixed at
 * construction. Selector 0 goes to initView$lambda$0, and any other value goes to
 * initView$lambda$3.
 */
package com.tornerex.diantu.ui.founds.topic.user;

import android.view.View;

public final class TopicUserClickListener implements View.OnClickListener {

    public final int switch_field;

    public final TopicUserActivity activity;

    public TopicUserClickListener(TopicUserActivity activity, int i) {
        this.switch_field = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.switch_field) {
            case 0:
                TopicUserActivity.initView$lambda$0(this.activity, v);
                return;
            default:
                TopicUserActivity.initView$lambda$3(this.activity, v);
                return;
        }
    }
}

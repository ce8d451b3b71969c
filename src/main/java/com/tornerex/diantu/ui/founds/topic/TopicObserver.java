/*
 * Connects two LiveData streams to TopicActivity. Code 0 expects ScrawlResponse values for
 * onSingleScrawlRefreshed, and any other code expects String values for requestPage.
 */
package com.tornerex.diantu.ui.founds.topic;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.response.ScrawlResponse;

/* Dispatches LiveData updates to the TopicActivity handler selected by action. */
public final class TopicObserver implements Observer {
    public final TopicActivity activity;
    public final int action;

    public TopicObserver(TopicActivity topicActivity, int i) {
        this.action = i;
        this.activity = topicActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A code that does not match the stream's value type throws ClassCastException on a
        // non-null emission.
        switch (this.action) {
            case 0:
                TopicActivity.onSingleScrawlRefreshed(this.activity, (ScrawlResponse) obj);
                return;
            default:
                TopicActivity.requestPage(this.activity, (String) obj);
                return;
        }
    }
}

/*
 * Receives values from androidx lifecycle observables for the scrawl detail screen and routes each
 * new value to an activity handler. Each value is cast to the type that handler expects. The kind
 * picks both the handler and the cast: comment lists, sent or deleted comment text, the loaded
 * scrawl, an index or other strings.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.response.ScrawlResponse;

import java.util.List;

public final class ScrawlDetailObserver implements Observer {
    public final int kind;
    public final ScrawlDetailActivity activity;

    public ScrawlDetailObserver(ScrawlDetailActivity scrawlDetailActivity, int i) {
        this.kind = i;
        this.activity = scrawlDetailActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int kind = this.kind;
        ScrawlDetailActivity scrawlDetailActivity = this.activity;
        switch (kind) {
            case 0:
                // The List cast is raw, so element types are not checked here.
                ScrawlDetailActivity.onFirstCommentsLoaded(scrawlDetailActivity, (List) obj);
                return;
            case 1:
                ScrawlDetailActivity.onSecondCommentsLoaded(scrawlDetailActivity, (List) obj);
                return;
            case 2:
                ScrawlDetailActivity.onCommentSent(scrawlDetailActivity, (String) obj);
                return;
            case 3:
                ScrawlDetailActivity.onScrawlLoaded(scrawlDetailActivity, (ScrawlResponse) obj);
                return;
            case 4:
                ScrawlDetailActivity.onInitDataString(scrawlDetailActivity, (String) obj);
                return;
            case 5:
                ScrawlDetailActivity.onDataLoaded(scrawlDetailActivity, (String) obj);
                return;
            case 6:
                ScrawlDetailActivity.onCommentDeleted(scrawlDetailActivity, (String) obj);
                return;
            case 7:
                ScrawlDetailActivity.onDataIndexChanged(scrawlDetailActivity, (Integer) obj);
                return;
            default:
                ScrawlDetailActivity.onTextReceived(scrawlDetailActivity, (String) obj);
                return;
        }
    }
}

/*
 * Binds actions on a second-level reply to ScrawlDetailActivity handlers, using the
 * SecondCommentResponse captured at construction. The actions are like, delete, report and a plain
 * item click.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail;

import android.view.View;

import com.tornerex.diantu.data.bean.response.SecondCommentResponse;

public final class ScrawlDetailReplyClickListener implements View.OnClickListener {
    public final int kind;
    public final ScrawlDetailActivity activity;
    /**
     * The same object goes to whichever handler runs, so every action from one row receives the
     * reply it was built with.
     */
    public final SecondCommentResponse response;

    public ScrawlDetailReplyClickListener(ScrawlDetailActivity scrawlDetailActivity, SecondCommentResponse secondCommentResponse, int i) {
        this.kind = i;
        this.activity = scrawlDetailActivity;
        this.response = secondCommentResponse;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        SecondCommentResponse secondCommentResponse = this.response;
        ScrawlDetailActivity scrawlDetailActivity = this.activity;
        // There is no reply case here. Kind 1 calls the delete handler and 2 the report handler; 3
        // or any other value runs onSecondCommentItemClick.
        switch (kind) {
            case 0:
                ScrawlDetailActivity.onSecondCommentLikeClick(scrawlDetailActivity, secondCommentResponse, view);
                return;
            case 1:
                ScrawlDetailActivity.onSecondCommentDeleteClick(scrawlDetailActivity, secondCommentResponse, view);
                return;
            case 2:
                ScrawlDetailActivity.onSecondCommentReportClick(scrawlDetailActivity, secondCommentResponse, view);
                return;
            default:
                ScrawlDetailActivity.onSecondCommentItemClick(scrawlDetailActivity, secondCommentResponse, view);
                return;
        }
    }
}

/*
 * Binds actions on a first-level comment to ScrawlDetailActivity handlers. The
 * FirstCommentResponse captured at construction is carried along, so each click is tied to that
 * comment object. The kind picks like, reply, delete or report.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail;

import android.view.View;

import com.tornerex.diantu.data.bean.response.FirstCommentResponse;

public final class ScrawlDetailCommentClickListener implements View.OnClickListener {
    public final int kind;
    public final ScrawlDetailActivity activity;
    /**
     * Captured when the listener is built and passed unchanged to whichever handler runs.
     */
    public final FirstCommentResponse response;

    public ScrawlDetailCommentClickListener(ScrawlDetailActivity scrawlDetailActivity, FirstCommentResponse firstCommentResponse, int i) {
        this.kind = i;
        this.activity = scrawlDetailActivity;
        this.response = firstCommentResponse;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        FirstCommentResponse firstCommentResponse = this.response;
        ScrawlDetailActivity scrawlDetailActivity = this.activity;
        // Kind 0 calls the like handler, 1 the reply handler and 2 the delete handler. Kind 3 and
        // any other value go to the report handler, so an out-of-range kind reports instead of
        // failing.
        switch (kind) {
            case 0:
                ScrawlDetailActivity.onFirstCommentLikeClick(scrawlDetailActivity, firstCommentResponse, view);
                return;
            case 1:
                ScrawlDetailActivity.onFirstCommentReplyClick(scrawlDetailActivity, firstCommentResponse, view);
                return;
            case 2:
                ScrawlDetailActivity.onFirstCommentDeleteClick(scrawlDetailActivity, firstCommentResponse, view);
                return;
            default:
                ScrawlDetailActivity.onFirstCommentReportClick(scrawlDetailActivity, firstCommentResponse, view);
                return;
        }
    }
}

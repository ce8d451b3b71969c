/*
 * Sends clicks on per-page controls of the scrawl detail screen to ScrawlDetailActivity handlers.
 * Each click is paired with the page index stored when the listener was created. The kind selects
 * the action: open, save, share, send, like, delete, edit, select or more.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail;

import android.view.View;

public final class ScrawlDetailIndexClickListener implements View.OnClickListener {
    public final int kind;
    public final ScrawlDetailActivity activity;
    /**
     * Fixed at construction; if pages are added or removed later, this class does not update the
     * stored index.
     */
    public final int index;

    /**
     * The constructor takes index before kind, so new ScrawlDetailIndexClickListener(a, 2, 5)
     * stores index 2 and kind 5, and a click calls onPageDeleteClick for page 2.
     */
    public ScrawlDetailIndexClickListener(ScrawlDetailActivity scrawlDetailActivity, int index, int kind) {
        this.kind = kind;
        this.activity = scrawlDetailActivity;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        int index = this.index;
        ScrawlDetailActivity scrawlDetailActivity = this.activity;
        switch (kind) {
            case 0:
                ScrawlDetailActivity.onPageClick(scrawlDetailActivity, index, view);
                return;
            case 1:
                ScrawlDetailActivity.onPageSaveClick(scrawlDetailActivity, index, view);
                return;
            case 2:
                ScrawlDetailActivity.onPageShareClick(scrawlDetailActivity, index, view);
                return;
            case 3:
                ScrawlDetailActivity.onPageSendClick(scrawlDetailActivity, index, view);
                return;
            case 4:
                ScrawlDetailActivity.onPageLikeClick(scrawlDetailActivity, index, view);
                return;
            case 5:
                ScrawlDetailActivity.onPageDeleteClick(scrawlDetailActivity, index, view);
                return;
            case 6:
                ScrawlDetailActivity.onPageEditClick(scrawlDetailActivity, index, view);
                return;
            case 7:
                ScrawlDetailActivity.onPageSelectClick(scrawlDetailActivity, index, view);
                return;
            default:
                ScrawlDetailActivity.onPageMoreClick(scrawlDetailActivity, index, view);
                return;
        }
    }
}

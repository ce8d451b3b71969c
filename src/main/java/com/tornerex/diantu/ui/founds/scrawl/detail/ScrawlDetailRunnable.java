/*
 * Packages a deferred ScrawlDetailActivity step as a Runnable so it can be queued and run later.
 * The kind picks init readiness, a scroll, a focus or a refresh.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail;

public final class ScrawlDetailRunnable implements Runnable {
    public final int kind;
    public final ScrawlDetailActivity activity;

    public ScrawlDetailRunnable(ScrawlDetailActivity scrawlDetailActivity, int i) {
        this.kind = i;
        this.activity = scrawlDetailActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        ScrawlDetailActivity scrawlDetailActivity = this.activity;
        // Kind 3 and any unlisted value run onDelayedRefresh.
        switch (kind) {
            case 0:
                ScrawlDetailActivity.onInitDataReady(scrawlDetailActivity);
                return;
            case 1:
                ScrawlDetailActivity.onDelayedScroll(scrawlDetailActivity);
                return;
            case 2:
                ScrawlDetailActivity.onDelayedFocus(scrawlDetailActivity);
                return;
            default:
                ScrawlDetailActivity.onDelayedRefresh(scrawlDetailActivity);
                return;
        }
    }
}

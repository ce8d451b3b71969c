/*
 * Forwards clicks on views of ScrawlSearchActivity to one of five static handlers, using the
 * action code and activity captured in the constructor. The clicked view is passed through
 * unchanged.
 */
package com.tornerex.diantu.ui.founds.scrawl.search;

import android.view.View;

/* Dispatches view clicks to the ScrawlSearchActivity handler selected by action. */
public final class SearchViewClickListener implements View.OnClickListener {
    public final int action;
    public final ScrawlSearchActivity activity;

    public SearchViewClickListener(ScrawlSearchActivity scrawlSearchActivity, int i) {
        this.action = i;
        this.activity = scrawlSearchActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0 to 3 map to onBackClick, onSearchClick, onClearClick and onHelpClick. Code 4 and
        // every other value run onMoreClick, and an unknown code raises no error.
        switch (this.action) {
            case 0:
                ScrawlSearchActivity.onBackClick(this.activity, view);
                return;
            case 1:
                ScrawlSearchActivity.onSearchClick(this.activity, view);
                return;
            case 2:
                ScrawlSearchActivity.onClearClick(this.activity, view);
                return;
            case 3:
                ScrawlSearchActivity.onHelpClick(this.activity, view);
                return;
            default:
                ScrawlSearchActivity.onMoreClick(this.activity, view);
                return;
        }
    }
}

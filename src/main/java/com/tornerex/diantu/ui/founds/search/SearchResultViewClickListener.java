/*
 * Routes view clicks on SearchResultActivity to nine static handlers chosen by an action code
 * fixed at construction. Each handler receives the activity and the clicked view, and no state
 * besides those two fields is kept.
 */
package com.tornerex.diantu.ui.founds.search;

import android.view.View;

/* Dispatches view clicks to the SearchResultActivity handler selected by action. */
public final class SearchResultViewClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 7 select named handlers; 8 and any other value fall through to
     * showDynamicRemoveConfirm.
     */
    public final int action;
    public final SearchResultActivity activity;

    public SearchResultViewClickListener(SearchResultActivity searchResultActivity, int i) {
        this.action = i;
        this.activity = searchResultActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // No cast is done, so an unexpected code does not throw and runs the default handler
        // instead. A new handler therefore needs its own unused case value, or it will be reached
        // through the default path.
        switch (this.action) {
            case 0:
                SearchResultActivity.closeActivity(this.activity, view);
                return;
            case 1:
                SearchResultActivity.clearSearchText(this.activity, view);
                return;
            case 2:
                SearchResultActivity.hideSharePanel(this.activity, view);
                return;
            case 3:
                SearchResultActivity.hideSharePanelOnCancel(this.activity, view);
                return;
            case 4:
                SearchResultActivity.shareToSession(this.activity, view);
                return;
            case 5:
                SearchResultActivity.shareToTimeline(this.activity, view);
                return;
            case 6:
                SearchResultActivity.hideDynamicPanel(this.activity, view);
                return;
            case 7:
                SearchResultActivity.hideDynamicPanelOnCancel(this.activity, view);
                return;
            default:
                SearchResultActivity.showDynamicRemoveConfirm(this.activity, view);
                return;
        }
    }
}

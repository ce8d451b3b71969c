/*
 * Gives ScrawlOthersActivity one click-listener class for twenty separate click handlers. The
 * caller fixes an action code and the activity at construction, and each click forwards the
 * activity and the clicked view to the matching static handler. Codes 0 to 3 reach handlers on
 * ScrawlOthersActivity$initData$7, and the rest reach ScrawlOthersActivity itself.
 */
package com.tornerex.diantu.ui.founds.scrawl.others;

import android.view.View;

/* Dispatches view clicks to the ScrawlOthersActivity handler selected by action. */
public final class OthersViewClickListener implements View.OnClickListener {
    /**
     * Values 0 to 18 pick a named handler. The value 19, and any value outside 0 to 18, falls to
     * dismissMenuPanel, so an unassigned code still runs a handler instead of failing.
     */
    public final int action;
    public final ScrawlOthersActivity activity;

    public OthersViewClickListener(ScrawlOthersActivity scrawlOthersActivity, int i) {
        this.action = i;
        this.activity = scrawlOthersActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // No cast happens here, so a wrong code does not throw; it quietly runs a different
        // handler. That makes the numbering the only contract between the call sites and this
        // switch, and renumbering a case changes what every existing instance with that code does.
        switch (this.action) {
            case 0:
                ScrawlOthersActivity$initData$7.onFollowClicked(this.activity, view);
                return;
            case 1:
                ScrawlOthersActivity$initData$7.onUnfollowClicked(this.activity, view);
                return;
            case 2:
                ScrawlOthersActivity$initData$7.onCancelBlacklistClicked(this.activity, view);
                return;
            case 3:
                ScrawlOthersActivity$initData$7.onBlacklistedFollowClicked(this.activity, view);
                return;
            case 4:
                ScrawlOthersActivity.hideDynamicPanel(this.activity, view);
                return;
            case 5:
                ScrawlOthersActivity.dismissDynamicPanel(this.activity, view);
                return;
            case 6:
                ScrawlOthersActivity.onDynamicMoreClicked(this.activity, view);
                return;
            case 7:
                ScrawlOthersActivity.onBackClicked(this.activity, view);
                return;
            case 8:
                ScrawlOthersActivity.showMenuPanel(this.activity, view);
                return;
            case 9:
                ScrawlOthersActivity.openMenuPanel(this.activity, view);
                return;
            case 10:
                ScrawlOthersActivity.onComplainClicked(this.activity, view);
                return;
            case 11:
                ScrawlOthersActivity.onBlacklistClicked(this.activity, view);
                return;
            case 12:
                ScrawlOthersActivity.onAttentionClicked(this.activity, view);
                return;
            case 13:
                ScrawlOthersActivity.showShareLayout(this.activity, view);
                return;
            case 14:
                ScrawlOthersActivity.hideShareLayout(this.activity, view);
                return;
            case 15:
                ScrawlOthersActivity.resetShareLayout(this.activity, view);
                return;
            case 16:
                ScrawlOthersActivity.shareToSession(this.activity, view);
                return;
            case 17:
                ScrawlOthersActivity.shareToTimeline(this.activity, view);
                return;
            case 18:
                ScrawlOthersActivity.hideMenuPanel(this.activity, view);
                return;
            default:
                // Example: action 19 and action 25 both end here.
                ScrawlOthersActivity.dismissMenuPanel(this.activity, view);
                return;
        }
    }
}

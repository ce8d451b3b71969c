/*
 * Binds a ScrawlOthersActivity to one of four static dialog handlers, selected by an action code
 * fixed at construction. Whenever the dialog action fires, it forwards the activity together with
 * the dialog and the clicked index.
 */
package com.tornerex.diantu.ui.founds.scrawl.others;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

/* Dispatches dialog actions to the ScrawlOthersActivity handler selected by action. */
public final class OthersDialogClickListener implements HisignDialogAction.ActionListener {
    public final int action;
    public final ScrawlOthersActivity activity;

    public OthersDialogClickListener(ScrawlOthersActivity scrawlOthersActivity, int i) {
        this.action = i;
        this.activity = scrawlOthersActivity;
    }

    @Override // com.tornerex.library.commondialog.HisignDialogAction.ActionListener
    public final void onClick(HisignDialog hisignDialog, int i) {
        // Codes 0 and 1 go to handlers on ScrawlOthersActivity$initData$7 and 2 goes to
        // confirmBlacklistAdd. Any other value, for example 3 or 9, reaches confirmAttentionCancel
        // without error.
        switch (this.action) {
            case 0:
                ScrawlOthersActivity$initData$7.confirmFollowDialog(this.activity, hisignDialog, i);
                return;
            case 1:
                ScrawlOthersActivity$initData$7.confirmUnfollowDialog(this.activity, hisignDialog, i);
                return;
            case 2:
                ScrawlOthersActivity.confirmBlacklistAdd(this.activity, hisignDialog, i);
                return;
            default:
                ScrawlOthersActivity.confirmAttentionCancel(this.activity, hisignDialog, i);
                return;
        }
    }
}

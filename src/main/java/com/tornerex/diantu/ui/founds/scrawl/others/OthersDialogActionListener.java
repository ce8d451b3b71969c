/*
 * Wraps four static dialog handlers that take only the dialog and the clicked index, choosing one
 * by an action code set in the constructor. It holds no activity reference, so its handlers get
 * nothing beyond those two arguments.
 */
package com.tornerex.diantu.ui.founds.scrawl.others;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

/* Dispatches dialog actions that need no activity to the handler selected by action. */
public final class OthersDialogActionListener implements HisignDialogAction.ActionListener {
    public final int action;

    @Override // com.tornerex.library.commondialog.HisignDialogAction.ActionListener
    public final void onClick(HisignDialog hisignDialog, int i) {
        // Codes 0 and 1 go to ScrawlOthersActivity$initData$7, code 2 goes to
        // ScrawlOthersActivity, and every other code goes to ignoreAttentionDialog. The dialog and
        // index i are passed on unchanged.
        switch (this.action) {
            case 0:
                ScrawlOthersActivity$initData$7.ignoreFollowDialog(hisignDialog, i);
                return;
            case 1:
                ScrawlOthersActivity$initData$7.ignoreUnfollowDialog(hisignDialog, i);
                return;
            case 2:
                ScrawlOthersActivity.ignoreDialogAction(hisignDialog, i);
                return;
            default:
                ScrawlOthersActivity.ignoreAttentionDialog(hisignDialog, i);
                return;
        }
    }

    public OthersDialogActionListener(int i) {
        this.action = i;
    }
}

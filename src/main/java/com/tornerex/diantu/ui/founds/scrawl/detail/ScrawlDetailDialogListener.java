/*
 * Forwards HisignDialog button presses to static handlers that take only the dialog and button
 * index. Unlike the activity-bound dialog listener, it holds no activity reference, only the kind.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

public final class ScrawlDetailDialogListener implements HisignDialogAction.ActionListener {
    /**
     * The only state, so any two instances with the same kind behave identically.
     */
    public final int kind;

    public ScrawlDetailDialogListener(int i) {
        this.kind = i;
    }

    @Override // com.tornerex.library.commondialog.HisignDialogAction.ActionListener
    public final void onClick(HisignDialog hisignDialog, int i) {
        // Kinds 0 to 3 map one to one onto handlers; 4 and any other value call
        // confirmScreenParam.
        switch (this.kind) {
            case 0:
                ScrawlDetailActivity$initData$29.onNoOpDialogClick(hisignDialog, i);
                return;
            case 1:
                ScrawlDetailActivity.dismissTipDialog(hisignDialog, i);
                return;
            case 2:
                ScrawlDetailActivity.dismissHintDialog(hisignDialog, i);
                return;
            case 3:
                ScrawlDetailActivity.onDialogAction(hisignDialog, i);
                return;
            default:
                ScrawlDetailActivity.confirmScreenParam(hisignDialog, i);
                return;
        }
    }
}

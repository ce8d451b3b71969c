/*
 * Answers button presses in HisignDialog dialogs on the scrawl detail screen. It forwards the
 * dialog and the pressed index to a handler chosen by kind: sharing, a permission prompt, an audio
 * prompt or delete confirmation.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

public final class ScrawlDetailDialogActionListener implements HisignDialogAction.ActionListener {
    public final ScrawlDetailActivity activity;
    public final int kind;

    public ScrawlDetailDialogActionListener(ScrawlDetailActivity scrawlDetailActivity, int i) {
        this.kind = i;
        this.activity = scrawlDetailActivity;
    }

    @Override // com.tornerex.library.commondialog.HisignDialogAction.ActionListener
    public final void onClick(HisignDialog hisignDialog, int i) {
        int kind = this.kind;
        ScrawlDetailActivity scrawlDetailActivity = this.activity;
        // Kind 3 and any unlisted value reach onDeleteConfirm.
        switch (kind) {
            case 0:
                ScrawlDetailActivity$initData$29.shareToWeChat(scrawlDetailActivity, hisignDialog, i);
                return;
            case 1:
                ScrawlDetailActivity.onPermissionDialogAction(scrawlDetailActivity, hisignDialog, i);
                return;
            case 2:
                ScrawlDetailActivity.onAudioDialogClick(scrawlDetailActivity, hisignDialog, i);
                return;
            default:
                ScrawlDetailActivity.onDeleteConfirm(scrawlDetailActivity, hisignDialog, i);
                return;
        }
    }
}

/*
 * Handles a button tap in a club-related dialog by passing the dialog, the tapped action index and
 * a ClubResponse captured at construction to one of two helpers on CarCircleDetailDialogActions.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail;

import com.tornerex.diantu.data.bean.response.ClubResponse;
import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

public final class CarCircleDetailClubDialogListener implements HisignDialogAction.ActionListener {
    public final int type;
    public final CarCircleDetailActivity activity;
    /**
     * Fixed when the listener is built, and this reference is handed to the helper on every tap.
     */
    public final ClubResponse clubResponse;

    public CarCircleDetailClubDialogListener(CarCircleDetailActivity carCircleDetailActivity, ClubResponse clubResponse, int i) {
        this.type = i;
        this.activity = carCircleDetailActivity;
        this.clubResponse = clubResponse;
    }

    @Override // com.tornerex.library.commondialog.HisignDialogAction.ActionListener
    public final void onClick(HisignDialog hisignDialog, int i) {
        switch (this.type) {
            case 0:
                CarCircleDetailDialogActions.openSettingsAndFinish(this.activity, this.clubResponse, hisignDialog, i);
                return;
            // Any type other than 0 takes this branch.
            default:
                CarCircleDetailDialogActions.openSettings(this.activity, this.clubResponse, hisignDialog, i);
                return;
        }
    }
}

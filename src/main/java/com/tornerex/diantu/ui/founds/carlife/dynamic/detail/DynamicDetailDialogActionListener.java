/*
 * Passes a dialog button press to one of two static DynamicDetailActivity handlers, together with
 * the DynamicResponse captured when the listener was built, the dialog itself and the action index
 * it reports.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail;

import com.tornerex.diantu.data.bean.response.DynamicResponse;
import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

/** Dialog action listener for DynamicDetailActivity; the type selects the handler. */
public final class DynamicDetailDialogActionListener implements HisignDialogAction.ActionListener {
    public final int type;
    public final DynamicDetailActivity activity;
    /**
     * Final and set only at construction, so a dialog built earlier keeps passing the response it
     * was given even if the activity later loads new data.
     */
    public final DynamicResponse response;

    public DynamicDetailDialogActionListener(DynamicDetailActivity dynamicDetailActivity, DynamicResponse dynamicResponse, int i) {
        this.type = i;
        this.activity = dynamicDetailActivity;
        this.response = dynamicResponse;
    }

    @Override
    public final void onClick(HisignDialog hisignDialog, int i) {
        switch (type) {
            case 0:
                DynamicDetailActivity.onUnfollowConfirm(activity, response, hisignDialog, i);
                return;
            // Any type other than 0 runs onFollowCancelConfirm.
            default:
                DynamicDetailActivity.onFollowCancelConfirm(activity, response, hisignDialog, i);
                return;
        }
    }
}

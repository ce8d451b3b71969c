/*
 * Dialog action listener for CarCircleUsersActivity that records which adapter row raised the
 * dialog. When an action is pressed, the handler receives the activity, the adapter and that row's
 * position along with the dialog and the index of the pressed action.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;
import com.chad.library.adapter4.BaseQuickAdapter;

public final class UsersAdapterDialogListener implements HisignDialogAction.ActionListener {
    public final int action;

    public final CarCircleUsersActivity activity;
    public final BaseQuickAdapter adapter;
    /**
     * Row index captured when the listener is made; it is not read again at click time.
     */
    public final int position;

    /**
     * Argument order differs from field order: i is the position and i2 the action code.
     */
    public UsersAdapterDialogListener(CarCircleUsersActivity carCircleUsersActivity, BaseQuickAdapter baseQuickAdapter, int i, int i2) {
        this.action = i2;
        this.activity = carCircleUsersActivity;
        this.adapter = baseQuickAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(HisignDialog hisignDialog, int i) {
        // 0 confirms unfollowing an item; any other value confirms it for a manager.
        switch (this.action) {
            case 0:
                CarCircleUsersActivity.onItemUnfollowConfirmed(this.activity, this.adapter, this.position, hisignDialog, i);
                return;
            default:
                CarCircleUsersActivity.onManagerUnfollowConfirmed(this.activity, this.adapter, this.position, hisignDialog, i);
                return;
        }
    }
}

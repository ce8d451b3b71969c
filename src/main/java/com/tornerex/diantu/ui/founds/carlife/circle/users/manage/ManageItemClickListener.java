/*
 * Item-child listener for the manage list: the action code chooses between the check handler and
 * the open handler, and the adapter, clicked view and position go straight to the matching
 * CarCircleUsersManageActivity method.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users.manage;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class ManageItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * 0 goes to the check handler; any other value opens the item.
     */
    public final int action;

    public final CarCircleUsersManageActivity activity;

    public ManageItemClickListener(CarCircleUsersManageActivity carCircleUsersManageActivity, int i) {
        this.action = i;
        this.activity = carCircleUsersManageActivity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (this.action) {
            case 0:
                CarCircleUsersManageActivity.onItemCheckClick(this.activity, baseQuickAdapter, view, i);
                return;
            default:
                // The position is the index the adapter supplies at click time.
                CarCircleUsersManageActivity.onItemOpenClick(this.activity, baseQuickAdapter, view, i);
                return;
        }
    }
}

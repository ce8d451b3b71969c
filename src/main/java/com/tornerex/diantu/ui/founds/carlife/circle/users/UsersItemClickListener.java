/*
 * Item-child listener for CarCircleUsersActivity lists; the action code picks one of four handlers
 * that separate manager rows from user rows and child-view clicks from whole-item clicks. Each
 * handler gets the adapter, view and position.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class UsersItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * 0 is a manager child click, 1 onUserItemClick, 2 a users child click, and any other value
     * onUsersItemClick.
     */
    public final int action;

    public final CarCircleUsersActivity activity;

    public UsersItemClickListener(CarCircleUsersActivity carCircleUsersActivity, int i) {
        this.action = i;
        this.activity = carCircleUsersActivity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (this.action) {
            case 0:
                CarCircleUsersActivity.onManagerItemChildClick(this.activity, baseQuickAdapter, view, i);
                return;
            case 1:
                CarCircleUsersActivity.onUserItemClick(this.activity, baseQuickAdapter, view, i);
                return;
            case 2:
                CarCircleUsersActivity.onUsersItemChildClick(this.activity, baseQuickAdapter, view, i);
                return;
            default:
                // Although registered as a child-click listener, code 1 and the default reach
                // item-click handlers; routing follows the code alone.
                CarCircleUsersActivity.onUsersItemClick(this.activity, baseQuickAdapter, view, i);
                return;
        }
    }
}

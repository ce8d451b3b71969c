/*
 * Item click listener shared by three lists in MyCarCircleActivity; the action code decides
 * whether a tap counts as a created, joined or managed circle, and the adapter, view and position
 * pass on as received.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.my;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class MyCircleItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * 0 means created, 1 joined, and any other value managed.
     */
    public final int action;

    public final MyCarCircleActivity activity;

    public MyCircleItemClickListener(MyCarCircleActivity myCarCircleActivity, int i) {
        this.action = i;
        this.activity = myCarCircleActivity;
    }

    @Override
    public final void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (this.action) {
            case 0:
                // Passing the adapter itself lets one handler serve whichever list raised the
                // click.
                MyCarCircleActivity.onCreatedCircleItemClick(this.activity, baseQuickAdapter, view, i);
                return;
            case 1:
                MyCarCircleActivity.onJoinedCircleItemClick(this.activity, baseQuickAdapter, view, i);
                return;
            default:
                MyCarCircleActivity.onManagedCircleItemClick(this.activity, baseQuickAdapter, view, i);
                return;
        }
    }
}

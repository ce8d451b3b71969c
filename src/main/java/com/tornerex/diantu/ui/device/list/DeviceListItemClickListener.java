/*
 * Adapts item child clicks from the list adapter to one of three static activity handlers, passing
 * the adapter, the clicked view and the position unchanged.
 */
package com.tornerex.diantu.ui.device.list;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

/** @noinspection all*/
public final class DeviceListItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    // Selects which activity item handler is invoked.
    public final int action;
    public final DeviceListActivity activity;

    public DeviceListItemClickListener(DeviceListActivity deviceListActivity, int n) {
        this.action = n;
        this.activity = deviceListActivity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int n) {
        // Action 0 goes to the initView handler, 1 to the initAdapter$6 handler, and every other
        // value to initAdapter$3. The position n is whatever the adapter reports and is not
        // range-checked here.
        switch (action) {
            case 0: DeviceListActivity.lambda$initView$0(activity, baseQuickAdapter, view, n); return;
            case 1: DeviceListActivity.lambda$initAdapter$6(activity, baseQuickAdapter, view, n); return;
            default: DeviceListActivity.lambda$initAdapter$3(activity, baseQuickAdapter, view, n); return;
        }
    }
}

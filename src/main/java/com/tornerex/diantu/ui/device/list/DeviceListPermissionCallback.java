package com.tornerex.diantu.ui.device.list;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionExplainCallback;
import permission.PermissionResultCallback;

/** @noinspection all*/
public final class DeviceListPermissionCallback implements PermissionResultCallback, PermissionExplainCallback {
    /**
     * One instance serves as both the result and the explain-reason callback. It has no action
     * number and always forwards to the same two handlers.
     */
    public final DeviceListActivity activity;

    public DeviceListPermissionCallback(DeviceListActivity deviceListActivity) {
        this.activity = deviceListActivity;
    }

    @Override
    public final void onResult(boolean allGranted, ArrayList grantedList, ArrayList deniedList) {
        // The flag and both lists are handed on directly, with nothing filtered or checked here.
        DeviceListActivity.lambda$onAttachedToWindow$2(activity, allGranted, grantedList, deniedList);
    }

    @Override
    public final void onExplainReason(ExplainScope scope, List deniedList) {
        DeviceListActivity.lambda$onAttachedToWindow$3(activity, scope, deniedList);
    }
}

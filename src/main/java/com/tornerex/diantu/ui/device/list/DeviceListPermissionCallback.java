/*
 * Implements both permission request callback interfaces and forwards each to its own static
 * handler on the device list activity. This lets one instance serve as both the result callback
 * and the explain-reason callback.
 */
package com.tornerex.diantu.ui.device.list;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;

/** @noinspection all*/
public final class DeviceListPermissionCallback implements RequestCallback, ExplainReasonCallback {
    public final DeviceListActivity activity;

    public DeviceListPermissionCallback(DeviceListActivity deviceListActivity) {
        this.activity = deviceListActivity;
    }

    /**
     * The flag and both lists are forwarded as given. allGranted is not recomputed from the lists
     * here.
     */
    @Override
    public final void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        DeviceListActivity.lambda$onAttachedToWindow$2(activity, allGranted, grantedList, deniedList);
    }

    @Override
    public final void onExplainReason(ExplainScope scope, List<String> deniedList) {
        // The scope and denied list pass straight through, leaving any action on them to the
        // activity's handler.
        DeviceListActivity.lambda$onAttachedToWindow$3(activity, scope, deniedList);
    }
}

/*
 * One class implements five callback interfaces for the device detail screen: adapter item clicks,
 * HisignDialog actions, PermissionX request results and explain-reason prompts, and activity
 * results. Each callback forwards to a static DeviceDetailActivity handler along with the stored
 * activity. Only the dialog, item-click and activity-result callbacks consult the selector; the
 * two permission callbacks always call the same handler whatever its value. So one instance can be
 * handed to several APIs, but each selector value means something different per interface.
 */
package com.tornerex.diantu.ui.device.detail;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;

/**
 * ActivityResultCallback is implemented raw, so onActivityResult takes Object and has to cast it
 * to ActivityResult.
 */
public final class DeviceDetailCompositeListener implements BaseQuickAdapter.OnItemClickListener, HisignDialogAction.ActionListener, RequestCallback, ExplainReasonCallback, ActivityResultCallback {
    // selects the activity handler that receives the callback
    public final int $kind;
    public final DeviceDetailActivity activity;

    public DeviceDetailCompositeListener(DeviceDetailActivity deviceDetailActivity, int i) {
        this.$kind = i;
        this.activity = deviceDetailActivity;
    }

    @Override
    public void onResult(boolean z, List<String> arrayList, List<String> arrayList2) {
        // Passes PermissionX's all-granted flag and the granted and denied permission lists on
        // unchanged.
        DeviceDetailActivity.dispatchCheckAudioPermission127(this.activity, z, arrayList, arrayList2);
    }

    @Override
    public void onExplainReason(ExplainScope explainScope, List<String> list) {
        // Receives the scope used to show an explanation dialog, plus the permissions that need
        // one.
        DeviceDetailActivity.dispatchCheckAudioPermission124(this.activity, explainScope, list);
    }

    @Override
    public void onActivityResult(Object obj) {
        int i = this.$kind;
        DeviceDetailActivity deviceDetailActivity = this.activity;
        // Selector 2 handles one launcher's result; every other value, 0 included, goes to the
        // enable-Bluetooth handler.
        switch (i) {
            case 2:
                DeviceDetailActivity.dispatchInitView3(deviceDetailActivity, (ActivityResult) obj);
                return;
            default:
                DeviceDetailActivity.dispatchEnableBluetooth98(deviceDetailActivity, (ActivityResult) obj);
                return;
        }
    }

    @Override
    public void onClick(HisignDialog hisignDialog, int i) {
        int i2 = this.$kind;
        DeviceDetailActivity deviceDetailActivity = this.activity;
        // Here the selector spans 0 to 8: 0 to 7 have their own handlers, while 8 or any other
        // value uses the last. The int argument reaches the handler unchanged.
        switch (i2) {
            case 0:
                DeviceDetailActivity.dispatchShowEquipmentDialog96(deviceDetailActivity, hisignDialog, i);
                return;
            case 1:
                DeviceDetailActivity.dispatchShowEquipmentDialog97(deviceDetailActivity, hisignDialog, i);
                return;
            case 2:
                DeviceDetailActivity.dispatchInitView18(deviceDetailActivity, hisignDialog, i);
                return;
            case 3:
                DeviceDetailActivity.dispatchInitView19(deviceDetailActivity, hisignDialog, i);
                return;
            case 4:
                DeviceDetailActivity.dispatchOnResume91(deviceDetailActivity, hisignDialog, i);
                return;
            case 5:
                DeviceDetailActivity.dispatchOnResume92(deviceDetailActivity, hisignDialog, i);
                return;
            case 6:
                DeviceDetailActivity.dispatchCheckAudioPermission126(deviceDetailActivity, hisignDialog, i);
                return;
            case 7:
                DeviceDetailActivity.dispatchInitView37(deviceDetailActivity, hisignDialog, i);
                return;
            default:
                DeviceDetailActivity.dispatchInitView38(deviceDetailActivity, hisignDialog, i);
                return;
        }
    }

    @Override
    public void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int i2 = this.$kind;
        DeviceDetailActivity deviceDetailActivity = this.activity;
        // Only 0 picks the first item handler; the item position goes through unchanged to
        // whichever handler runs.
        switch (i2) {
            case 0:
                DeviceDetailActivity.dispatchInitConnectView39(deviceDetailActivity, baseQuickAdapter, view, i);
                return;
            default:
                DeviceDetailActivity.dispatchInitView6(deviceDetailActivity, baseQuickAdapter, view, i);
                return;
        }
    }
}

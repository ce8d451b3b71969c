package com.tornerex.diantu.ui.personal.task;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionExplainCallback;
import permission.PermissionResultCallback;

/**
 * One object serves as both the result callback and the explain-reason callback, so both paths
 * reach the same activity instance.
 */
public final class TaskCenterPermissionListener implements PermissionResultCallback, PermissionExplainCallback {
    public final TaskCenterActivity activity;

    public TaskCenterPermissionListener(TaskCenterActivity taskCenterActivity) {
        this.activity = taskCenterActivity;
    }

    @Override // permission.PermissionResultCallback
    public final void onResult(boolean allGranted, ArrayList grantedList, ArrayList deniedList) {
        TaskCenterActivity.onPermissionResult(this.activity, allGranted, grantedList, deniedList);
    }

    @Override // permission.PermissionExplainCallback
    public final void onExplainReason(ExplainScope explainScope, List list) {
        TaskCenterActivity.onExplainPermission(this.activity, explainScope, list);
    }
}

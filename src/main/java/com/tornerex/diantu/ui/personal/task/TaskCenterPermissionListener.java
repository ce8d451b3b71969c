/*
 * Serves as both the result callback and the explain-reason callback of a PermissionX request,
 * forwarding each callback's arguments unchanged to a static TaskCenterActivity method together
 * with the activity supplied at construction.
 */
package com.tornerex.diantu.ui.personal.task;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;

public final class TaskCenterPermissionListener implements RequestCallback, ExplainReasonCallback {
    public final TaskCenterActivity activity;

    public TaskCenterPermissionListener(TaskCenterActivity taskCenterActivity) {
        this.activity = taskCenterActivity;
    }

    /**
     * PermissionX calls this when the request completes; the grant flag and both lists pass
     * straight through, with no checks made here.
     */
    @Override // com.permissionx.guolindev.callback.RequestCallback
    public final void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        TaskCenterActivity.onPermissionResult(this.activity, allGranted, grantedList, deniedList);
    }

    /**
     * Called by PermissionX when permissions need explaining; the ExplainScope is handed on so the
     * activity decides what to show and whether to ask again.
     */
    @Override // com.permissionx.guolindev.callback.ExplainReasonCallback
    public final void onExplainReason(ExplainScope explainScope, List<String> list) {
        TaskCenterActivity.onExplainPermission(this.activity, explainScope, list);
    }
}

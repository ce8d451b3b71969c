package com.tornerex.diantu.ui.personal.me;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.ArrayList;
import java.util.List;

/**
 * A single object acts as activity-result, permission-result and explain-reason callback for
 * MeFragment, forwarding each call with its arguments unchanged.
 */
public final class MeResultListener implements ActivityResultCallback, permission.PermissionResultCallback, permission.PermissionExplainCallback {
    public final MeFragment fragment;
    @Override
    public final void onResult(boolean z, ArrayList arrayList, ArrayList arrayList2) {
        MeFragment.onPermissionResult(this.fragment, z, arrayList, arrayList2);
    }

    @Override
    public final void onExplainReason(ExplainScope explainScope, List list) {
        MeFragment.onExplainPermissionReason(this.fragment, explainScope, list);
    }

    public MeResultListener(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    /**
     * The raw result is cast to ActivityResult, so registering this with a contract of another
     * result type throws ClassCastException here.
     */
    @Override
    public final void onActivityResult(Object obj) {
        MeFragment.onActivityResultReceived(this.fragment, (ActivityResult) obj);
    }
}

/*
 * Lets one object fill three callback roles for MeFragment: an activity result, the outcome of a
 * PermissionX permission request, and the prompt to explain why permissions are needed. Each
 * callback hands its arguments straight to a matching static method on the fragment.
 */
package com.tornerex.diantu.ui.personal.me;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.ArrayList;
import java.util.List;

public final class MeResultListener implements ActivityResultCallback, com.permissionx.guolindev.callback.RequestCallback, com.permissionx.guolindev.callback.ExplainReasonCallback {
    public final MeFragment fragment;
    @Override
    public final void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        // Both lists are copied into new ArrayLists before the fragment sees them, so the handler
        // gets its own list objects. A null list would throw NullPointerException in the ArrayList
        // constructor.
        MeFragment.onPermissionResult(this.fragment, allGranted, new ArrayList<>(grantedList), new ArrayList<>(deniedList));
    }

    @Override
    public final void onExplainReason(ExplainScope explainScope, List<String> list) {
        MeFragment.onExplainPermissionReason(this.fragment, explainScope, list);
    }

    public MeResultListener(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The untyped result is cast to ActivityResult, so this callback suits only launchers
        // whose result type is ActivityResult.
        MeFragment.onActivityResultReceived(this.fragment, (ActivityResult) obj);
    }
}

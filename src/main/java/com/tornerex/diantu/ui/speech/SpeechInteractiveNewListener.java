/*
 * One callback class fills six roles for SpeechInteractiveNewActivity: adapter item clicks and
 * long clicks, activity results, the permission request and explanation callbacks, and dialog
 * button presses. A single index selects the handler for results, dialog presses and item clicks
 * together, so an instance built with 1 means the frame layout result, the app settings action and
 * the operation list click, depending on the interface that calls it. The permission callbacks and
 * the long click ignore the index.
 */
package com.tornerex.diantu.ui.speech;

public final class SpeechInteractiveNewListener implements com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener, androidx.activity.result.ActivityResultCallback, com.chad.library.adapter4.BaseQuickAdapter.OnItemLongClickListener, com.permissionx.guolindev.callback.RequestCallback, com.permissionx.guolindev.callback.ExplainReasonCallback, com.tornerex.library.commondialog.HisignDialogAction.ActionListener {
    public final int index;
    public final SpeechInteractiveNewActivity activity;
    public SpeechInteractiveNewListener(SpeechInteractiveNewActivity speechInteractiveNewActivity, int i) {
        this.index = i;
        this.activity = speechInteractiveNewActivity;
    }

    @Override
    public final void onResult(boolean z, java.util.List<String> list, java.util.List<String> list2) {
        // The granted and denied lists are handed on as received, not copied into new lists as in
        // SpeechInteractiveListener.
        SpeechInteractiveNewActivity.onAudioPermissionResult(activity, z, list, list2);
    }

    @Override
    public final void onExplainReason(com.permissionx.guolindev.request.ExplainScope explainScope, java.util.List<String> list) {
        // Every instance forwards the explanation request here, regardless of index.
        SpeechInteractiveNewActivity.onAudioPermissionDenied(activity, explainScope, list);
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The order differs from SpeechInteractiveListener: here 1 is the frame layout result, and
        // 2 or any other value goes to the init view result; each result is cast to
        // ActivityResult.
        switch (index) {
            case 0:
            SpeechInteractiveNewActivity.onWebviewResult(activity, (androidx.activity.result.ActivityResult) obj);
            break;
            case 1:
            SpeechInteractiveNewActivity.onFrameLayoutResult(activity, (androidx.activity.result.ActivityResult) obj);
            break;
            default:
            SpeechInteractiveNewActivity.dispatchInitViewResult(activity, (androidx.activity.result.ActivityResult) obj);
            break;
            }
        }

    @Override
    public final void onClick(com.tornerex.library.commondialog.HisignDialog hisignDialog, int i) {
        // Index 0 handles the connect tips dialog, 1 opens app settings, and 2 or any unlisted
        // value handles the connect tips choice.
        switch (index) {
            case 0:
            SpeechInteractiveNewActivity.onConnectTipsDialogClick(activity, hisignDialog, i);
            break;
            case 1:
            SpeechInteractiveNewActivity.onOpenAppSettingsClick(activity, hisignDialog, i);
            break;
            default:
            SpeechInteractiveNewActivity.onConnectTipsChoice(activity, hisignDialog, i);
            break;
            }
        }

    @Override
    public final boolean onLongClick(com.chad.library.adapter4.BaseQuickAdapter baseQuickAdapter, android.view.View view, int i) {
        // The handler's boolean is returned as this listener's result for every index.
        return SpeechInteractiveNewActivity.onFrameItemLongClick(activity, baseQuickAdapter, view, i);
    }

    @Override
    public final void onClick(com.chad.library.adapter4.BaseQuickAdapter baseQuickAdapter, android.view.View view, int i) {
        switch (index) {
            case 0:
            SpeechInteractiveNewActivity.onOperationAdapterItemClick(activity, baseQuickAdapter, view, i);
            break;
            default:
            SpeechInteractiveNewActivity.onOperationListItemClick(activity, baseQuickAdapter, view, i);
            break;
            }
        }
    }

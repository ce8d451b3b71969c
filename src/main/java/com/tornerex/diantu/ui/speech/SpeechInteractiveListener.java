/*
 * One callback class fills six roles for SpeechInteractiveActivity: adapter item clicks and long
 * clicks, activity results, the two permission request callbacks and dialog button presses. The
 * same index field picks the handler in three of these, so an instance built with index 1 stands
 * for the init view result, the app settings dialog action and the operation list item click at
 * once, depending on which interface calls it. The permission callbacks and the long click ignore
 * the index.
 */
package com.tornerex.diantu.ui.speech;

public final class SpeechInteractiveListener implements com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener, androidx.activity.result.ActivityResultCallback, com.permissionx.guolindev.callback.RequestCallback, com.permissionx.guolindev.callback.ExplainReasonCallback, com.chad.library.adapter4.BaseQuickAdapter.OnItemLongClickListener, com.tornerex.library.commondialog.HisignDialogAction.ActionListener {
    public final int index;
    public final SpeechInteractiveActivity activity;
    public SpeechInteractiveListener(SpeechInteractiveActivity speechInteractiveActivity, int i) {
        this.index = i;
        this.activity = speechInteractiveActivity;
    }

    @Override
    public final void onResult(boolean allGranted, java.util.List<String> grantedList, java.util.List<String> deniedList) {
        // Copies both lists into new ArrayLists before passing them on; the copy constructor
        // throws NullPointerException if either list is null.
        SpeechInteractiveActivity.onPermissionResult(activity, allGranted, new java.util.ArrayList<>(grantedList), new java.util.ArrayList<>(deniedList));
    }

    @Override
    public final void onExplainReason(com.permissionx.guolindev.request.ExplainScope explainScope, java.util.List<String> list) {
        // Every instance sends the explanation request here, whatever its index.
        SpeechInteractiveActivity.onAudioPermissionResult(activity, explainScope, list);
    }

    @Override
    public final void onActivityResult(Object result) {
        // Each branch casts to ActivityResult, so the launcher must use a contract that produces
        // that type; index 2 and any unlisted value reach the frame layout handler.
        switch (index) {
            case 0:
            SpeechInteractiveActivity.onWebviewResult(activity, (androidx.activity.result.ActivityResult) result);
            break;
            case 1:
            SpeechInteractiveActivity.onInitViewResult(activity, (androidx.activity.result.ActivityResult) result);
            break;
            default:
            SpeechInteractiveActivity.onFrameLayoutResult(activity, (androidx.activity.result.ActivityResult) result);
            break;
            }
        }

    @Override
    public final void onClick(com.tornerex.library.commondialog.HisignDialog hisignDialog, int i) {
        // Index 0 confirms the audio permission prompt, 1 opens app settings, and 2 or any other
        // value handles the connect tips choice.
        switch (index) {
            case 0:
            SpeechInteractiveActivity.onAudioPermissionConfirm(activity, hisignDialog, i);
            break;
            case 1:
            SpeechInteractiveActivity.onOpenAppSettingsClick(activity, hisignDialog, i);
            break;
            default:
            SpeechInteractiveActivity.onConnectTipsChoice(activity, hisignDialog, i);
            break;
            }
        }

    @Override
    public final boolean onLongClick(com.chad.library.adapter4.BaseQuickAdapter baseQuickAdapter, android.view.View view, int i) {
        // Returns the handler's boolean unchanged as this listener's result, whatever the index.
        return SpeechInteractiveActivity.onFrameItemLongClick(activity, baseQuickAdapter, view, i);
    }

    @Override
    public final void onClick(com.chad.library.adapter4.BaseQuickAdapter baseQuickAdapter, android.view.View view, int i) {
        // Only 0 selects the operation adapter handler; every other index goes to the operation
        // list handler.
        switch (index) {
            case 0:
            SpeechInteractiveActivity.onOperationAdapterItemClick(activity, baseQuickAdapter, view, i);
            break;
            default:
            SpeechInteractiveActivity.onOperationListItemClick(activity, baseQuickAdapter, view, i);
            break;
            }
        }
    }

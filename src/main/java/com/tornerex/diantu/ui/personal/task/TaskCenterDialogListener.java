/*
 * Adapts the HisignDialogAction.ActionListener callback to two static TaskCenterActivity methods,
 * forwarding the dialog and the int it supplies along with the stored activity.
 */
package com.tornerex.diantu.ui.personal.task;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

public final class TaskCenterDialogListener implements HisignDialogAction.ActionListener {
    public final int index;
    public final TaskCenterActivity activity;

    public TaskCenterDialogListener(TaskCenterActivity taskCenterActivity, int i) {
        this.index = i;
        this.activity = taskCenterActivity;
    }

    @Override // com.tornerex.library.commondialog.HisignDialogAction.ActionListener
    public final void onClick(HisignDialog hisignDialog, int i) {
        // Two ints are in play here: the field copied into this local, fixed at construction,
        // chooses confirm or cancel, while the parameter i comes from the dialog and is only
        // passed through.
        int index = this.index;
        TaskCenterActivity taskCenterActivity = this.activity;
        // Index 0 confirms; every other value, such as 1, cancels.
        switch (index) {
            case 0:
                TaskCenterActivity.onDialogConfirm(taskCenterActivity, hisignDialog, i);
                return;
            default:
                TaskCenterActivity.onDialogCancel(taskCenterActivity, hisignDialog, i);
                return;
        }
    }
}

/*
 * Maps clicks on the task center screen to seven static TaskCenterActivity handlers, passing the
 * activity held since construction and the clicked view. The index fixed per instance lets
 * different views share this class and the same activity.
 */
package com.tornerex.diantu.ui.personal.task;

import android.view.View;

public final class TaskCenterClickListener implements View.OnClickListener {
    public final int index;
    public final TaskCenterActivity activity;

    public TaskCenterClickListener(TaskCenterActivity taskCenterActivity, int i) {
        this.index = i;
        this.activity = taskCenterActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Indices 0 through 5 select specific handlers; 6 and anything else, for example 42 or -1,
        // reach the rule handler. Each case returns at once, so exactly one handler runs per
        // click.
        switch (this.index) {
            case 0:
                TaskCenterActivity.onBackClick(this.activity, view);
                return;
            case 1:
                TaskCenterActivity.onSignInClick(this.activity, view);
                return;
            case 2:
                TaskCenterActivity.onShareTaskClick(this.activity, view);
                return;
            case 3:
                TaskCenterActivity.onInviteTaskClick(this.activity, view);
                return;
            case 4:
                TaskCenterActivity.onPublishTaskClick(this.activity, view);
                return;
            case 5:
                TaskCenterActivity.onCommentTaskClick(this.activity, view);
                return;
            default:
                TaskCenterActivity.onRuleClick(this.activity, view);
                return;
        }
    }
}

/*
 * Routes clicks on CommentActivity controls to static handlers for back, hide title, refresh, send
 * and toggle title. The handler is picked by the integer code stored at construction, and each one
 * receives the activity and the clicked view.
 */
package com.tornerex.diantu.ui.personal.comment;

public final class CommentActivityClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final CommentActivity activity;

    public CommentActivityClickListener(CommentActivity commentActivity, int i) {
        this.type = i;
        this.activity = commentActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        // Each code maps to exactly one handler; for example, code 2 turns a view click into
        // onRefresh$lambda$3, so refresh can be started from a view.
        switch (this.type) {
            case 0:
                CommentActivity.onBackClick$lambda$0(this.activity, view);
                return;
            case 1:
                CommentActivity.onHideTitleClick$lambda$4(this.activity, view);
                return;
            case 2:
                CommentActivity.onRefresh$lambda$3(this.activity, view);
                return;
            case 3:
                CommentActivity.onSendClick$lambda$11(this.activity, view);
                return;
            // Code 4 and any unmatched code go to onToggleTitleClick$lambda$5.
            default:
                CommentActivity.onToggleTitleClick$lambda$5(this.activity, view);
                return;
        }
    }
}

/*
 * Handles clicks on child views inside list items for CommentActivity through BaseQuickAdapter's
 * item-child callback. Each instance carries the activity, a RecyclerView and a code, and the code
 * selects one of four reply-list handlers or two comment-list handlers. The library supplies the
 * adapter, clicked view and item position, which are passed on together with the stored
 * RecyclerView.
 */
package com.tornerex.diantu.ui.personal.comment;

public final class CommentActivityItemChildClickListener implements com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener {
    public final int type;
    public final CommentActivity activity;
    /**
     * Passed to every handler alongside the library's arguments, and fixed for the life of this
     * listener.
     */
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public CommentActivityItemChildClickListener(CommentActivity commentActivity, androidx.recyclerview.widget.RecyclerView recyclerView, int i) {
        this.type = i;
        this.activity = commentActivity;
        this.recyclerView = recyclerView;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener
    public final void onItemClick(com.chad.library.adapter4.BaseQuickAdapter baseQuickAdapter, android.view.View view, int i) {
        // Codes 0 to 3 belong to the reply adapter; i is the position the library reports for the
        // item whose child was clicked.
        switch (this.type) {
            case 0:
                CommentActivity.initReplyAdapter$lambda$28(this.activity, this.recyclerView, baseQuickAdapter, view, i);
                return;
            case 1:
                CommentActivity.initReplyAdapter$lambda$31(this.activity, this.recyclerView, baseQuickAdapter, view, i);
                return;
            case 2:
                CommentActivity.initReplyAdapter$lambda$32(this.activity, this.recyclerView, baseQuickAdapter, view, i);
                return;
            case 3:
                CommentActivity.initReplyAdapter$lambda$33(this.activity, this.recyclerView, baseQuickAdapter, view, i);
                return;
            // From code 4 on, the handlers belong to the comment adapter, and 4 calls
            // initCommentAdapter$lambda$39.
            case 4:
                CommentActivity.initCommentAdapter$lambda$39(this.activity, this.recyclerView, baseQuickAdapter, view, i);
                return;
            // Code 5 and any other unmatched value, including negatives, reach
            // initCommentAdapter$lambda$34.
            default:
                CommentActivity.initCommentAdapter$lambda$34(this.activity, this.recyclerView, baseQuickAdapter, view, i);
                return;
        }
    }
}

/*
 * Item click listener for ConnectActivity lists that pairs the activity with one RecyclerView, so
 * the handler knows which list it was built for. The code picks one of two initRecyclerView
 * handlers. Each handler receives the stored RecyclerView plus the adapter, clicked view and
 * position from BaseQuickAdapter.
 */
package com.tornerex.diantu.ui.personal.connect;

public final class ConnectActivityRecyclerItemClickListener implements com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener {
    public final int type;
    public final ConnectActivity activity;
    /**
     * Fixed at construction and passed to the handler on every click, whichever adapter reports
     * it.
     */
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ConnectActivityRecyclerItemClickListener(ConnectActivity connectActivity, androidx.recyclerview.widget.RecyclerView recyclerView, int i) {
        this.type = i;
        this.activity = connectActivity;
        this.recyclerView = recyclerView;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
    public final void onClick(com.chad.library.adapter4.BaseQuickAdapter baseQuickAdapter, android.view.View view, int i) {
        // Code 0 calls initRecyclerView$lambda$17.
        switch (this.type) {
            case 0:
                ConnectActivity.initRecyclerView$lambda$17(this.activity, this.recyclerView, baseQuickAdapter, view, i);
                return;
            // Every code except 0 calls initRecyclerView$lambda$19.
            default:
                ConnectActivity.initRecyclerView$lambda$19(this.activity, this.recyclerView, baseQuickAdapter, view, i);
                return;
        }
    }
}

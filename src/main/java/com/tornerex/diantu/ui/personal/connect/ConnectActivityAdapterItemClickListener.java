/*
 * Adapts BaseQuickAdapter item clicks for ConnectActivity by passing the adapter, clicked view and
 * position to a static handler chosen by the stored code.
 */
package com.tornerex.diantu.ui.personal.connect;

public final class ConnectActivityAdapterItemClickListener implements com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener {
    public final int type;
    public final ConnectActivity activity;

    public ConnectActivityAdapterItemClickListener(ConnectActivity connectActivity, int i) {
        this.type = i;
        this.activity = connectActivity;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
    public final void onClick(com.chad.library.adapter4.BaseQuickAdapter baseQuickAdapter, android.view.View view, int i) {
        // Code 0 goes to the item handler set up with the adapter.
        switch (this.type) {
            case 0:
                ConnectActivity.initAdapter$lambda$9(this.activity, baseQuickAdapter, view, i);
                return;
            // Any other code reaches onAdapterItemLongClick$lambda$17, although this implements
            // the single-click OnItemClickListener, so the long-click naming is not enforced here.
            default:
                ConnectActivity.onAdapterItemLongClick$lambda$17(this.activity, baseQuickAdapter, view, i);
                return;
        }
    }
}

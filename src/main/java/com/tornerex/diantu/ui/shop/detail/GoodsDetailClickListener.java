/*
 * Routes clicks on the goods detail screen to three static GoodsDetailActivity handlers, with the
 * constructor's index choosing among them and the activity and view passed through.
 */
package com.tornerex.diantu.ui.shop.detail;

import android.view.View;

public final class GoodsDetailClickListener implements View.OnClickListener {
    public final int index;
    public final GoodsDetailActivity activity;

    public GoodsDetailClickListener(GoodsDetailActivity goodsDetailActivity, int i) {
        this.index = i;
        this.activity = goodsDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        GoodsDetailActivity goodsDetailActivity = this.activity;
        // 0 goes back and 1 opens the service handler; 2 and every unlisted value, including
        // negatives, reach the buy handler.
        switch (i) {
            case 0:
                GoodsDetailActivity.onBackClick(goodsDetailActivity, view);
                return;
            case 1:
                GoodsDetailActivity.onServiceClick(goodsDetailActivity, view);
                return;
            default:
                GoodsDetailActivity.onBuyClick(goodsDetailActivity, view);
                return;
        }
    }
}

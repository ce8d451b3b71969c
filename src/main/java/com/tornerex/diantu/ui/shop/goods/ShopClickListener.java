/*
 * Forwards clicks from the shop screen to static ShopFragment methods, choosing one of three by
 * the index stored when the listener was built.
 */
package com.tornerex.diantu.ui.shop.goods;

import android.view.View;

public final class ShopClickListener implements View.OnClickListener {
    public final int index;
    public final ShopFragment fragment;

    public ShopClickListener(ShopFragment shopFragment, int i) {
        this.index = i;
        this.fragment = shopFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        ShopFragment shopFragment = this.fragment;
        // Case 0 handles a template click and 1 an empty-view retry; any other value clears the
        // search. Each branch breaks, so one handler runs per click.
        switch (i) {
            case 0:
                ShopFragment.onTemplateClick(shopFragment, view);
                break;
            case 1:
                ShopFragment.onEmptyViewRetry(shopFragment, view);
                break;
            default:
                ShopFragment.onSearchClearClick(shopFragment, view);
                break;
        }
    }
}

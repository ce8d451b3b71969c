/*
 * Shares one editor-action listener among four screens, where the action code fixed at
 * construction decides both which static handler runs and the type the owner is cast to. The
 * handler's boolean result is returned unchanged, which tells TextView whether the editor action
 * was consumed.
 */
package com.tornerex.diantu.ui.founds.scrawl.search;

import android.view.KeyEvent;
import android.widget.TextView;

import com.tornerex.diantu.ui.founds.search.SearchResultActivity;
import com.tornerex.diantu.ui.shop.goods.ShopFragment;
import com.tornerex.diantu.ui.shop.order.list.OrderListActivity;

/* Dispatches editor actions to the owner's handler selected by action; owner's type depends on action. */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final int action;
    /**
     * Held as Object because its type varies with the code. It must match that code, for example a
     * ShopFragment only with code 2, or the cast throws ClassCastException on the first editor
     * action.
     */
    public final Object owner;

    public SearchEditorActionListener(Object obj, int i) {
        this.action = i;
        this.owner = obj;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.action) {
            case 0:
                return ScrawlSearchActivity.onEditorAction((ScrawlSearchActivity) this.owner, textView, i, keyEvent);
            case 1:
                return SearchResultActivity.onSearchEditorAction((SearchResultActivity) this.owner, textView, i, keyEvent);
            case 2:
                return ShopFragment.onSearchEditorAction((ShopFragment) this.owner, textView, i, keyEvent);
            default:
                // Any code other than 0 to 2 lands here and casts owner to OrderListActivity.
                return OrderListActivity.onSearchEditorAction((OrderListActivity) this.owner, textView, i, keyEvent);
        }
    }
}

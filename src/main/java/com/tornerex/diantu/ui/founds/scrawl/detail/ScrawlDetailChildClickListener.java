/*
 * Adapts the quick adapter's item-child click callback to static ScrawlDetailActivity handlers,
 * passing the adapter, clicked child view and item position on unchanged. One class serves ten
 * different lists or views on the detail screen, and the kind chosen at construction decides which
 * handler receives the event.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class ScrawlDetailChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final ScrawlDetailActivity activity;
    public final int kind;

    public ScrawlDetailChildClickListener(ScrawlDetailActivity scrawlDetailActivity, int i) {
        this.kind = i;
        this.activity = scrawlDetailActivity;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int kind = this.kind;
        ScrawlDetailActivity scrawlDetailActivity = this.activity;
        // Kinds 0 to 8 each have their own handler, e.g. 3 for device items and 6 for share items.
        // Kind 9 and any unlisted value go to onMoreItemClick.
        switch (kind) {
            case 0:
                ScrawlDetailActivity.onItemChildClick(scrawlDetailActivity, adapter, view, position);
                return;
            case 1:
                ScrawlDetailActivity.onEmojiItemClick(scrawlDetailActivity, adapter, view, position);
                return;
            case 2:
                ScrawlDetailActivity.onTopicItemClick(scrawlDetailActivity, adapter, view, position);
                return;
            case 3:
                ScrawlDetailActivity.onDeviceItemClick(scrawlDetailActivity, adapter, view, position);
                return;
            case 4:
                ScrawlDetailActivity.onItemClick(scrawlDetailActivity, adapter, view, position);
                return;
            case 5:
                ScrawlDetailActivity.onImageChildClick(scrawlDetailActivity, adapter, view, position);
                return;
            case 6:
                ScrawlDetailActivity.onShareItemClick(scrawlDetailActivity, adapter, view, position);
                return;
            case 7:
                ScrawlDetailActivity.onAdapterItemClick(scrawlDetailActivity, adapter, view, position);
                return;
            case 8:
                ScrawlDetailActivity.onCommentItemClick(scrawlDetailActivity, adapter, view, position);
                return;
            default:
                ScrawlDetailActivity.onMoreItemClick(scrawlDetailActivity, adapter, view, position);
                return;
        }
    }
}

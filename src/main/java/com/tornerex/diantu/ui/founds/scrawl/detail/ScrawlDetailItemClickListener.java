/*
 * Handles item clicks from quick adapters for two different owners. The target is typed only as
 * KeyEvent.Callback so that both an activity and a RecyclerView fit the one field.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class ScrawlDetailItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final KeyEvent.Callback target;
    public final int kind;

    public ScrawlDetailItemClickListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
    public final void onClick(BaseQuickAdapter adapter, View view, int position) {
        int kind = this.kind;
        KeyEvent.Callback callback = this.target;
        // Kind 0 casts the target to ScrawlDetailActivity and any other kind casts it to
        // RecyclerView. Pairing the wrong target with a kind throws ClassCastException at click
        // time.
        switch (kind) {
            case 0:
                ScrawlDetailActivity.onImageItemClick((ScrawlDetailActivity) callback, adapter, view, position);
                return;
            default:
                ScrawlDetailAdapter.onTopicClick((RecyclerView) callback, adapter, view, position);
                return;
        }
    }
}

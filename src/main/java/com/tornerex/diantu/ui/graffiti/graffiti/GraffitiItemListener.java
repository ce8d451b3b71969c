/*
 * Adapter item listener for GraffitiFragment's sticker list. It holds the fragment and the
 * RecyclerView together, so both short and long item clicks reach static fragment methods with the
 * list passed alongside the adapter, view and position.
 */
package com.tornerex.diantu.ui.graffiti.graffiti;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class GraffitiItemListener implements BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemClickListener {

    public final GraffitiFragment fragment;

    public final RecyclerView list;

    public GraffitiItemListener(GraffitiFragment graffitiFragment, RecyclerView recyclerView) {
        this.fragment = graffitiFragment;
        this.list = recyclerView;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
    public void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        GraffitiFragment.onStickerItemClick(this.fragment, this.list, baseQuickAdapter, view, i);
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemLongClickListener
    public boolean onLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The boolean from initStickerList$lambda$154 goes straight back to the adapter as the
        // long-click result.
        return GraffitiFragment.initStickerList$lambda$154(this.fragment, this.list, baseQuickAdapter, view, i);
    }
}

/*
 * Binds playlist entries to checkable rows, each showing the album string followed by the entry ID
 * and a cover from file_url. The background of bg_change is chosen from the item's isChecked flag.
 * Unlike PlayListAdapter, it ignores sync and play state and uses a fixed placeholder image. The
 * adapter never changes isChecked, so a caller must update the item and rebind the row for the
 * background to change.
 */
package com.tornerex.diantu.ui.device.detail

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.PlayListEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class PlayListDeleteAdapter :
    BaseQuickAdapter<PlayListEntity, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_play_list_de, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PlayListEntity?) {
        val text = context.resources.getString(R.string.album) + item?.ID.toString()
        holder.setText(R.id.tv_name, text)
        val iv = holder.getView<ImageView>(R.id.iv_cover)
        // A null file_url becomes the text "null", which fails the .gif check and goes to the
        // plain load.
        if (item?.file_url.toString().endsWith(".gif")) {

            Glide.with(iv).asGif().load(item?.file_url.toString())
                .fitCenter().placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder)
                .into(iv)
        } else {
            Glide.with(iv).load(item?.file_url.toString())
                .fitCenter().placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder)
                .into(iv)
        }

        // Only a non-null item sets a background, so a null item leaves whatever background the
        // recycled row last had.
        if (item != null) {
            if (item.isChecked) {
                holder.setBackgroundResource(R.id.bg_change, R.drawable.shape_play_list_de)
            }else{
                holder.setBackgroundResource(R.id.bg_change, R.drawable.shape_play_list_de_02)
            }
        }

    }
}

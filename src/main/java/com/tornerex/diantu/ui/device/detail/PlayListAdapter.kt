/*
 * Binds playlist entries to list rows, each showing the album string followed by the entry's ID
 * and a cover loaded with Glide. When is_synchronized equals 1, the cover comes from file_url,
 * tv_synced is hidden, and iv_play_status appears only for the item whose isPlaying is true. For
 * any other value, the status icon is hidden, tv_synced is shown and a download icon replaces the
 * cover. Each Glide request uses the cover's current drawable as its placeholder, so a recycled
 * row keeps its old picture until the new load finishes.
 */
package com.tornerex.diantu.ui.device.detail

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView

import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.PlayListEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder


class PlayListAdapter :
    BaseQuickAdapter<PlayListEntity, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_play_list, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PlayListEntity?) {
        // With a null item, item?.ID is null and its toString() gives "null", so the label ends in
        // that text instead of throwing.
        val text = context.resources.getString(R.string.album) + item?.ID.toString()
        holder.setText(R.id.tv_name, text)
        val imgView = holder.getView<ImageView>(R.id.iv_cover)
        val ivPlayStatus = holder.getView<ImageView>(R.id.iv_play_status)
        // RESOURCE keeps only the decoded, transformed result on disk, not the original source
        // data.
        val options: DiskCacheStrategy = DiskCacheStrategy.RESOURCE

        if (item?.is_synchronized == 1) {
            holder.setGone(R.id.tv_synced, true)
            if (item?.isPlaying == true) {
                holder.setVisible(R.id.iv_play_status, true)

                // The placeholder here is the cover view's drawable, not the status view's own.
                Glide.with(ivPlayStatus).asGif()
                    .placeholder(imgView.drawable)
                    .load(2131558792).diskCacheStrategy(options).into(ivPlayStatus)
            } else {
                holder.setGone(R.id.iv_play_status, true)
            }

            // TextUtils.isEmpty also treats a null file_url as empty, so a null URL falls back to
            // the placeholder image as well.
            if (TextUtils.isEmpty(item?.file_url)) {
                Glide.with(imgView).load(R.mipmap.ic_placeholder)
                    .placeholder(imgView.drawable).diskCacheStrategy(options).into(imgView)
            } else {
                // For example, a URL ending in .gif is loaded through asGif so it animates, and
                // any other ending loads as a still image.
                val isGif = item?.file_url?.endsWith(".gif") == true
                if (isGif) {
                    // If the load fails, the error image replaces the held-over placeholder.
                    Glide.with(imgView).asGif().load(item?.file_url.toString()).fitCenter()
                        .placeholder(imgView.drawable).error(R.mipmap.ic_placeholder).diskCacheStrategy(options)
                        .into(imgView)
                } else {
                    Glide.with(imgView)
                        .load(item?.file_url.toString()).fitCenter()
                        .placeholder(imgView.drawable).error(R.mipmap.ic_placeholder).diskCacheStrategy(options)
                        .into(imgView)
                }
            }

        } else {
            // Unsynchronized rows never show the play indicator, even when isPlaying is true.
            holder.setGone(R.id.iv_play_status, true)
            holder.setVisible(R.id.tv_synced, true)
            Glide.with(imgView).load(R.mipmap.ic_download)
                .placeholder(imgView.drawable).diskCacheStrategy(options).into(imgView)
        }
    }
}

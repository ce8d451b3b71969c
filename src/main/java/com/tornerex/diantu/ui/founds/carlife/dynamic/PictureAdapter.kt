/*
 * Binds a grid of picture slots from string entries. An entry starting with "add" is the
 * add-picture tile, one ending in "video.png" is a video thumbnail with a video marker, and any
 * other non-empty string is loaded as a photo with Glide. The showDelete constructor flag sets the
 * delete icon for every slot first, but the add tile then hides it again.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.diantu.R
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class PictureAdapter(val showDelete: Boolean = false) :
    BaseQuickAdapter<String, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_suggestions_photo, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: String?
    ) {
        if (showDelete) {
            holder.setVisible(R.id.iv_photo_delete,true)
        } else {
            holder.setGone(R.id.iv_photo_delete, true)
        }

        val imageView = holder.getView<ImageView>(R.id.iv_photo)

        // A null or empty entry hides the photo and the add and video markers, leaving a blank
        // slot.
        if (item.isNullOrEmpty()) {
            holder.setGone(R.id.iv_photo_add, true)
            holder.setVisible(R.id.iv_photo, false)
            holder.setGone(R.id.iv_photo_video, true)
        } else {
            if (item.startsWith("add")) {
                holder.setVisible(R.id.iv_photo_add,true)
                holder.setGone(R.id.iv_photo_video, true)
                holder.setGone(R.id.iv_photo_delete, true)
                // Clearing Glide first stops an earlier load on this recycled view from replacing
                // the static add icon set next.
                Glide.with(imageView).clear(imageView)
                holder.setImageResource(R.id.iv_photo, R.drawable.ic_draw_24px)
                holder.setVisible(R.id.iv_photo, true)
            } else {
                if (item.endsWith("video.png") ) {
                    holder.setVisible(R.id.iv_photo_video,true)
                    holder.setVisible(R.id.iv_photo, true)
                    holder.setGone(R.id.iv_photo_add, true)
                    // The current drawable is the placeholder, so the view keeps its previous
                    // image until the new one arrives instead of going blank.
                    Glide.with(imageView)
                        .load(item.toString())
                        .centerCrop()
                        .placeholder(imageView.drawable)
                        .into(imageView)
                } else {
                    holder.setGone(R.id.iv_photo_add, true)
                    holder.setVisible(R.id.iv_photo, true)
                    holder.setGone(R.id.iv_photo_video, true)
                    Glide.with(imageView)
                        .load(item.toString())
                        .centerCrop()
                        .placeholder(imageView.drawable)
                        .into(imageView)
                }
            }
        }
    }
}

/*
 * Shows a grid cell for an empty playlist slot: a fixed placeholder image, an add button and a
 * name numbered by the cell's position. The holder wires the add button once when it is created,
 * and the click reports the cell's adapter position to the listener. onBindViewHolder resets the
 * name and images every time a recycled cell is shown. The bound item's fields are not read when
 * drawing the cell.
 */
package com.tornerex.diantu.ui.device.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import tornerex.diantu.data.bean.database.PlayListEntity

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.tornerex.diantu.R
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drakeet.multitype.ItemViewBinder

class EmptyPlayListEntityViewBinder(
    val listener: EmptyPlayListEntityViewBinder.IEmptyPlayListClickListener,
) : ItemViewBinder<PlayListEntity, EmptyPlayListEntityViewBinder.ViewHolder>() {

    class ViewHolder(itemView: View, listener: IEmptyPlayListClickListener) : RecyclerView.ViewHolder(itemView) {
        private lateinit var mPlayListEntity: PlayListEntity
        val cvGif: CardView = itemView.findViewById(R.id.cv_gif)
        val ivGif: ImageView = itemView.findViewById(R.id.iv_gif)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val ivAdd: ImageView = itemView.findViewById(R.id.iv_add)
        val ivPlaying: ImageView = itemView.findViewById<ImageView>(R.id.iv_playing)

        init {
            // The position is read when the click happens, not when the listener is set up, so a
            // recycled holder reports its current slot. It can be RecyclerView.NO_POSITION (-1) if
            // the cell has just been removed.
            ivAdd.setOnClickListener { listener.onClickAddToPlayList(absoluteAdapterPosition) }
        }

        fun bindData(item: PlayListEntity) {
            mPlayListEntity = item
        }
    }

   override fun onBindViewHolder(holder: ViewHolder, item: PlayListEntity) {
       val context = holder.itemView.context
        // The label is the pixel_toy text followed by the one-based position, so the cell at
        // adapter position 2 ends in "3".
        holder.tvName.text =
            context.resources.getString(R.string.pixel_toy) + "${holder.absoluteAdapterPosition + 1}"
       val ivGif = holder.ivGif
       // A recycled holder may still be showing another row's state, so both icons are set
       // explicitly.
       holder.ivPlaying.hide()
       holder.ivAdd.show()
       // The image view's current drawable is used as the placeholder, so a reused cell keeps
       // showing its old picture until the load finishes instead of going blank.
       Glide.with(ivGif)
           .load(R.mipmap.bg_empty_play_list)
           .placeholder(ivGif.drawable)
           .diskCacheStrategy(DiskCacheStrategy.c)
           .into(ivGif)
   }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.item_grid_gif, parent, false)
        return ViewHolder(itemView, listener)
    }

    interface IEmptyPlayListClickListener {
        fun onClickAddToPlayList(position: Int)
    }
}

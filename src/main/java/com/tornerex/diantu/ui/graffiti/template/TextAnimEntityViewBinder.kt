/*
 * Renders a TextAnimEntity as a material tile, using a stroked background when isCheck is true and
 * a plain one otherwise, and loads the preview from the drawable resource in demoRes. Clicks are
 * not handled here. Each holder sends its bound entity to the ITextAnimEntityClickListener given
 * to the binder, and that listener owns any change to isCheck and any redraw.
 */
package com.tornerex.diantu.ui.graffiti.template

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.android.ddat.image.IImageLoader
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.graffiti.template.entity.TextAnimEntity
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

class TextAnimEntityViewBinder(
    val listener: ITextAnimEntityClickListener
) : ItemViewBinder<TextAnimEntity, TextAnimEntityViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: TextAnimEntity) {
        // This sets the entity that the click handler sends on, and it must run before any click
        // because the field is lateinit.
        holder.bindData(item)
        CLog.d("TextAnimEntityViewBinder", "onBindViewHolder item $item")
        if (item.isCheck) {
            holder.vBg.setBackgroundResource(R.drawable.shape_c6c6c6_2dp_stroke_000000_8dp)
        } else {
            holder.vBg.setBackgroundResource(R.drawable.shape_e1e1e1_8dp)
        }
        (c_2.d(IImageLoader::class.java).z() as IImageLoader).loadResImage(item.demoRes, holder.ivMaterial)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_material_image, parent, false)
        // The same listener instance is passed to every holder, so all rows report to one
        // callback.
        return ViewHolder(root, listener)
    }

    class ViewHolder(itemView: View, listener: ITextAnimEntityClickListener) :
        RecyclerView.ViewHolder(itemView) {
        val vBg: View = itemView.findViewById(R.id.vBg)
        val ivMaterial: ImageView = itemView.findViewById(R.id.ivMaterial)

        private lateinit var mTextAnimEntity: TextAnimEntity

        init {
            itemView.setOnClickListener {
                listener.onClickTextAnimEntity(mTextAnimEntity)
            }
        }

        fun bindData(item: TextAnimEntity) {
            this.mTextAnimEntity = item
        }
    }

    interface ITextAnimEntityClickListener {
        fun onClickTextAnimEntity(textAnimEntity: TextAnimEntity)
    }
}

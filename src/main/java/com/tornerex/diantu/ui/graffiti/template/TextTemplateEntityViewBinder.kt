/*
 * Renders a TextTemplateEntity as a material tile, using a stroked background when isCheck is
 * true, and loads the preview from pic through IImageLoader.loadImage rather than from a resource.
 * The binder only draws state. Each holder keeps its bound entity and sends it to the shared
 * ITextTemplateClickListener on tap, so any change to isCheck and the redraw are left to that
 * listener.
 */
package com.tornerex.diantu.ui.graffiti.template

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.android.ddat.image.IImageLoader
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.TextTemplateEntity
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

class TextTemplateEntityViewBinder(
    val listener: ITextTemplateClickListener
) : ItemViewBinder<TextTemplateEntity, TextTemplateEntityViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: TextTemplateEntity) {
        CLog.d("TextTemplateEntityViewBinder", "onBindViewHolder item $item")
        // This stores the entity before the click handler can use it, because the click handler
        // reads this lateinit field.
        holder.bindData(item)
        if (item.isCheck) {
            holder.vBg.setBackgroundResource(R.drawable.shape_c6c6c6_2dp_stroke_000000_8dp)
        } else {
            holder.vBg.setBackgroundResource(R.drawable.shape_e1e1e1_8dp)
        }
        (c_2.d(IImageLoader::class.java).z() as IImageLoader).loadImage(item.pic, holder.ivMaterial)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // item_material_image is also used by TextAnimEntityViewBinder, so both lists share the
        // vBg and ivMaterial ids and look alike.
        val root = inflater.inflate(R.layout.item_material_image, parent, false)
        return ViewHolder(root, listener)
    }

    class ViewHolder(itemView: View, listener: ITextTemplateClickListener) :
        RecyclerView.ViewHolder(itemView) {
        val vBg: View = itemView.findViewById(R.id.vBg)
        val ivMaterial: ImageView = itemView.findViewById(R.id.ivMaterial)

        private lateinit var mTextTemplateEntity: TextTemplateEntity

        init {
            itemView.setOnClickListener {
                listener.onClickTextTemplate(mTextTemplateEntity)
            }
        }

        fun bindData(item: TextTemplateEntity) {
            this.mTextTemplateEntity = item
        }
    }

    interface ITextTemplateClickListener {
        fun onClickTextTemplate(textTemplateEntity: TextTemplateEntity)
    }
}

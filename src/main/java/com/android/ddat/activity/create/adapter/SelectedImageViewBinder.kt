/*
 * Binds each chosen image to a preview cell that has a delete button, in a multitype RecyclerView
 * list. Each holder connects both buttons to the shared listener once, in init. Each bind then
 * stores the current entity and loads its path into the preview ImageView. The clicks read
 * whatever entity was stored last, so a recycled holder reports the item it now shows.
 */
package com.android.ddat.activity.create.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.R
import com.android.ddat.activity.create.entity.SelectedImageEntity
import com.android.ddat.image.IImageLoader
import com.tornerex.library.utils.dp
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

class SelectedImageViewBinder(private val listener: SelectedImageClickListener) :
    ItemViewBinder<SelectedImageEntity, SelectedImageViewBinder.ViewHolder>() {
    interface SelectedImageClickListener {
        fun onClickDeleteImage(item: SelectedImageEntity)
        fun onClickPreviewImage(item: SelectedImageEntity, position: Int)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root: View =
            inflater.inflate(R.layout.activity_item_create_select_image, parent, false)
        return ViewHolder(root, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SelectedImageEntity) {
        holder.bindData(item)
        // The loader is fetched and cast again on every bind, and a null path is loaded as an
        // empty string.
        val loader: IImageLoader = c_2.d(IImageLoader::class.java).z()
        loader.loadImageCenterCorp(
            item.path.orEmpty(), holder.ivActivityDetailSelectPreviewImage,
            8.dp
        )
    }

    class ViewHolder(itemView: View, listener: SelectedImageClickListener) :
        RecyclerView.ViewHolder(itemView) {
        val ivActivityDetailSelectPreviewImage: ImageView =
            itemView.findViewById(R.id.ivActivityDetailSelectPreviewImage)
        val ivActivityDetailSelectDelete: ImageView =
            itemView.findViewById(R.id.ivActivityDetailSelectDelete)
        /**
         * bindData must set this before either click handler runs, because reading an unset
         * lateinit property throws.
         */
        private lateinit var mSelectedImage: SelectedImageEntity
        fun bindData(item: SelectedImageEntity) {
            this.mSelectedImage = item
        }

        init {
            ivActivityDetailSelectPreviewImage.setOnClickListener {
                // The position can be RecyclerView.NO_POSITION (-1) while the holder is not bound
                // to a slot.
                listener.onClickPreviewImage(mSelectedImage, this.absoluteAdapterPosition)
            }
            ivActivityDetailSelectDelete.setOnClickListener {
                listener.onClickDeleteImage(mSelectedImage)
            }
        }
    }
}

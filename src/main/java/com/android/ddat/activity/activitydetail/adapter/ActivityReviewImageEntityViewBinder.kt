/*
 * Binds an ActivityImageEntity to a review image cell and opens a preview of all adapter images
 * when one is tapped. onCreateViewHolder gives the ViewHolder the adapter's item list.
 * onBindViewHolder loads the imageUrl through loadImageCenterCorp, with getDp(8) as the third
 * argument. The click listener, set once in init, builds the preview from that list.
 */
package com.android.ddat.activity.activitydetail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.android.ddat.activity.R
import com.android.ddat.activity.entity.ActivityImageEntity
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.android.ddat.image.IImageLoader
import com.tornerex.library.utils.getDp
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

import locator.ImplementationLocator

class ActivityReviewImageEntityViewBinder : ItemViewBinder<ActivityImageEntity, ActivityReviewImageEntityViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ActivityImageEntity) {
        holder.bindData(item)
        c_2.d(IImageLoader::class.java).get().apply {
            loadImageCenterCorp(item.imageUrl, holder.ivItemActivityImage, getDp(8))
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.activity_item_review_image, parent, false)
        return ViewHolder(root, adapterItems)
    }

    class ViewHolder(itemView: View, adapterItems: List<Any>) : RecyclerView.ViewHolder(itemView) {

        val ivItemActivityImage: ImageView = itemView.findViewById(R.id.ivItemActivityImage)
        private lateinit var mActivityImageEntity: ActivityImageEntity

        init {
            itemView.setOnClickListener {
                // Every item is cast to ActivityImageEntity, and a null originImageUrl becomes an
                // empty string. The URL list therefore has one entry per adapter item.
                val imageUrls = adapterItems
                    .map {
                        (it as ActivityImageEntity).originImageUrl ?: ""
                    }
                // The start index is the holder's absoluteAdapterPosition at tap time, not a
                // lookup of the bound entity. Tapping the third of five images opens the preview
                // at index 2.
                ImplementationLocator(IFoundPageManager::class.java).get().startPreviewImagesActivity(
                    itemView.context,
                    imageUrls,
                    absoluteAdapterPosition,
                )
            }
        }

        fun bindData(item: ActivityImageEntity) {
            mActivityImageEntity = item
        }
    }
}

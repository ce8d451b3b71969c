/*
 * Binds an ActivityImageEntity to an image cell and, on tap, opens a preview of every image in the
 * adapter. onCreateViewHolder gives the ViewHolder the adapter's item list. onBindViewHolder
 * records the bound entity through bindData and loads its imageUrl. The click listener, set once
 * in init, uses the list and the entity to build the preview and pick its start index.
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
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

import locator.ImplementationLocator

/**
 * Item view binder for activity detail images; clicking an image opens the image preview.
 */
class ActivityImageEntityViewBinder : ItemViewBinder<ActivityImageEntity, ActivityImageEntityViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ActivityImageEntity) {
        holder.bindData(item)
        c_2.d(IImageLoader::class.java).get().apply {
            loadImage(item.imageUrl, holder.ivItemActivityImage)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.activity_item_detail_image, parent, false)
        return ViewHolder(root, adapterItems)
    }

    class ViewHolder(itemView: View, adapterItems: List<Any>) : RecyclerView.ViewHolder(itemView) {

        val ivItemActivityImage: ImageView = itemView.findViewById(R.id.ivItemActivityImage)
        private lateinit var mActivityImageEntity: ActivityImageEntity

        init {
            // The listener reads the entity at tap time, so a recycled holder opens the preview at
            // the item it currently shows.
            itemView.setOnClickListener {
                // The start index comes from looking up the bound entity in the shared list.
                val currentIndex = adapterItems.indexOf(mActivityImageEntity)
                // A null originImageUrl becomes an empty string instead of being dropped, so the
                // URL list keeps one entry per item. With origins ["a", null, "c"] and the third
                // item tapped, the preview gets ["a", "", "c"] at index 2.
                val imageUrls = adapterItems
                    .map {
                        (it as ActivityImageEntity).originImageUrl ?: ""
                    }
                ImplementationLocator(IFoundPageManager::class.java).get().startPreviewImagesActivity(
                    itemView.context,
                    imageUrls,
                    currentIndex,
                )
            }
        }

        fun bindData(item: ActivityImageEntity) {
            mActivityImageEntity = item
        }
    }
}

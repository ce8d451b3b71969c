/*
 * The task centre's ad banner row: one picture per ad, side by side.
 */
package com.android.ddat.task.center.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.image.IImageLoader
import com.android.ddat.task.R
import com.android.ddat.task.center.entity.AdResponseParent
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

class AdBannerParentViewBinder :
    ItemViewBinder<AdResponseParent, AdBannerParentViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: AdResponseParent) {
        // A recycled holder still shows the previous row's pictures, so its children are cleared
        // before any are added.
        holder.llAdBanner.removeAllViews()
        // The loader is fetched once per bind and shared by every picture in the row.
        val imageLoader = c_2.d(IImageLoader::class.java).z() as IImageLoader
        item.adList.forEach { ad ->
            val imageView = ImageView(holder.itemView.context).apply {
                contentDescription = ad.title
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            // A width of 0 with weight 1 gives every ad an equal share of the row. Three ads each
            // take a third.
            holder.llAdBanner.addView(
                imageView,
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            )
            // An empty adList leaves the row blank.
            imageLoader.loadImage(ad.imageUrl, imageView)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.item_task_center_ad_banner, parent, false))

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llAdBanner: LinearLayout = itemView.findViewById(R.id.llAdBanner)
    }
}

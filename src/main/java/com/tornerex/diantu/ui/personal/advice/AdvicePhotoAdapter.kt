/*
 * Shows each feedback image path as a thumbnail in the advice screen's horizontal list, loading it
 * with Glide into the item's imageView.
 */
package com.tornerex.diantu.ui.personal.advice

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.diantu.R
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class AdvicePhotoAdapter : BaseQuickAdapter<String, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(R.layout.item_advice_photo, parent)

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        val imageView: ImageView = holder.getView(R.id.imageView)
        // The item is a path string from the activity's images list, and it is loaded again on
        // every bind.
        Glide.with(context)
            .load(item)
            .into(imageView)
    }
}

/*
 * Shows the "add image" cell in a multitype RecyclerView list. The binder inflates the add-image
 * layout and gives each new ViewHolder the listener it was built with. A tap anywhere on the item
 * calls that listener with no arguments, so the callback never learns which entity or position was
 * tapped.
 */
package com.android.ddat.activity.create.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.R
import com.android.ddat.activity.create.entity.AddImageEntity
import com.drakeet.multitype.ItemViewBinder

/**
 * Every holder this binder creates shares the same listener instance.
 */
class AddImageViewBinder(private val clickListener: OnAddImageClickListener) :
    ItemViewBinder<AddImageEntity, AddImageViewBinder.ViewHolder>() {
    interface OnAddImageClickListener {
        fun onAddImageClick()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root: View =
            inflater.inflate(R.layout.activity_item_create_add_image, parent, false)
        return ViewHolder(root, clickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AddImageEntity) {
        holder.bindData(item)
    }

    class ViewHolder(itemView: View, clickListener: OnAddImageClickListener) :
        RecyclerView.ViewHolder(itemView) {
        private lateinit var mSelectedImage: AddImageEntity
        fun bindData(item: AddImageEntity) {
            this.mSelectedImage = item
        }

        init {
            itemView.setOnClickListener {
                clickListener.onAddImageClick()
            }
        }
    }
}

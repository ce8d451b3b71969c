package com.tornerex.diantu.ui.imagepicker.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem

/** The picker grid's adapter over the items on show. */
abstract class PickerItemAdapter(val items: MutableList<ImageItem> = ArrayList()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size
}

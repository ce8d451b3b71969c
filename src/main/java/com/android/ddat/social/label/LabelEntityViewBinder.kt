/*
 * One cell of the label grid (ChooseLabelActivity): the label's name, drawn as
 * selected when the user has chosen it; a tap hands the label and its position to the listener.
 */
package com.android.ddat.social.label

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.user.R
import com.android.ddat.user.export.entity.LabelEntity
import com.drakeet.multitype.ItemViewBinder

class LabelEntityViewBinder(private val listener: ILabelChooseListener) :
    ItemViewBinder<LabelEntity, LabelEntityViewBinder.ViewHolder>() {

    interface ILabelChooseListener {
        fun onLabelChoose(label: LabelEntity, index: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvLabelName: TextView = itemView.findViewById(R.id.tvLabelName)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.user_item_choose_label, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: LabelEntity) {
        holder.tvLabelName.text = item.name
        holder.tvLabelName.isSelected = item.isHaveSelected()
        holder.itemView.setOnClickListener { listener.onLabelChoose(item, holder.bindingAdapterPosition) }
    }
}

/*
 * Lists FindCarModelRecord entries, each showing its model name and a check mark only when isCheck
 * is true.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel

import android.content.Context
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.FindCarModelRecord
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class ModelListAdapter : BaseQuickAdapter<FindCarModelRecord, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ) = QuickViewHolder(R.layout.item_carmodel, parent)

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: kotlin.Int,
        item: FindCarModelRecord?,
    ) {
        // A null item sets null text and falls to the else branch, so the check is hidden.
        holder.setText(R.id.model_name, item?.modelName)
        if (item?.isCheck == true) {
            holder.setVisible(R.id.model_check, true)
        } else {
            // The check is hidden on every bind because reused holders may still show it, and gone
            // frees its space.
            holder.setGone(R.id.model_check, true)
        }
    }
}

/*
 * Binds GroupListResponse items into adapter_group rows. Each row shows the group name and
 * switches the label background according to the item's isCheck flag.
 */
package com.tornerex.diantu.ui.graffiti.release

import android.content.Context
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.GroupListResponse
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class GroupAdapter : BaseQuickAdapter<GroupListResponse, QuickViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder = QuickViewHolder(R.layout.adapter_group, parent)

    /**
     * A null item is skipped, so the recycled row keeps whatever it showed before.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: GroupListResponse?) {
        item?.let {
            holder.setText(R.id.tv_group_name, it.groupName.toString())
            // Both branches use the text color c05, so only the background marks the selection.
            // Each branch sets the background explicitly because rows are reused.
            if (it.isCheck) {
                holder.setBackgroundResource(R.id.tv_group_name, R.drawable.shape_round_mine)
                holder.setTextColorRes(R.id.tv_group_name, R.color.c05)
            } else {
                holder.setBackgroundResource(R.id.tv_group_name, R.drawable.shape_round_other)
                holder.setTextColorRes(R.id.tv_group_name, R.color.c05)
            }
        }
    }
}

/*
 * Binds each TaskResponse to an item_task_list row. Title and score go into text views, the icon
 * is loaded with Glide, and taskState picks the colour, background and text of the state label.
 * Title and score are set for every row, but only a non-null item updates the icon and the state
 * label.
 */
package com.tornerex.diantu.ui.personal.task

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.TaskResponse
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class TaskAdapter : BaseQuickAdapter<TaskResponse, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: TaskResponse?
    ) {
        // Kotlin's toString() on a nullable value returns "null", so a missing item, title or
        // score shows that text instead of an empty string.
        holder.setText(R.id.task_title_tv, item?.title.toString())
            .setText(R.id.exp_value_tv, item?.score.toString())
        if (item != null) {
            // A null or empty icon URL falls back to the bundled compass drawable, so each bound
            // row replaces whatever image the recycled view held.
            if (!TextUtils.isEmpty(item.icon)) {
                Glide.with(context).load(item.icon).into(holder.getView<ImageView>(R.id.task_iv))
            } else {
                Glide.with(context).load(R.drawable.ic_web_compass)
                    .into(holder.getView<ImageView>(R.id.task_iv))
            }
        }
        if (item != null) {
            // Only state 2 gets the exp_value colour, background and text. State 1 and every other
            // value, for example 0 or 3, get the same not-get look.
            when (item.taskState) {
                1 -> {
                    holder.setTextColorRes(R.id.task_state_tv, R.color.color_FF172B4D)
                    holder.setBackgroundResource(R.id.task_state_tv, R.drawable.shape_exp_value_not_get_bg)
                    holder.setText(
                        R.id.task_state_tv,
                        R.string.app_resources_exp_not_get_bg
                    )
                }
                2 -> {
                    holder.setTextColorRes(R.id.task_state_tv, R.color.color_FFFEA33E)
                    holder.setBackgroundResource(R.id.task_state_tv, R.drawable.shape_exp_value_bg)
                    holder.setText(R.id.task_state_tv, R.string.app_resources_exp_value_bg)
                }
                else -> {
                    holder.setBackgroundResource(
                        R.id.task_state_tv,
                        R.drawable.shape_exp_value_not_get_bg
                    )
                    holder.setTextColorRes(R.id.task_state_tv, R.color.color_FF172B4D)
                    holder.setText(
                        R.id.task_state_tv,
                        R.string.app_resources_exp_not_get_bg
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // viewType is ignored: every row inflates item_task_list.
        return QuickViewHolder(R.layout.item_task_list, parent)
    }
}

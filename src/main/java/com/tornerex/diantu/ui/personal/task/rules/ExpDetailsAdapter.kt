/*
 * Binds each TaskRecordResponse into an item_exp_details row showing the record's date, the points
 * earned as "+score" and a rule title picked from taskSecType. The date and title views are always
 * written, and are set to empty when the data is missing, so a recycled holder shows nothing from
 * the record it held before.
 */
package com.tornerex.diantu.ui.personal.task.rules

import android.content.Context
import android.view.ViewGroup
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.TaskRecordResponse
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class ExpDetailsAdapter : BaseQuickAdapter<TaskRecordResponse, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // viewType is ignored: every row uses item_exp_details.
        return QuickViewHolder(R.layout.item_exp_details, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: TaskRecordResponse?
    ) {
        // A null item and a null createTime both take the else branch. The conversion and its
        // output format come from TimeUtil.dateToDateByDefaultTimeZone.
        if (item?.createTime != null) {
            holder.setText(
                R.id.date_tv,
                TimeUtil.dateToDateByDefaultTimeZone(item.createTime).toString()
            )
        } else {
            holder.setText(R.id.date_tv, "")
        }
        // A score of 5 shows "+5". A null item or score is written by the string template as
        // "+null".
        holder.setText(R.id.exp_value_tv, "+${item?.score}")
        // Only sub-types 1 to 6 set a title. Null or any other value clears rules_title_tv,
        // so a reused holder cannot keep its earlier text.
        when (item?.taskSecType) {
            // Each case reads its text from the adapter's context resources, so the title follows
            // the app's current language resources.
            1 -> {
                holder.setText(
                    R.id.rules_title_tv,
                    context.resources.getString(R.string.app_resources_exp_rules_sign_in)
                        .toString()
                )
            }
            2 -> {
                holder.setText(
                    R.id.rules_title_tv,
                    context.resources.getString(R.string.app_resources_exp_rules_dian_tu_app)
                        .toString()
                )
            }
            3 -> {
                holder.setText(
                    R.id.rules_title_tv,
                    context.resources.getString(R.string.app_resources_exp_rules_complete_user_info)
                        .toString()
                )
            }
            4 -> {
                holder.setText(
                    R.id.rules_title_tv,
                    context.resources.getString(R.string.app_resources_exp_rules_send_ai_prompt)
                        .toString()
                )
            }
            5 -> {
                holder.setText(
                    R.id.rules_title_tv,
                    context.resources.getString(R.string.app_resources_exp_rules_share_with_sns)
                        .toString()
                )
            }
            6 -> {
                holder.setText(
                    R.id.rules_title_tv,
                    context.resources.getString(R.string.app_resources_exp_rules_share_with_wx)
                        .toString()
                )
            }
            else -> {
                holder.setText(R.id.rules_title_tv, "")
            }
        }

    }
}

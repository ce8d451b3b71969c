/*
 * The task centre's income row: total and today's income and the number of authorised devices.
 */
package com.android.ddat.task.center.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.task.R
import com.android.ddat.task.entity.response.UserIncomeResponse
import com.drakeet.multitype.ItemViewBinder

class UserIncomeResponseViewBinder :
    ItemViewBinder<UserIncomeResponse, UserIncomeResponseViewBinder.ViewHolder>() {

    /**
     * A null income shows as "0", so a response that lacks these fields reads as zero rather than
     * blank; deviceCount is an Int that defaults to 0.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: UserIncomeResponse) {
        holder.tvTotalIncome.text = item.totalIncome ?: "0"
        holder.tvTodayIncome.text = item.todayIncome ?: "0"
        // The count is turned into text here; an Int passed to setText would be read as a string
        // resource id.
        holder.tvDeviceCount.text = item.deviceCount.toString()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.item_task_center_income, parent, false))

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The three views are looked up once per holder, so binding does no view lookups.
        val tvTotalIncome: TextView = itemView.findViewById(R.id.tvTotalIncome)
        val tvTodayIncome: TextView = itemView.findViewById(R.id.tvTodayIncome)
        val tvDeviceCount: TextView = itemView.findViewById(R.id.tvDeviceCount)
    }
}

/*
 * The task centre's section title row; a click on it goes to the listener.
 */
package com.android.ddat.task.center.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.task.R
import com.android.ddat.task.center.entity.TaskCenterTitleEntity
import com.drakeet.multitype.ItemViewBinder

/**
 * Every title row reports to the one listener given here, and the callback takes no argument, so
 * the receiver cannot tell which title was clicked.
 */
class TaskCenterTitleViewBinder(val listener: ITaskCenterTitleClickListener) :
    ItemViewBinder<TaskCenterTitleEntity, TaskCenterTitleViewBinder.ViewHolder>() {

    interface ITaskCenterTitleClickListener {
        fun onTaskCenterTitleClick()
    }

    /**
     * Runs on each bind, so a recycled holder shows the new item's title rather than the one it
     * showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: TaskCenterTitleEntity) {
        holder.tvTitle.text = item.title
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.item_task_center_title, parent, false)).apply {
            // The click listener is set once per holder at creation rather than on each bind,
            // because it does not depend on the item.
            itemView.setOnClickListener { listener.onTaskCenterTitleClick() }
        }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    }
}

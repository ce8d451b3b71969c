/*
 * The task centre's "no task nearby" row.
 */
package com.android.ddat.task.center.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.task.R
import com.android.ddat.task.center.entity.TaskCenterEmptyEntity
import com.drakeet.multitype.ItemViewBinder

/**
 * As a MultiType ItemViewBinder it draws items of type TaskCenterEmptyEntity; the entity has no
 * fields, so every such row looks the same.
 */
class TaskCenterEmptyEntityViewBinder :
    ItemViewBinder<TaskCenterEmptyEntity, TaskCenterEmptyEntityViewBinder.ViewHolder>() {

    /**
     * Left empty because the inflated layout needs no data from the item.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: TaskCenterEmptyEntity) {}

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
     * only so the root's layout params resolve.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.item_task_center_empty, parent, false))

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

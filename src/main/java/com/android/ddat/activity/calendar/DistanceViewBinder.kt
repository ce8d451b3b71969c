/*
 * Binds distance filter entries to RecyclerView rows through the MultiType library.
 * onCreateViewHolder inflates the row and hands the shared listener to the holder, and
 * onBindViewHolder stores the entry in the holder and styles the row. The holder's click handler
 * is set once and reads whichever entry was last bound, so a tap reports the current item after
 * recycling.
 */
package com.android.ddat.activity.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.R
import com.drakeet.multitype.ItemViewBinder

class DistanceViewBinder(val listener: IDistanceClickListener) :
    ItemViewBinder<DistanceDataEntity, DistanceViewBinder.ViewHolder>() {

    interface IDistanceClickListener {
        fun onClickDistance(distanceDataEntity: DistanceDataEntity)
    }

    class ViewHolder(itemView: View, listener: IDistanceClickListener) :
        RecyclerView.ViewHolder(itemView) {

        val tvSizeTitle: TextView = itemView.findViewById(R.id.tvFilterDistance)
        /**
         * Must be set by bindData before the row is clicked, or the click throws.
         */
        private lateinit var distanceDataEntity: DistanceDataEntity

        init {
            tvSizeTitle.setOnClickListener {
                listener.onClickDistance(distanceDataEntity)
            }
        }

        fun bindData(item: DistanceDataEntity) {
            distanceDataEntity = item
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, item: DistanceDataEntity) {
        holder.bindData(item)
        // A distance of "5" shows as "5km内".
        holder.tvSizeTitle.text = "${item.distance}km内"
        // Both branches set the background and text color, so a recycled row never keeps the other
        // state's style.
        if (item.isCheck) {
            holder.tvSizeTitle.setBackgroundResource(R.drawable.activity_shape_r8_fc7f01_14fc7f01)
            holder.tvSizeTitle.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    com.android.ddat.library.ui.R.color.c_fc7f01
                )
            )
        } else {
            holder.tvSizeTitle.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    com.android.ddat.library.ui.R.color.c_333333
                )
            )
            holder.tvSizeTitle.setBackgroundResource(com.android.ddat.library.ui.R.drawable.shape_r8_f5f5f8)

        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.activity_item_distance_filter,
                parent,
                false
            ), listener
        )
    }


}

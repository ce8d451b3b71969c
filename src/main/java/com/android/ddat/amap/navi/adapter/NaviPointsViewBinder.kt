/*
 * Binds navigation route points (start, pass, end) into list rows for a MultiType adapter.
 * onCreateViewHolder inflates the row and wires its click handlers once, and onBindViewHolder
 * stores the current entity in the holder before filling the label, name and trailing icon.
 * Tapping a row for a non-start point launches the location chooser with the row's position and
 * the request code. The trailing icon reports a deletion to the listener only for pass points.
 */
package com.android.ddat.amap.navi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.ddat.map.IAMapNaviPageManager
import com.android.ddat.map.amap.R
import com.android.ddat.navi.export.entity.NaviPointEntity
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter

class NaviPointsViewBinder constructor(val listener: INaviPointsClickListener) :
    ItemViewBinder<NaviPointEntity, NaviPointsViewBinder.ViewHolder>() {
    companion object {
        /**
         * Request code passed with every row-tap chooser launch, so any result handling has to
         * compare against this same value.
         */
        const val NAVI_CHOOSE_POINT_REQUEST_CODE = 1000
    }

    // pointType: 0 = start, 1 = pass, 2 = end
    override fun onBindViewHolder(holder: ViewHolder, item: NaviPointEntity) {
        // Must run first: the click handlers set up in the holder's init read the stored entity,
        // so a recycled row always acts on its latest item.
        holder.bindData(item)
        val context = holder.itemView.context
        holder.tvPointType.text = when (item.pointType) {
            0 -> context.getString(R.string.amap_from)
            2 -> context.getString(R.string.amap_to)
            else -> context.getString(R.string.amap_pass)
        }
        // A POI name wins. Without one the name falls back to "my location" when self is true,
        // otherwise to a type-specific input prompt; for example, pointType 2 with no POI shows
        // the end-point prompt.
        item.poiEntity?.name?.let {
            holder.tvPointName.text = it
        } ?: let {
            holder.tvPointName.text = when {
                item.self == true -> context.getString(R.string.amap_my_location)
                item.pointType == 0 -> context.getString(R.string.amap_input_start_point)
                item.pointType == 2 -> context.getString(R.string.amap_input_end_point)
                else -> context.getString(R.string.amap_input_pass_point)
            }
        }
        // Pass points get a clear icon and end points a right-arrow icon, while start and any
        // other type hide it. Every branch sets visibility because recycled rows keep the previous
        // state.
        when (item.pointType) {
            1 -> {
                holder.ivDeletePath.setImageResource(R.drawable.map_icon_clear)
                holder.ivDeletePath.show()
            }
            2 -> {
                holder.ivDeletePath.setImageResource(R.drawable.map_icon_right_white)
                holder.ivDeletePath.show()
            }
            else -> {
                holder.ivDeletePath.hide()
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.navi_item_router_point, parent, false), adapter, listener)
    }

    class ViewHolder constructor(itemView: View, adapter: MultiTypeAdapter, listener: INaviPointsClickListener) : RecyclerView.ViewHolder(itemView) {
        /**
         * Late-initialised by bindData from onBindViewHolder; both click handlers assume a bind
         * has happened before any click.
         */
        private lateinit var naviPointEntity: NaviPointEntity
        val tvPointType: TextView = itemView.findViewById(R.id.tvPointType)
        val tvPointName: TextView = itemView.findViewById(R.id.tvPointName)
        val ivDeletePath: ImageView = itemView.findViewById(R.id.ivDeletePath)

        init {
            // Start points ignore taps. Other points pass their type, the adapterPosition read at
            // click time so it reflects the row's current place, and zero coordinates.
            itemView.setOnClickListener {
                if (naviPointEntity.pointType == 0) {
                    return@setOnClickListener
                }
                // opens the location chooser for this point's type and position
                c_2.d(IAMapNaviPageManager::class.java).z()
                    .startChooseLocationActivity(
                        itemView.context,
                        naviPointEntity.pointType,
                        adapterPosition, //得到适配器中索引
                        NAVI_CHOOSE_POINT_REQUEST_CODE,
                        0.0,
                        0.0
                    )
            }
            // The icon is also shown for end points, but a click only reaches the listener when
            // the point is a pass point (type 1).
            ivDeletePath.setOnClickListener {
                if (naviPointEntity.pointType == 1) {
                    listener.onClickDeletePoint(naviPointEntity)
                }
            }
        }

        fun bindData(item: NaviPointEntity) {
            this.naviPointEntity = item
        }
    }

    /**
     * Callback that receives the bound entity itself when a pass point's delete icon is tapped.
     */
    interface INaviPointsClickListener {
        fun onClickDeletePoint(naviPointEntity: NaviPointEntity)
    }
}

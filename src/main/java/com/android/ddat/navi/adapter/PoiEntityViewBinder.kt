/*
 * Draws each searched place as a row and leaves only the tapped row ticked. Each bind fills the
 * row from its item and sets a click handler. The handler rewrites isCheck on every PoiEntity in
 * the adapter, redraws the list, then passes the tapped item and its position to the listener.
 */
package com.android.ddat.navi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.map.amap.R
import com.android.ddat.map.entity.PoiEntity
import com.drakeet.multitype.ItemViewBinder

/**
 * One searched place in the choose-location list: its name, its address and a tick on the checked
 * one. Tapping a row checks it alone and tells the listener, which moves the map there.
 */
class PoiEntityViewBinder(private val listener: IPoiClickListener) :
    ItemViewBinder<PoiEntity, PoiEntityViewBinder.ViewHolder>() {

    interface IPoiClickListener {
        fun onPoiClick(poiEntity: PoiEntity, position: Int)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.map_item_poi, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: PoiEntity) {
        holder.tvPoiTitle.text = item.title ?: ""
        holder.tvPoiAddress.text = item.snippet ?: ""
        // INVISIBLE rather than GONE keeps the tick's space in the row's layout.
        holder.ivPoiCheck.visibility = if (item.isCheck == true) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            // Read at tap time rather than bind time, so it follows later moves; it is
            // RecyclerView.NO_POSITION (-1) while the row has no adapter position.
            val position = holder.bindingAdapterPosition
            // Identity rather than data-class equality picks the row. Two places with equal fields
            // stay distinct, and only the tapped object gets true; items that are not PoiEntity
            // are skipped.
            adapterItems.forEach { (it as? PoiEntity)?.isCheck = it === item }
            // Rebinds every row so the old tick disappears; this runs before the listener is
            // called.
            adapter.notifyDataSetChanged()
            listener.onPoiClick(item, position)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPoiTitle: TextView = itemView.findViewById(R.id.tvPoiTitle)
        val tvPoiAddress: TextView = itemView.findViewById(R.id.tvPoiAddress)
        val ivPoiCheck: ImageView = itemView.findViewById(R.id.ivPoiCheck)
    }
}

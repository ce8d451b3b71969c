/*
 * Binds HighLightSingleColorEntity values into color swatches, drawing each one from its color
 * string and reporting the tapped entity to an IHighLightChooseColorClickListener.
 */
package com.tornerex.diantu.ui.graffiti.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.graffiti.entity.HighLightSingleColorEntity
import com.drakeet.multitype.ItemViewBinder

class HighLightChooseColorViewBinder(val listener: IHighLightChooseColorClickListener) : ItemViewBinder<HighLightSingleColorEntity, HighLightChooseColorViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: HighLightSingleColorEntity) {
        holder.bindData(item)
        // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything it cannot parse, so item.color must be in such a
        // form.
        val createDrawable = ShapeDrawableFactory.createDrawable(Color.parseColor(item.color))
        holder.vHighLightColor.background = createDrawable
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_high_light_choose_color, parent, false)
        return ViewHolder(view, listener)
    }


    class ViewHolder(itemView: View, listener: IHighLightChooseColorClickListener) : RecyclerView.ViewHolder(itemView) {
        val vHighLightColor = itemView.findViewById<View>(R.id.vHighLightColor)
        /**
         * Holds the last bound entity; the listener reads it at tap time, so a tap reports
         * whatever bindData stored most recently.
         */
        private lateinit var mColor: HighLightSingleColorEntity

        init {
            itemView.setOnClickListener {
                listener.onHighLightChooseColorClick(mColor)
            }
        }

        fun bindData(highLightTextEntity: HighLightSingleColorEntity) {
            mColor = highLightTextEntity
        }
    }

    interface IHighLightChooseColorClickListener {
        /**
         * Only the entity is passed, not the adapter position, so callers identify the swatch by
         * its color entity.
         */
        fun onHighLightChooseColorClick(color: HighLightSingleColorEntity)
    }
}

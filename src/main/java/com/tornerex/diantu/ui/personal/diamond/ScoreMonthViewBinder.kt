/*
 * Binds DiamondMonth header rows for a multitype adapter, showing the formatted year and month
 * plus an optional arrow. The listener given to the binder is handed to every holder it creates. A
 * tap on a row reports the month most recently bound to that holder.
 */
package com.tornerex.diantu.ui.personal.diamond

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.DiamondMonth
import com.tornerex.library.utils.showOrHide
import com.drakeet.multitype.ItemViewBinder

class ScoreMonthViewBinder(val listener: IMonthClickListener) :
    ItemViewBinder<DiamondMonth, ScoreMonthViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.social_item_diamond_month, parent, false)
        return ViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DiamondMonth) {
        holder.bindData(item)
        holder.tvItemMonth.text = item.formatYearAndMonth()
        // The arrow shows only when showArrow is exactly true; null hides it.
        holder.ivItemMonthArrow.showOrHide(item.showArrow == true)
    }

    class ViewHolder(itemView: View, listener: IMonthClickListener) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Set by bindData on every bind; it holds a DiamondMonth despite its name.
         */
        private lateinit var mScoreDetailEntity: DiamondMonth
        val tvItemMonth: TextView = itemView.findViewById(R.id.tvItemMonth)
        val ivItemMonthArrow: ImageView = itemView.findViewById(R.id.ivItemMonthArrow)

        init {
            // The listener is captured once per holder, but the month is read at tap time.
            itemView.setOnClickListener { dispatchMonthClick(it, listener) }
        }

        private fun dispatchMonthClick(view: View, listener: IMonthClickListener) {
            listener.onMonthClick(mScoreDetailEntity)
        }
        fun bindData(item: DiamondMonth){
            mScoreDetailEntity = item
        }
    }

    interface IMonthClickListener {
        fun onMonthClick(month: DiamondMonth)
    }
}

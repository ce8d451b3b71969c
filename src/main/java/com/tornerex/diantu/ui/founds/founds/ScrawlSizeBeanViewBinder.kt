/*
 * Shows one canvas size option in a MultiType list and lets the user toggle it. The selection
 * state lives in the bound bean, not the view. A tap flips the bean's isCheck flag and asks the
 * adapter to rebind that row, and onBindViewHolder then redraws the row in its checked or
 * unchecked style. The holder keeps the bean passed to bindData, so bindData must run before any
 * click can reach it.
 */
package com.tornerex.diantu.ui.founds.founds

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.ScrawlSizeBean
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter

class ScrawlSizeBeanViewBinder :
    ItemViewBinder<ScrawlSizeBean, ScrawlSizeBeanViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(
            inflater.inflate(
                R.layout.item_scrawl_size_chip,
                parent,
                false
            ),
            adapter
        )

    override fun onBindViewHolder(holder: ViewHolder, item: ScrawlSizeBean) {
        holder.bindData(item)
        // The label puts high before wide, so high 32 and wide 16 show as "32x16".
        holder.tvSizeTitle.text = "${item.high}x${item.wide}"
        // Both branches set the background on every bind, so a recycled view never keeps the style
        // of the row it showed before.
        if (item.isCheck) {
            holder.tvSizeTitle.setBackgroundResource(R.drawable.bg_scrawl_size_selected)
            holder.tvSizeTitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.scrawl_size_selected_text))
        } else {
            holder.tvSizeTitle.setTextColor(ContextCompat.getColor(holder.itemView.context, 2131100443))
            holder.tvSizeTitle.setBackgroundResource(R.drawable.bg_scrawl_size_unselected)
        }
    }

    class ViewHolder(
        itemView: View,
        adapter: MultiTypeAdapter,
    ) : RecyclerView.ViewHolder(itemView) {
        val tvSizeTitle: TextView
        /**
         * This field is lateinit, so reading it before bindData throws; onBindViewHolder calls
         * bindData first.
         */
        private lateinit var mScrawlSizeBean: ScrawlSizeBean

        init {
            tvSizeTitle = itemView.findViewById(R.id.tv_size_title)
            // 点击切换选中状态并刷新当前条目
            tvSizeTitle.setOnClickListener {
                // Only this bean's flag changes; the isCheck values of other items are left
                // untouched.
                mScrawlSizeBean.isCheck = !mScrawlSizeBean.isCheck
                // The position is read when the tap happens, so it stays current even if items
                // have moved since binding.
                adapter.notifyItemChanged(bindingAdapterPosition)
            }
        }

        fun bindData(scrawlSizeBean: ScrawlSizeBean) {
            mScrawlSizeBean = scrawlSizeBean
        }
    }
}

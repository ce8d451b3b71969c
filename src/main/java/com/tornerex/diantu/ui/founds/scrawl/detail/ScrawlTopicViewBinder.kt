package com.tornerex.diantu.ui.founds.scrawl.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.tornerex.diantu.R

/**
 * One topic chip of a scrawl row ("#topic"); its caller ScrawlResponseViewBinder lists a work's
 * comma-separated topics with it.
 */
class ScrawlTopicViewBinder : ItemViewBinder<String, ScrawlTopicViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_scrawl_response_topic, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.tvTopic.text = "#$item"
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTopic: TextView = itemView.findViewById(R.id.tv_topic)
    }
}

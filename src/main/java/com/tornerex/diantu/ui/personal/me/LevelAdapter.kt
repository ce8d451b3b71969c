/*
 * Binds a list of level strings to item_level rows, showing one icon in iv_level per row. Each of
 * the four known strings picks its matching mipmap. A null item or any other string skips the
 * call, so the image view keeps whatever it already showed.
 */
package com.tornerex.diantu.ui.personal.me

import android.content.Context
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class LevelAdapter : BaseQuickAdapter<String, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_level, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        if (item != null) {
            // Matching is exact and case-sensitive, so for example "Sun" sets no image.
            when (item) {
                "sun" -> {
                    holder.setImageResource(R.id.iv_level, R.mipmap.sun)
                }

                "moon" -> {
                    holder.setImageResource(R.id.iv_level, R.mipmap.moon)
                }

                "star" -> {
                    holder.setImageResource(R.id.iv_level, R.mipmap.star)
                }

                "crown" -> {
                    holder.setImageResource(R.id.iv_level, R.mipmap.crown)
                }
            }
        }
    }
}

/*
 * Renders each ScrawlResponse as a graffiti tile in a MultiTypeAdapter list and makes the list
 * single-select. onBindViewHolder loads the picture, shows the highlight background only when
 * isChecked is true, and shows the price badge based on the login user. Selection state is kept in
 * the items themselves. The ViewHolder keeps its bound item, and on click it updates isChecked on
 * every ScrawlResponse in the adapter, then redraws the whole list.
 */
package com.tornerex.diantu.ui.graffiti.template

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.graffiti.export.entity.ScrawlResponse
import com.android.ddat.image.IImageLoader
import com.tornerex.diantu.R
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter

/**
 * 涂鸦列表项，点击切换选中状态，其余项取消选中
 */
class StarGraffitiItemViewBinder :
    ItemViewBinder<ScrawlResponse, StarGraffitiItemViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ScrawlResponse) {
        // This has to run before the click listener can act, because the listener reads the
        // lateinit item set here; a recycled holder is always rebound, so a click always acts on
        // the item it shows.
        holder.bindData(item)
        (c_2.d(IImageLoader::class.java).z() as IImageLoader).loadImage(item.pics, holder.ivItemStarGraffitiImage)
        if (item.isChecked == true) {
            holder.vItemStarGraffitiFontBg.setBackgroundResource(R.drawable.shape_vertical_00bed6_66cf_4dp_4df)
            holder.vItemStarGraffitiFontBg.show()
        } else {
            holder.vItemStarGraffitiFontBg.hide()
        }
        val userId = (c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager).getLoginUserId()
        // The badge shows when the user owns a charged scrawl or when needUnlock returns true for
        // them; for example, chargeIntegral 20 makes the badge read "20".
        if ((item.isMyScrawl(userId) && item.isCharge) || item.needUnlock(userId)) {
            holder.llItemPrice.show()
            holder.tvItemPrice.text = item.chargeIntegral.toString()
        } else {
            holder.llItemPrice.hide()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_star_graffiti, parent, false)
        return ViewHolder(root, adapter)
    }

    class ViewHolder(itemView: View, adapter: MultiTypeAdapter) :
        RecyclerView.ViewHolder(itemView) {
        val ivItemStarGraffitiImage: ImageView = itemView.findViewById(R.id.ivItemStarGraffitiImage)
        val vItemStarGraffitiFontBg: View = itemView.findViewById(R.id.vItemStarGraffitiFontBg)
        val llItemPrice: LinearLayout = itemView.findViewById(R.id.llItemPrice)
        val tvItemPrice: TextView = itemView.findViewById(R.id.tvItemPrice)

        private lateinit var mScrawlResponse: ScrawlResponse

        init {
            itemView.setOnClickListener { _ ->
                val datas = adapter.items
                val items = datas.filterIsInstance<ScrawlResponse>()
                items.forEach {
                    // The tapped item is toggled and all the others are cleared, so at most one
                    // item stays checked, and tapping a checked item leaves none checked.
                    if (it == mScrawlResponse) {
                        it.isChecked = !(mScrawlResponse.isChecked ?: false)
                    } else {
                        it.isChecked = false
                    }
                }
                // A full refresh is needed because the item that was checked before can be at any
                // position.
                adapter.notifyDataSetChanged()
            }
        }

        fun bindData(item: ScrawlResponse) {
            this.mScrawlResponse = item
        }
    }
}

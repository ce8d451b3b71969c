/*
 * Binds ScoreDetailEntity rows of the diamond detail list for a multitype adapter.
 * onBindViewHolder stores the item in the holder, then fills the icon, time, title, signed amount
 * and remaining balance. A tap on a row opens the balance detail page through
 * IPersonalPageManager, passing the id of whichever entity the holder currently holds.
 */
package com.tornerex.diantu.ui.personal.diamond

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.android.ddat.image.IImageLoader
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.personal.entity.ScoreDetailEntity
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

class ScoreDetailEntityViewBinder : ItemViewBinder<ScoreDetailEntity, ScoreDetailEntityViewBinder.ViewHolder>(){
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.social_item_diamond_detail, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ScoreDetailEntity) {
        // Must run before any tap, since the click handler reads the lateinit entity.
        holder.bindData(item)

        val imageLoader = c_2.d(IImageLoader::class.java).z()
        // A null icon is passed on as an empty string.
        imageLoader.loadImage(item.icon ?: "", holder.ivItemDiamondCategoryIcon)
        holder.tvItemDiamondDetailTime.text = item.createTime
        holder.tvItemDiamondDetailTitle.text = item.produceTitle
        // flowType 1 gets "+", any other value "-"; for example, flowType 2 with integral 50 shows
        // "-50".
        holder.tvItemDiamondDetail.text = (if (item.flowType == 1) "+" else "-") + "${item.integral}"
        holder.tvItemDiamondDetailBalance.text = "钻石余额：${item.surplusIntegral}"
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set only in bindData; a tap before the first bind would throw
         * UninitializedPropertyAccessException.
         */
        private lateinit var mScoreDetailEntity: ScoreDetailEntity
        val ivItemDiamondCategoryIcon: ImageView =
            itemView.findViewById(R.id.ivItemDiamondCategoryIcon)
        val tvItemDiamondDetailTitle: TextView =
            itemView.findViewById(R.id.tvItemDiamondDetailTitle)
        val tvItemDiamondDetailTime: TextView =
            itemView.findViewById(R.id.tvItemDiamondDetailTime)
        val tvItemDiamondDetail: TextView =
            itemView.findViewById(R.id.tvItemDiamondDetail)
        val tvItemDiamondDetailBalance: TextView =
            itemView.findViewById(R.id.tvItemDiamondDetailBalance)

        init {
            // Registered once per holder; because it reads the stored entity at tap time, it
            // follows recycling.
            itemView.setOnClickListener(::openBalanceDetail)
        }

        private fun openBalanceDetail(view: View) {
            // A null id is passed as an empty string.
            c_2.d(IPersonalPageManager::class.java).z().startBalanceDetailActivity(
                itemView.context,
                mScoreDetailEntity.id ?: ""
            )
        }

        fun bindData(item: ScoreDetailEntity) {
            mScoreDetailEntity = item
        }

    }

}

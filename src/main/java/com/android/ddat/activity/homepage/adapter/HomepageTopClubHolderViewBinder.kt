/*
 * Binds a ClubPlaceHolder row that shows no content and only reserves vertical space in the list,
 * reusing the club row layout. On every bind its height is reset from the placeholder's
 * itemHeight, so recycled rows never keep a previous height.
 */
package com.android.ddat.activity.homepage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.ddat.activity.R
import com.android.ddat.activity.homepage.entity.ClubPlaceHolder
import com.drakeet.multitype.ItemViewBinder

/**
 * 不做实际内容展示。
 * 在 Recyclerview 中占位
 */
@Deprecated("废弃。使用 ClubItemView 替代")
class HomepageTopClubHolderViewBinder : ItemViewBinder<ClubPlaceHolder, HomepageTopClubHolderViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: ClubPlaceHolder) {
        holder.bindData(item)
        holder.changeItemHeight(item.itemHeight)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.activity_item_homepage_club,parent, false)
        return ViewHolder(view)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private lateinit var mClubEntity: ClubPlaceHolder


        fun bindData(item: ClubPlaceHolder) {
            mClubEntity = item
        }

        /**
         * A non-null height replaces the height in the row's existing layout params. Null writes
         * -2 instead. requestLayout makes the change take effect on a recycled row that was
         * already measured.
         */
        fun changeItemHeight(height: Int?) {
            if (height != null) {
                itemView.layoutParams.height = height
            }else{
                itemView.layoutParams.height = -2
            }
            itemView.requestLayout()
        }
    }
}

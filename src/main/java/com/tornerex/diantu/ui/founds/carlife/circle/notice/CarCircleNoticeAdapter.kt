/*
 * Binds each NoticeResponse into item_car_circle_notice, showing the notice text and its
 * updateTime converted by TimeUtil.dateToDateByDefaultTimeZone. It has one view type, and the
 * activity fills it through submitList and addAll.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.notice

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.NoticeResponse
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class CarCircleNoticeAdapter : BaseQuickAdapter<NoticeResponse, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_car_circle_notice, parent)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: NoticeResponse?) {
        // A null item or field shows the text "null", because toString on a null value gives that
        // text.
        holder.setText(R.id.noticeTv,item?.notice.toString())
            .setText(R.id.dateTv,TimeUtil.dateToDateByDefaultTimeZone(item?.updateTime).toString())
    }
}
